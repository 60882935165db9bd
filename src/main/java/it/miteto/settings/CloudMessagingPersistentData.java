package it.miteto.settings;

import quaderix.commonmodule.shared_preference.PreferenceBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The data of the last push messages, kept under CMPD.
 */
public class CloudMessagingPersistentData extends PreferenceBean {

    public static final String KEY = "CMPD";

    public Map<String, String> data = new HashMap<>();

    @Override
    public String getKey() {
        return KEY;
    }

    public void putData(Map<String, String> newData) {
        data.putAll(newData);
        save();
    }
}
