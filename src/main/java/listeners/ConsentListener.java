package listeners;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ads.consent.ConsentChecks;
import ads.consent.ConsentManager;

import events.ConsentEvent;
import events.ConsentUpdatedEvent;

import it.miteto.R;

import lifecycle.ActivityListener;

/**
 * Asks for the ad consent when the screen first shows. When the user had to answer, the answer is
 * posted as a ConsentEvent (accepted when ads may be shown).
 */
public class ConsentListener implements ActivityListener {

    private Activity activity;

    public static ActivityListener create() {
        return new ConsentListener();
    }

    @Override
    public void onResume(Activity activity) {
        if (this.activity != null) return;
        this.activity = activity;
        ConsentManager consentManager = ConsentManager.getInstance();
        if (consentManager.isConsentRequired())
            EventBus.getDefault().register(this);
        consentManager.requestConsent(activity, activity.getString(R.string.admob_pub_id), false);
    }

    @Subscribe
    public void onConsentUpdated(ConsentUpdatedEvent event) {
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().post(new ConsentEvent(ConsentChecks.canShowAds(activity)));
    }

    @Override
    public void onDestroy(Activity activity) {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
