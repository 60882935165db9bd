// Stand-in of UMP's ConsentInformation: no consent service here. An update always succeeds, and
// ads may be requested once consent was obtained through the form.
package com.google.android.ump;

import android.app.Activity;

public final class ConsentInformation {

    boolean obtained;

    ConsentInformation() {
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public boolean canRequestAds() {
        return obtained;
    }

    public void reset() {
        obtained = false;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
