// Stand-in of the legacy Google Consent SDK's ConsentInformation (the app's copy of that SDK is
// quaderix.consentlibrary) and of the consent server it asks: no server here. Its answer is that
// the request comes from outside the EEA, so no consent form is needed. The status is the one last set.
package quaderix.consentlibrary;

import android.content.Context;

public class ConsentInformation {

    private static ConsentInformation instance;

    private ServerResponse serverResponse;
    private ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null)
            instance = new ConsentInformation();
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        ServerResponse response = new ServerResponse();
        response.isRequestLocationInEeaOrUnknown = false;
        serverResponse = response;
        listener.onConsentInfoUpdated(consentStatus);
    }

    public ConsentStatus getConsentStatus() {
        return consentStatus;
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        this.consentStatus = consentStatus;
    }

    public boolean isInEu() {
        return serverResponse != null && Boolean.TRUE.equals(serverResponse.isRequestLocationInEeaOrUnknown);
    }
}
