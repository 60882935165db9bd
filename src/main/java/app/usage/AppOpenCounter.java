package app.usage;

import app.navigation2.AppSession;

/**
 * How many times the app was opened (one open per session, see AppSession.registerAccess).
 */
public class AppOpenCounter {

    public long getOpenCount() {
        return AppSession.getInstance().getAppOpenCount();
    }
}
