package it.miteto.utility;

import app.miteto.support.SessionFlags;

import quaderix.commonmodule.firebase_utilities.RemoteConfigBean;

/**
 * Remote switches of the share-app prompts (JSON of SessionFlags under SHARE_APP_CONFIG).
 */
public class EnableShareAppFirebaseConfig extends RemoteConfigBean {

    public EnableShareAppFirebaseConfig() {
        super("SHARE_APP_CONFIG");
    }

    /**
     * @return the remote flags, all off when there are none
     */
    public SessionFlags get() {
        SessionFlags flags = parse(SessionFlags.class);
        return flags == null ? new SessionFlags() : flags;
    }
}
