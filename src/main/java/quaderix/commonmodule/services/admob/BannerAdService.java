/*
 * Wraps an AdView as an adaptive anchored banner shown inside a FrameLayout supplied by the
 * caller. The constructor creates the view, sets its unit id and sizes it from the container. It
 * then hides the view and starts a load at once if the ads SDK is already initialized. load
 * attaches a listener that passes loaded, closed and failed events to the base class hooks before
 * asking the view to load. show moves the AdView into the container, makes both visible and marks
 * it shown.
 */
package quaderix.commonmodule.services.admob;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import ads.AdUnit;
import ads.AdUnitListener;
import ads.AdsInitializer;
import logging.Logger;

public class BannerAdService extends AbstractAdUnitService {

    protected FrameLayout container;

    public BannerAdService(Activity context,
                            AdUnit adUnit,
                            boolean isTest,
                            AdUnitListener listener, FrameLayout
                                    container) {

        super(new AdView(context), adUnit, context, isTest, listener);

        ((AdView) getAd()).setAdUnitId(adUnit.getAdUnitId(context));

        setContainer(container);
        // Hides only the AdView; setAdVisible(false) never changes the container's own visibility.
        setAdVisible(false);

        if (AdsInitializer.isInitialized()) {
            requestLoad(); // pre-loading if Initializer already access
        }
    }

    //region ADS

    private AdSize computeAdSize(View container) {

        // Step 1 - Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager()
                .getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = container.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to density-independent pixels and drops the fraction. A 1080-pixel
        // fallback width at density 2.75 gives 392 dp, and the anchored adaptive size for the
        // current orientation is built from that.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    //endregion

    //region Methods

    public static void setContainerVisible(boolean visibility, FrameLayout container)
    {
        // A null container is ignored. false maps to GONE, so the container takes no layout space.
        int vis = visibility ? View.VISIBLE : View.GONE;
        if (container != null)
            container.setVisibility(vis);
    }

    //endregion

    @Override
    public void destroy() {

        Logger.debug(BannerAdService.class, "_destroyADS");

        setAdVisible(false);
        ((AdView) getAd()).destroy();
    }

    @Override
    protected void load(AdRequest adRequest) {

        ((AdView) getAd()).setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                String message = adUnit.getName();
                Logger.debug(BannerAdService.class, "Load ok per ->" + message);

                onLoaded();
            }

            @Override
            public void onAdClosed() {
                String message = adUnit.getName();
                Logger.debug(BannerAdService.class, "onAdClosed -> " + message);

                onClosed();

            }

            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {

                onLoadFailed(errorCode);

                // shown is true once show has run, so this failure means a reload after the banner
                // was displayed. It is only logged; onLoadFailed has already been called.
                if (shown) {
                    String message = adUnit.getName();
                    Logger.warning(BannerAdService.class, "Era visualizzato ed ha tentato il ricaricamento " + message);
                }
            }
        });

        ((AdView) getAd()).loadAd(adRequest);
    }

    @Override
    public void show() {

        // Clears whatever the container held before, so only this banner remains in it.
        container.removeAllViews();

        // An Android view can have only one parent, and addView throws if it already has one. The
        // AdView is therefore detached from any earlier parent before it is added.
        ViewGroup viewGroup = (ViewGroup) ((AdView) getAd()).getParent();
        if (viewGroup != null) {
            viewGroup.removeView((View) getAd());
        }

        container.addView((View) getAd());
        shown = true;

        setContainerVisible(true, container);
        ((AdView) getAd()).setVisibility(View.VISIBLE);
        onShown();
    }

    public void setContainer(FrameLayout container) {

        this.container = container;

        AdView adView = (AdView) getAd();

        // The size is set only when none exists yet, so a container swapped in later keeps the
        // size computed from the first one.
        if (adView.getAdSize() == null) {
            AdSize adSize = computeAdSize(container);
            adView.setAdSize(adSize);
        }
    }

    public void setAdVisible(boolean isAdVisible){

        if (isAdVisible) {
            // Makes the container visible first, then leaves the actual display to the base
            // class's requestShow.
            setContainerVisible(isAdVisible, container);

            requestShow();
        }
        else
            ((AdView) getAd()).setVisibility(View.GONE);

    }


}
