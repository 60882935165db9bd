/*
 * Loads and shows a full-screen interstitial for one ad unit. No ad object exists at construction,
 * so the base class gets null, and the load callback later stores the loaded InterstitialAd into
 * ad. show attaches a content callback that sends a dismissal or a failure to onClosed and a
 * successful display to onShown.
 */
package quaderix.commonmodule.services.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import app.ads.load.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ads.AdUnit;
import ads.AdUnitListener;
import ads.AdsInitializer;
import logging.Logger;
import preferences.PreferencesHelper;

public class InterstitialAdService extends AbstractAdUnitService {

    public InterstitialAdService(Activity context,
                                   AdUnit adUnit,
                                   boolean isTest,
                                   AdUnitListener listener) {

        // The ad stays null until a load succeeds, so show depends on an earlier successful load.
        super(null, adUnit, context, isTest, listener);

        if (AdsInitializer.isInitialized()) {
            requestLoad(); // pre-loading if Initializer already access
        }

    }

    @Override
    public void destroy() {

    }

    @Override
    protected void load(AdRequest adRequest) {

        InterstitialAdLoadCallback callback =  new InterstitialAdLoadCallback(){

            @Override
            public void onAdFailedToLoad(LoadAdError e) {

                onLoadFailed(e);
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd){

                String message = adUnit.getName();
                Logger.debug(InterstitialAdService.class, "Load ok per ->" + message);


                // Stored before onLoaded runs, so getAd() already returns this ad when the hook is
                // called.
                ad = interstitialAd;
                onLoaded();
            }
        };

        // The activity is used both to resolve the unit id and as the load context.
        InterstitialAd.load(activity, adUnit.getAdUnitId(activity),
                adRequest, callback);
    }

    @Override
    public void show() {

        FullScreenContentCallback callback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {

                onClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError e) {
                Logger.error(InterstitialAdService.class, adUnit.getName() + ": " + e.getMessage());
                // Nothing was shown: the flow goes on as after a close.
                onClosed();
            }

            @Override
            public void onAdShowedFullScreenContent() {

                onShown();

                // Also reports the display to the shared PreferencesHelper instance.
                PreferencesHelper.instance.onInterstitialShown();
            }
        };

        // Marked shown as soon as display is requested, before any callback reports success or
        // failure.
        shown = true;

        ((InterstitialAd) getAd()).setFullScreenContentCallback(callback);
        ((InterstitialAd) getAd()).show(activity);
    }
}
