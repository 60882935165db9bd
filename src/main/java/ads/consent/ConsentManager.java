/*
 * Lazily created singleton that picks a ConsentForm implementation from the AD_TYPE remote config
 * value and forwards consent calls to it. getInstance re-checks AD_TYPE on each call and swaps the
 * implementation when the value has changed.
 */
package ads.consent;

import android.app.Activity;

import quaderix.commonmodule.services.admob.AdmobConsentType;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import util.TextUtils;

public class ConsentManager {
    private static ConsentManager instance;

    private ConsentForm consentForm;

    private static AdmobConsentType consentType;


    private ConsentManager() {
        updateConsentForm();
    }

    public static AdmobConsentType determineConsentType() {
        String type = FirebaseRemoteConfig.getInstance().getString("AD_TYPE");

        // An empty value or ADMOB_CONSENT_FORM, ignoring surrounding whitespace, selects
        // AdmobConsentFormImpl; any other text, including unknown values, selects EU_CONSENT.
        if (TextUtils.isEmpty(type) || type.trim().equals("ADMOB_CONSENT_FORM")) {
            return AdmobConsentType.ADMOB_CONSENT_FORM;
        } else {
            return AdmobConsentType.EU_CONSENT;
        }
    }

    public static ConsentManager getInstance() {
        if (instance == null)
            instance = new ConsentManager();

        // consentType is static and set by updateConsentForm, so it is non-null once the
        // constructor has run; a differing AD_TYPE replaces the form.
        if (null != consentType && !determineConsentType().equals(consentType)) {
            instance.updateConsentForm();
        }

        return instance;
    }

    public void requestConsent(final Activity activity, String pubId, boolean forceShow) {
        consentForm.requestConsent(activity, pubId, forceShow);
    }

    public void updateConsentForm() {

        // Rebuilds only on first use or when the configured type differs from the stored one, so
        // repeated calls keep the existing form and its state.
        if (consentForm == null || consentType == null || !determineConsentType().equals(consentType)) {
            AdmobConsentType type = determineConsentType();

            if (type.equals(AdmobConsentType.EU_CONSENT)) {
                consentForm = new UmpConsentForm();
                consentType = AdmobConsentType.EU_CONSENT;
            } else {
                consentForm = new AdmobConsentFormImpl();
                consentType = AdmobConsentType.ADMOB_CONSENT_FORM;
            }
        }
    }

    public boolean isConsentRequired() {
        return consentForm.isConsentRequired();
    }

    public void showConsentForm(Activity act, String pubID) {
        consentForm.showConsentForm(act, pubID);
    }
}
