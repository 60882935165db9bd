/*
 * Contract shared by the consent implementations that ConsentManager selects and forwards calls
 * to.
 */
package ads.consent;

import android.app.Activity;

public interface ConsentForm {
    void requestConsent(Activity activity, String pubId, boolean forceShow);

    void showConsentForm(Activity activity, String pubId);

    boolean isConsentRequired();
}
