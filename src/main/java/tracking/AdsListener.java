package tracking;

import android.app.Activity;

import ads.AdsInitializer;
import ads.consent.ConsentManager;

import lifecycle.ActivityListener;

/**
 * Starts the ads at once for a user whose consent is already settled.
 */
public class AdsListener implements ActivityListener {

    public static ActivityListener create() {
        return new AdsListener();
    }

    @Override
    public void onCreate(Activity activity) {
        if (!ConsentManager.getInstance().isConsentRequired())
            AdsInitializer.initialize();
    }
}
