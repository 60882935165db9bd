// Stand-in of UMP's ConsentForm: the listener the form calls when it closes.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
