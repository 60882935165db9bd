package preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.navigation2.AppSession;

/**
 * The app's SharedPreferences; objects are stored as JSON with Gson. {@link #instance} is set by
 * the Application.
 */
public class PreferencesHelper {

    public static PreferencesHelper instance;

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public PreferencesHelper(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * @return the object stored under key, or null when there is none
     */
    public <T> T getObject(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }

    public void putObject(String key, Object value) {
        preferences.edit().putString(key, gson.toJson(value)).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public void onInterstitialShown() {
        AppSession.getInstance().onInterstitialShown();
    }
}
