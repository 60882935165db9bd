package app.navigation2;

import android.content.Context;
import android.content.SharedPreferences;

import app.AppContextProvider;
import app.usage.AppOpenCounter;

import quaderix.commonmodule.UnitaMisuraEnum;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Values and counters of the app that outlive the process, kept in SharedPreferences.
 */
public class AppSession {

    /** The history switch of the drawer, shared with the history screen. */
    private static final String HISTORY_SWITCH = "ENABLE_CRONOLOGIA";
    private static final String UNIT = "unita_misura";
    private static final String OPEN_COUNT = "app_open_count";
    private static final String LAST_ACCESS = "last_access_time";
    private static final String LAST_INTERSTITIAL = "last_interstitial_time";
    /** An access after this idle time starts a new session, which counts as an app open. */
    private static final long SESSION_MILLIS = TimeUnit.MINUTES.toMillis(30);

    private static final AppSession instance = new AppSession();

    public static AppSession getInstance() {
        return instance;
    }

    public static AppOpenCounter getAppOpenCounter() {
        return new AppOpenCounter();
    }

    private SharedPreferences preferences() {
        return AppContextProvider.getContext().getSharedPreferences("app_session", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    /**
     * Reads the history switch when value is null, otherwise stores value.
     *
     * @return the state of the switch (on by default)
     */
    public boolean switchState(Boolean value) {
        if (value != null)
            putBoolean(HISTORY_SWITCH, value);
        return getBoolean(HISTORY_SWITCH, true);
    }

    /**
     * @return the unit chosen by the user, or null when none was chosen
     */
    public UnitaMisuraEnum getUnitaMisura() {
        String unit = preferences().getString(UNIT, null);
        return unit == null ? null : UnitaMisuraEnum.valueOf(unit);
    }

    public void setUnitaMisura(UnitaMisuraEnum unit) {
        preferences().edit().putString(UNIT, unit.name()).apply();
    }

    public int getAppOpenCount() {
        return getInt(OPEN_COUNT, 0);
    }

    /**
     * @return the time of the last registered access in ms, 0 before the first one
     */
    public long getLastAccessTime() {
        return preferences().getLong(LAST_ACCESS, 0);
    }

    /**
     * Records an access now; the first access after 30 idle minutes counts as a new app open.
     */
    public void registerAccess() {
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = preferences().edit();
        if (now - getLastAccessTime() >= SESSION_MILLIS)
            editor.putInt(OPEN_COUNT, getAppOpenCount() + 1);
        editor.putLong(LAST_ACCESS, now).apply();
    }

    /**
     * @return when the last interstitial was shown, or null if none was
     */
    public Date getLastInterstitialDate() {
        long time = preferences().getLong(LAST_INTERSTITIAL, 0);
        return time == 0 ? null : new Date(time);
    }

    public void onInterstitialShown() {
        preferences().edit().putLong(LAST_INTERSTITIAL, System.currentTimeMillis()).apply();
    }
}
