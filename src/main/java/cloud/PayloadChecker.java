package cloud;

import android.text.TextUtils;

import java.util.Map;

/**
 * Tells whether a push message's data can be kept: every key and value must be filled.
 */
public abstract class PayloadChecker {

    public static boolean isValid(Map<String, String> data) {
        for (Map.Entry<String, String> entry : data.entrySet()) {
            if (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue()))
                return false;
        }
        return true;
    }
}
