/*
 * Loads a native ad with an AdLoader and renders it into a TemplateView with default styles. An
 * optional companion view has its visibility set together with the template's. The ad delivered
 * through forNativeAd is kept in nativeAd, while the AdListener reports success or failure to the
 * base class hooks. show renders only once an ad has arrived, and destroy hides the views and
 * releases the template's ad.
 */
package quaderix.commonmodule.services.admob;

import android.app.Activity;
import android.view.View;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import ads.AdUnit;
import ads.AdUnitListener;
import ads.AdsInitializer;
import app.AppContextProvider;
import logging.Logger;

public class NativeAdService extends AbstractAdUnitService {

    private NativeAd nativeAd;
    private View companionView;

    public NativeAdService(Activity context,
                            AdUnit adUnit,
                            boolean isTest,
                            AdUnitListener listener,
                            TemplateView view) {

        super(view, adUnit, context, isTest, listener);

        // No companion view is set yet, so only the template view is hidden here.
        setVisible(false);

        if (AdsInitializer.isInitialized()) {
            requestLoad(); // pre-loading if Initializer already access
        }
    }

    //region ADS

    private void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    private void renderAd(NativeAd nativeAd) {

        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
        ((TemplateView) getAd()).setStyles(styles);
        ((TemplateView) getAd()).setNativeAd(nativeAd);
    }

    //endregion

    //region Methods

    public static void setViewsVisible(boolean visibility, View nativeView, View contentView)
    {
        // true maps to VISIBLE and false to GONE, so hidden views take no layout space.
        int            vis  = visibility ? View.VISIBLE : View.GONE;

        if (nativeView != null)
            nativeView.setVisibility(vis);

        if (contentView != null)
            contentView.setVisibility(vis);
    }

    //endregion

    @Override
    public void destroy() {

        Logger.debug(NativeAdService.class, "_destroyADS");
        setVisible(false);
        ((TemplateView) getAd()).destroyNativeAd();
    }

    @Override
    protected void load(AdRequest adRequest) {

        Logger.debug(NativeAdService.class, "loadADS");

        // The builder takes the application context from AppContextProvider, while the unit id is
        // resolved with the activity.
        new AdLoader.Builder(AppContextProvider.getContext(), adUnit.getAdUnitId(activity))
                .forNativeAd(this::setNativeAd)
                .withAdListener(new AdListener()
                {
                    @Override
                    public void onAdFailedToLoad(LoadAdError errorCode)
                    {
                        onLoadFailed(errorCode);
                    }

                    @Override
                    public void onAdLoaded()
                    {
                        String message = adUnit.getName();
                        Logger.debug(NativeAdService.class, "Load ok per ->" + message);

                        onLoaded();
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build()
                ).build()
                .loadAd(adRequest);
    }

    @Override
    public void show() {

        // Does nothing until forNativeAd has stored an ad; in that case shown stays false and
        // onShown is not called.
        if (nativeAd != null) {

            Logger.debug(NativeAdService.class, "_showADS");
            setVisible(true);

            // The views are made visible before rendering, and shown is set only after the ad is
            // bound to the template.
            renderAd(nativeAd);

            shown = true;
            onShown();
        }
    }

    public void setViews(TemplateView view, View contentView) {
        // Replaces the template view held by the base class, so later show, destroy and visibility
        // calls act on the new views.
        this.ad = view;
        this.companionView = contentView;
    }

    public void setVisible(boolean isVisible) {
        // Applies one visibility to both the companion and the template view; a null view is
        // skipped.
        setViewsVisible(isVisible, companionView, (View) getAd());
    }
}
