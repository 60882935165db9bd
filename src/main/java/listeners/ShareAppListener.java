package listeners;

import android.app.Activity;

import lifecycle.ActivityListener;

import util.MessageDisplay;

/**
 * Offers to share the app, once per run of the app, when the home screen first shows.
 */
public class ShareAppListener implements ActivityListener {

    private static boolean prompted;

    public static ActivityListener create() {
        return new ShareAppListener();
    }

    @Override
    public void onResume(Activity activity) {
        if (prompted) return;
        prompted = true;
        MessageDisplay.shareApp(activity, "ShareAppListener");
    }
}
