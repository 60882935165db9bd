package quaderix.commonmodule.firebase_utilities;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import org.json.JSONObject;

import logging.Logger;

/**
 * A remote-config value holding a JSON object; subclasses parse it with {@link #gson}.
 */
public class RemoteConfigBean {

    protected final Gson gson = new Gson();
    private final String key;

    public RemoteConfigBean(String key) {
        this.key = key;
    }

    /**
     * @return the JSON object stored under the key, or null when the value is empty or not JSON
     */
    public JSONObject getJsonObjectRoot() {
        String json = FirebaseRemoteConfig.getInstance().getString(key);
        if (json == null || json.trim().isEmpty())
            return null;
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            Logger.error(RemoteConfigBean.class, e);
            return null;
        }
    }

    /**
     * @return the JSON object parsed into type, or null when there is none or it doesn't parse
     */
    protected <T> T parse(Class<T> type) {
        JSONObject root = getJsonObjectRoot();
        try {
            return root == null ? null : gson.fromJson(root.toString(), type);
        } catch (Exception e) {
            Logger.error(RemoteConfigBean.class, e);
            return null;
        }
    }
}
