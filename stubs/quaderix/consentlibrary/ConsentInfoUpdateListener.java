// Stand-in of the legacy Google Consent SDK's ConsentInfoUpdateListener (repackaged by the app as
// quaderix.consentlibrary).
package quaderix.consentlibrary;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
