/*
 * Decides which ad to show on an app page and where to put it. Every entry point first checks that
 * ads are initialized, then asks AdPageController for the page's configuration. That configuration
 * says whether banners or interstitials are allowed and whether the page's banner type is native
 * or adaptive. Banners go into the bannerContainer view and native banners into nativeBannerView
 * inside nativeBannerParent. The fallback methods pick the native unit when the page is configured
 * for native banners and a native unit was supplied, and otherwise the adaptive one. Interstitials
 * also have to respect a minimum interval taken from Firebase Remote Config, measured against the
 * last-shown date kept in AppSession.
 */
package app.monetization;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import quaderix.commonmodule.services.admob.AbstractAdUnitService;
import quaderix.commonmodule.services.admob.AdServiceFactory;
import quaderix.commonmodule.services.admob.AdTypeEnum;
import quaderix.commonmodule.services.admob.BannerAdService;
import quaderix.commonmodule.services.admob.NativeAdService;

import app.navigation2.AppSession;
import it.miteto.R;

import app.zalrefen.AdPageController;

import logging.Logger;

import ads.AdsInitializer;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import it.miteto.adconfig.BannerTypeEnum;
import it.miteto.utility.AdInfoEnum;
import it.miteto.utility.PagesEnum;

import java.util.Date;

public abstract class AdDisplayHelper {


    /**
     * Returns false whenever no native unit is passed, whatever the page configuration says, so
     * callers can pass null to skip the native path.
     */
    private static boolean isNativeBannerAvailable(PagesEnum pagesEnum, AdInfoEnum n) {
        return isNativeBannerPage(pagesEnum) && n != null;
    }

    private static boolean isAdaptiveBannerAvailable(PagesEnum pagesEnum, AdInfoEnum a) {
        return isAdaptiveBannerPage(pagesEnum) && a != null;

    }

    /**
     * Re-reads the page configuration on every call; bannerType must be non-null here because
     * equals is called on it.
     */
    private static boolean isNativeBannerPage(PagesEnum pagesEnum) {
        return AdPageController.getAdConfiguration(pagesEnum).getPageConfig().banner.bannerType.equals(BannerTypeEnum.NATIVE_BANNER);
    }

    private static boolean isAdaptiveBannerPage(PagesEnum pagesEnum) {
        return AdPageController.getAdConfiguration(pagesEnum).getPageConfig().banner.bannerType.equals(BannerTypeEnum.ADAPTIVE_BANNER);

    }

    /**
     * Dispatches on the ad type of adInfo, which must be non-null. An ad type other than BANNER,
     * INTERSTITIAL or BANNER_NATIVO does nothing, and so does any call made before ads are
     * initialized.
     */
    public static void showAd(AppCompatActivity activity, PagesEnum pagesEnum, AdInfoEnum adInfo) {
        if (!AdsInitializer.isInitialized()) return;
        AdPageController adConfiguration = AdPageController.getAdConfiguration(pagesEnum);
        if (adInfo.adInfo.getAdType().equals(AdTypeEnum.BANNER)) {
            if (!adConfiguration.canShowBanner()) return;
            AdServiceFactory.showBanner(adInfo.adInfo, activity, R.id.bannerContainer, true);
        } else if (adInfo.adInfo.getAdType().equals(AdTypeEnum.INTERSTITIAL)) {
            if (!adConfiguration.canShowInterstitial())
                return;
            AdServiceFactory.showInterstitial(adInfo.adInfo, activity, true);
        } else if (adInfo.adInfo.getAdType().equals(AdTypeEnum.BANNER_NATIVO)) {
            if (!adConfiguration.canShowBanner()) return;
            AdServiceFactory.showNativeBanner(adInfo.adInfo, activity, R.id.nativeBannerView, true);

        }
    }

    /**
     * The two checks are independent. When onlyForces is false, at most one of them matches,
     * because the page's banner type cannot equal both NATIVE_BANNER and ADAPTIVE_BANNER. When
     * onlyForces is true and both units are non-null, both are requested. showAd still applies the
     * page's canShowBanner check either way.
     */
    public static void showAdWithFallback(AppCompatActivity activity, PagesEnum pagesEnum, AdInfoEnum a, AdInfoEnum n, boolean onlyForces) {
        if (!AdsInitializer.isInitialized()) return;
        if (isNativeBannerAvailable(pagesEnum, n) || (onlyForces && n != null))
            showAd(activity, pagesEnum, n);

        if (isAdaptiveBannerAvailable(pagesEnum, a) || (onlyForces && a != null))
            showAd(activity, pagesEnum, a);

    }

    public static void setBannerVisibility(AppCompatActivity activity, boolean isVisible) {
        // Shows or hides the native parent and the native view together, so they never end up in
        // different visibility states.
        NativeAdService.setViewsVisible(isVisible, activity.findViewById(R.id.nativeBannerParent), activity.findViewById(R.id.nativeBannerView));
    }

    public static void setBannerContainerVisible(AppCompatActivity activity, boolean isVisible) {
        BannerAdService.setContainerVisible(isVisible, (FrameLayout) activity.findViewById(R.id.bannerContainer));
    }

    public static void showBannerOrNativeFallback(AppCompatActivity activity, PagesEnum page, AdInfoEnum adaptiveInfo, AdInfoEnum nativeInfo) {
        // Native views are hidden before the initialization check, so they stay hidden even when
        // the method returns early.
        setBannerVisibility(activity, false);
        if (!AdsInitializer.isInitialized()) return;
        // Prefers a native ad that is already loaded and creates a new one only if none is loaded;
        // the adaptive path follows the same rule.
        if (isNativeBannerAvailable(page, nativeInfo)) {
            showNativeBannerIfPossible(activity, page, nativeInfo);
        } else {
            showBannerIfPossible(activity, page, adaptiveInfo);
        }
    }

    /**
     * Unlike showBannerOrNativeFallback, this always goes straight to creating and showing a
     * service and never checks for an ad that is already loaded.
     */
    public static void showNativeOrBannerFallback(AppCompatActivity activity, PagesEnum page, AdInfoEnum adaptiveInfo, AdInfoEnum nativeInfo) {
        setBannerVisibility(activity, false);
        if (!AdsInitializer.isInitialized()) return;
        if (isNativeBannerAvailable(page, nativeInfo)) {
            loadNativeBanner(activity, page, nativeInfo);
        } else {
            loadBanner(activity, page, adaptiveInfo);
        }
    }


    /**
     * Mostra un annuncio già caricato se la pagina consente i banner, altrimenti carica il banner nativo.
     */
    private static void showNativeBannerIfPossible(AppCompatActivity activity, PagesEnum pagesEnum, AdInfoEnum adInfo) {
        Logger.info(AdDisplayHelper.class, "showBannerNativoIfPossible");
        boolean isService = false;
        AdPageController adConfiguration = AdPageController.getAdConfiguration(pagesEnum);
        // If the page disallows banners, isService stays false and control reaches
        // loadNativeBanner, whose own canShowBanner check then blocks the ad too.
        if (adConfiguration.canShowBanner()) {
            isService = showServiceIfLoaded(activity, adInfo);
        }
        if (isService) return;
        loadNativeBanner(activity, pagesEnum, adInfo);
    }

    private static void loadNativeBanner(AppCompatActivity activity, PagesEnum pagesEnum, AdInfoEnum adInfo) {
        AdPageController adConfiguration = AdPageController.getAdConfiguration(pagesEnum);
        // The page permission is checked here as well because showNativeOrBannerFallback calls
        // this method directly.
        if (adConfiguration.canShowBanner()) {
            AdServiceFactory.createNativeService(adInfo.adInfo, activity, R.id.nativeBannerView, R.id.nativeBannerParent, null, true).show();
        }
    }


    /**
     * Tenta di mostrare un interstitial.
     */
    public static boolean showInterstitial(AppCompatActivity activity, PagesEnum pagesEnum, AdInfoEnum
            adInfo, Runnable postOperation) {
        if (!AdsInitializer.isInitialized()) return false;
        AdPageController adConfiguration = AdPageController.getAdConfiguration(pagesEnum);
        boolean result = false;
        // Returns false when ads are not initialized, when the page disallows interstitials, or
        // when showInterstitialService declines to show one.
        if (adConfiguration.canShowInterstitial()) {
            result = showInterstitialService(activity, adInfo, postOperation, adConfiguration);
        }
        return result;
    }


    /**
     * Tenta di mostrare banner.
     */
    private static void showBannerIfPossible(AppCompatActivity activity, PagesEnum pagesEnum, AdInfoEnum adInfo) {
        if (!AdsInitializer.isInitialized()) return;
        Logger.info(AdDisplayHelper.class, "showBannerIfPossible");

        boolean isService = false;
        AdPageController adConfiguration = AdPageController.getAdConfiguration(pagesEnum);
        if (adConfiguration.canShowBanner()) {
            isService = showServiceIfLoaded(activity, adInfo);
        }
        // Returns once a loaded banner has been shown; otherwise a new banner service is created
        // and shown.
        if (isService) return;
        loadBanner(activity, pagesEnum, adInfo);

    }

    private static void loadBanner(AppCompatActivity activity, PagesEnum pagesEnum, AdInfoEnum adInfo) {
        // Does nothing unless ads are initialized and the page currently allows banners.
        if (AdsInitializer.isInitialized() && AdPageController.getAdConfiguration(pagesEnum).canShowBanner()) {
            AdServiceFactory.createBannerService(adInfo.adInfo, activity, R.id.bannerContainer, null, true).show();
        }
    }


    private static boolean showServiceIfLoaded(AppCompatActivity activity, AdInfoEnum adInfo) {
        AbstractAdUnitService adService;
        // Only the BANNER type maps to the banner container. Every other type, native included, is
        // treated as a native unit with the native view and parent IDs.
        if (adInfo.adInfo.getAdType().equals(AdTypeEnum.BANNER)) {
            adService = AdServiceFactory.createBannerService(adInfo.adInfo, activity, R.id.bannerContainer, null, true);

        } else {
            adService = AdServiceFactory.createNativeService(adInfo.adInfo, activity, R.id.nativeBannerView, R.id.nativeBannerParent, null, true);
        }
        // Returns true only when a service exists and has already loaded an ad, and in that case
        // the ad is shown right away.
        if (adService != null && adService.isLoaded()) {

            adService.show();
            return true;
        }
        return false;
    }

    private static boolean showInterstitialService(AppCompatActivity activity, AdInfoEnum adInfo, Runnable
            postOperation, AdPageController adConfiguration) {

        AbstractAdUnitService interstitialService = AdServiceFactory.createInterstitialService(adInfo.adInfo, activity, true);

        // The remote value is read as whole seconds. For example, with a minimum of 30 and the
        // last interstitial shown 20 seconds ago, 20 < 30, so the method returns false.
        long minimoSecondi = FirebaseRemoteConfig.getInstance().getLong("secondi_minimi_tra_interstitial");
        Date lastShownDate = AppSession.getInstance().getLastInterstitialDate();

        // keep the minimum interval between two interstitials
        if (lastShownDate != null) {

            Date now = new Date();
            // Integer division truncates, so 29,999 ms counts as 29 seconds.
            long secondsInterval = (now.getTime() - lastShownDate.getTime()) / 1000;
            if (secondsInterval < minimoSecondi) return false;
        }
        if (interstitialService != null && interstitialService.isLoaded()) {

            // The page's onInterstitialShow is registered as the on-show action. postOperation is
            // attached only when it is non-null.
            interstitialService.setOnShowAction(adConfiguration::onInterstitialShow);
            if (postOperation != null) interstitialService.setPostOperation(postOperation);

            interstitialService.setActivity(activity);
            interstitialService.show();
            // Tells AppSession that an interstitial was shown. The interval check above reads its
            // last date from the same session.
            AppSession.getInstance().onInterstitialShown();
            return true;
        }

        return false;
    }
}
