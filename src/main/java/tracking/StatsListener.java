package tracking;

import android.app.Activity;

import app.navigation2.AppSession;

import lifecycle.ActivityListener;

/**
 * Counts the app opens the ad rules read: each new home screen is an access.
 */
public class StatsListener implements ActivityListener {

    public static ActivityListener create() {
        return new StatsListener();
    }

    @Override
    public void onCreate(Activity activity) {
        AppSession.getInstance().registerAccess();
    }
}
