/*
 * Runs the Google UMP consent flow. requestConsent fetches consent info and shows the form if the
 * SDK requires it. On dismissal it records the outcome, initializes ads and posts a
 * ConsentUpdatedEvent. The consentShowing flag blocks a second flow until dismissal or an update
 * error clears it.
 */
package ads.consent;

import preferences.PreferencesHelper;

import app.AppContextProvider;

import ads.AdsInitializer;

import utils.PreferenceStore;

import events.ConsentUpdatedEvent;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;

public class AdmobConsentFormImpl implements ConsentForm {

    /**
     * True from the moment an update request starts until the form is dismissed or the update
     * fails; while it is set, requestConsent returns without doing anything.
     */
    boolean consentShowing;
    private static String logTag = "AdmobConsentForm";

    private ConsentInformation consentInfo;

    public AdmobConsentFormImpl() {
        consentShowing = false;
        consentInfo = UserMessagingPlatform.getConsentInformation(AppContextProvider.getContext());
    }

    @Override
    public synchronized void requestConsent(final Activity activity, final String pubId,
                                            boolean forceShow) {

        if (consentShowing) return;

        // When remote config turns ads off, or consent is neither forced nor required, the flow is
        // skipped and listeners are notified at once by the event below.
        if (FirebaseRemoteConfig.getInstance().getBoolean("AD_ENABLED")
                && (forceShow || isConsentRequired())) {
            final ConsentRequestParameters params =
                    new ConsentRequestParameters.Builder().build();

            // Set before the asynchronous request, so a second call arriving before its callback
            // returns at the guard above.
            consentShowing = true;

            consentInfo.requestConsentInfoUpdate(activity, params, () -> launchConsentForm(activity), this::onConsentFormError);

            if (consentInfo.canRequestAds())
                onConsentReady();

            return;
        }

        EventBus.getDefault().post(new ConsentUpdatedEvent());
    }

    // Intentionally does nothing.
    private void onConsentReady() {
    }

    private void onConsentFormDismissed(Activity act, FormError err) {
        // A dismissal without error stores consreq as false, so isConsentRequired returns false
        // afterwards; after an error the flag keeps its value and the flow can run again.
        if (err != null)
            Log.w(logTag, String.format("%s: %s", err.getErrorCode(), err.getMessage()));
        else
            PreferencesHelper.instance.putBoolean("consreq", false);


        if (consentInfo.canRequestAds()) {
            onConsentReady();
        }

        boolean personalized = ConsentChecks.canShowPersonalizedAds(act);

        // Stores the ad mode under AD_I: AD_P when ads and personalization are both allowed, AD_NP
        // when ads are allowed without personalization, AD_N when no ads are allowed.
        PreferenceStore.putString(act, "AD_I", ConsentChecks.canShowAds(act) ?
                (personalized ? "AD_P" : "AD_NP") : "AD_N");

        AdsInitializer.initialize();
        consentShowing = false;

        EventBus.getDefault().post(new ConsentUpdatedEvent());
    }

    private void launchConsentForm(Activity activity) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, err -> onConsentFormDismissed(activity, err));
    }

    /**
     * An update failure initializes ads and frees the guard, but it does not post a
     * ConsentUpdatedEvent.
     */
    private void onConsentFormError(FormError err) {
        Log.w(logTag, String.format("%s: %s", err.getErrorCode(), err.getMessage()));
        AdsInitializer.initialize();
        consentShowing = false;
    }

    @Override
    public void showConsentForm(Activity act, String pubId) {
        // Clears the stored UMP consent state so the SDK treats the form as required again;
        // forceShow then bypasses the consreq check, though AD_ENABLED must still be true.
        consentInfo.reset();
        AdsInitializer.initialize();
        requestConsent(act, pubId, true);
    }

    @Override
    public boolean isConsentRequired() {
        // Defaults to true when consreq has never been written, so a fresh install goes through
        // the flow.
        return PreferencesHelper.instance.getBoolean("consreq", true);
    }
}
