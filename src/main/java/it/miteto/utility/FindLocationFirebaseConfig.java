package it.miteto.utility;

import app.miteto.support.AccuracyConfig;

import it.miteto.AccuracyEnum;

import quaderix.commonmodule.firebase_utilities.RemoteConfigBean;

/**
 * Remote thresholds of the fused-location fix (JSON of AccuracyConfig under FIND_LOCATION_CONFIG).
 */
public class FindLocationFirebaseConfig extends RemoteConfigBean {

    public FindLocationFirebaseConfig() {
        super("FIND_LOCATION_CONFIG");
    }

    /**
     * @return the remote thresholds; without them a fix within ACCURACY_MIN metres, seen 3 times
     * and after 5 s, is accurate, and after 20 s one within ACCURACY_SEMAPHORE_YELLOW is
     */
    public AccuracyConfig getFusedConfig() {
        AccuracyConfig config = parse(AccuracyConfig.class);
        if (config == null) {
            config = new AccuracyConfig();
            config.enabled = true;
            config.minAccuracy = AccuracyEnum.ACCURACY_MIN.value;
            config.minCountAccuracy = 3;
            config.minTimeSeconds = 5;
            config.criticalTimeSeconds = 20;
            config.minAccuracyCriticalTime = AccuracyEnum.ACCURACY_SEMAPHORE_YELLOW.value;
        }
        return config;
    }
}
