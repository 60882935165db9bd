package session;

import android.app.Activity;

import app.navigation2.AppSession;

/**
 * Records an access to the app (the time and, for a new session, one more app open).
 */
public class SessionTracker {

    public static void track(Activity activity) {
        AppSession.getInstance().registerAccess();
    }
}
