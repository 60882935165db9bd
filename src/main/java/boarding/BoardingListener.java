/*
 * Turns the first consent answer after the first start into the boarding's privacy step. onCreate
 * subscribes to EventBus only while the step is still open. The first ConsentUpdatedEvent marks
 * the step done and posts a PrivacyEvent. onDestroy drops a subscription that is still waiting.
 */
package boarding;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ads.consent.ConsentChecks;

import events.ConsentUpdatedEvent;
import events.PrivacyEvent;

import lifecycle.ActivityListener;

import preferences.PreferencesHelper;

/**
 * The first start's boarding: the first consent answer is the privacy step, posted as a
 * PrivacyEvent (accepted when personal data may be used for ads).
 */
public class BoardingListener implements ActivityListener {

    private static final String PRIVACY_DONE = "boarding_privacy_done";

    private Activity activity;

    public static ActivityListener create() {
        return new BoardingListener();
    }

    @Override
    public void onCreate(Activity activity) {
        this.activity = activity;
        if (!PreferencesHelper.instance.getBoolean(PRIVACY_DONE, false))
            EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onConsentUpdated(ConsentUpdatedEvent event) {
        // Unregistering first makes only the first consent update count; later updates reach no
        // handler here.
        EventBus.getDefault().unregister(this);
        PreferencesHelper.instance.putBoolean(PRIVACY_DONE, true);
        EventBus.getDefault().post(new PrivacyEvent(ConsentChecks.canShowPersonalizedAds(activity)));
    }

    @Override
    public void onDestroy(Activity activity) {
        // Checking first avoids the error EventBus raises when unregistering an object that was
        // never registered or is already gone.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
