package app;

import android.content.Context;

/**
 * Holds the application context, set by the Application before any screen opens.
 */
public abstract class AppContextProvider {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
