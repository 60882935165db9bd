package ads.core;

import android.app.Activity;

import com.google.android.ump.UserMessagingPlatform;

import org.greenrobot.eventbus.EventBus;

import events.ConsentUpdatedEvent;

import quaderix.consentlibrary.ConsentInformation;
import quaderix.consentlibrary.ConsentStatus;

/**
 * Shows the consent form for the EU consent path and keeps the answer as that path's consent
 * status.
 */
public class AdsManager {

    private static final AdsManager instance = new AdsManager();

    public static AdsManager getInstance() {
        return instance;
    }

    public void showConsentForm(Activity activity, ConsentFormListener listener) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, error -> {
            ConsentStatus status = UserMessagingPlatform.getConsentInformation(activity).canRequestAds()
                    ? ConsentStatus.PERSONALIZED : ConsentStatus.NON_PERSONALIZED;
            ConsentInformation.getInstance(activity).setConsentStatus(status);
            listener.onConsentFormClosed(status);
            EventBus.getDefault().post(new ConsentUpdatedEvent());
        });
    }

    /**
     * Told the consent status chosen when the form closes.
     */
    public interface ConsentFormListener {
        void onConsentFormClosed(ConsentStatus consentStatus);
    }
}
