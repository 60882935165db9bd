package ads.consent;

import android.app.Activity;
import android.content.SharedPreferences;

import android.preference.PreferenceManager;

/**
 * Reads the IAB TCF consent the consent form stores in the default shared preferences. Where
 * GDPR does not apply every check passes.
 */
public class ConsentChecks {

    private static final int GOOGLE_VENDOR_ID = 755;

    public static boolean canShowAds(Activity activity) {
        return !gdprApplies(activity) || hasConsent(activity, 1);
    }

    public static boolean canShowPersonalizedAds(Activity activity) {
        return !gdprApplies(activity) || (hasConsent(activity, 1) && hasConsent(activity, 3) && hasConsent(activity, 4));
    }

    private static boolean gdprApplies(Activity activity) {
        return prefs(activity).getInt("IABTCF_gdprApplies", 0) == 1;
    }

    /** True when the purpose and Google as vendor both have the user's consent. */
    private static boolean hasConsent(Activity activity, int purpose) {
        SharedPreferences prefs = prefs(activity);
        return isSet(prefs.getString("IABTCF_PurposeConsents", ""), purpose)
                && isSet(prefs.getString("IABTCF_VendorConsents", ""), GOOGLE_VENDOR_ID);
    }

    private static boolean isSet(String bits, int position) {
        return bits.length() >= position && bits.charAt(position - 1) == '1';
    }

    private static SharedPreferences prefs(Activity activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }
}
