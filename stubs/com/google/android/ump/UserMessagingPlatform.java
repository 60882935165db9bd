// Stand-in of Google's User Messaging Platform (UMP) entry point: no consent service here. The
// consent form answers at once that consent was obtained.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {

    private static final ConsentInformation consentInformation = new ConsentInformation();

    public static ConsentInformation getConsentInformation(Context context) {
        return consentInformation;
    }

    public static void loadAndShowConsentFormIfRequired(
            Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        consentInformation.obtained = true;
        listener.onConsentFormDismissed(null);
    }
}
