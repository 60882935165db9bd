/*
 * Base for settings objects stored by key through PreferencesHelper, with a cache of loaded
 * instances shared across the process.
 */
package quaderix.commonmodule.shared_preference;

import preferences.PreferencesHelper;

import logging.Logger;

import java.util.HashMap;
import java.util.Map;

public class PreferenceBean {
    private static final Map<String, Object> cache = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <T extends PreferenceBean> T get(String key, Class<T> clzz){
        try {
            T result = (T) cache.get(key);

            // On a cache miss the stored object is read, or a new default one is created and
            // saved. Either result is cached, so later calls share it.
            if(result == null){
                result = (T) PreferencesHelper.instance.getObject(key, clzz);

                if(result == null){
                    result = clzz.newInstance();
                    result.save();
                }

                cache.put(key, result);
            }

            return result;
        }catch (Exception e){
            // Any failure, such as a class without an accessible no-arg constructor, is logged and
            // null is returned.
            Logger.error(PreferenceBean.class, e);
        }

        return null;
    }

    public String getKey(){
        return "";
    }

    public void save(){
        PreferencesHelper.instance.putObject(getKey(), this);
    }
}
