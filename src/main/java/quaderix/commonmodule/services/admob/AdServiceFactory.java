package quaderix.commonmodule.services.admob;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ads.nativetemplates.TemplateView;

import ads.AdUnit;
import ads.AdUnitListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes the ad unit services, one per ad unit: a service asked for again is the same one, moved
 * to the asking screen, so an ad it has preloaded is found again. A service whose screen is gone
 * went with it, and is made again.
 */
public abstract class AdServiceFactory {

    private static final Map<AdUnit, AbstractAdUnitService> services = new HashMap<>();

    public static synchronized AbstractAdUnitService createBannerService(AdUnit adUnit, AppCompatActivity activity,
            int containerId, AdUnitListener listener, boolean isTest) {
        FrameLayout container = activity.findViewById(containerId);
        BannerAdService service = (BannerAdService) cached(adUnit);
        if (service == null) {
            service = new BannerAdService(activity, adUnit, isTest, listener, container);
            services.put(adUnit, service);
        } else {
            service.setActivity(activity);
            service.setContainer(container);
            service.requestLoad();
        }
        return service;
    }

    public static synchronized AbstractAdUnitService createNativeService(AdUnit adUnit, AppCompatActivity activity,
            int viewId, int parentId, AdUnitListener listener, boolean isTest) {
        TemplateView view = activity.findViewById(viewId);
        NativeAdService service = (NativeAdService) cached(adUnit);
        if (service == null) {
            service = new NativeAdService(activity, adUnit, isTest, listener, view);
            services.put(adUnit, service);
        }
        service.setActivity(activity);
        service.setViews(view, activity.findViewById(parentId));
        service.requestLoad();
        return service;
    }

    public static synchronized AbstractAdUnitService createInterstitialService(AdUnit adUnit, AppCompatActivity activity,
            boolean isTest) {
        AbstractAdUnitService service = cached(adUnit);
        if (service == null) {
            service = new InterstitialAdService(activity, adUnit, isTest, null);
            services.put(adUnit, service);
        } else {
            service.setActivity(activity);
            service.requestLoad();
        }
        return service;
    }

    private static AbstractAdUnitService cached(AdUnit adUnit) {
        AbstractAdUnitService service = services.get(adUnit);
        return service == null || service.activity.isDestroyed() ? null : service;
    }

    /**
     * Puts the ad unit's banner in the container; it shows as soon as it has loaded.
     */
    public static void prepareBanner(AdUnit adUnit, AppCompatActivity activity, int containerId, boolean isTest) {
        ((BannerAdService) createBannerService(adUnit, activity, containerId, null, isTest)).setAdVisible(true);
    }

    /**
     * Loads ahead the banner of a page the user may open next; that page shows it. The asking
     * screen's container only sizes the banner.
     */
    public static void showBanner(AdUnit adUnit, AppCompatActivity activity, int containerId, boolean isTest) {
        createBannerService(adUnit, activity, containerId, null, isTest);
    }

    /**
     * Loads ahead the native ad of a page the user may open next; the asking screen's views are
     * left alone, so its own native ad stays.
     */
    public static void showNativeBanner(AdUnit adUnit, AppCompatActivity activity, int viewId, boolean isTest) {
        createNativeService(adUnit, activity, View.NO_ID, View.NO_ID, null, isTest);
    }

    /**
     * Loads ahead the interstitial of a page the user may open next; that page shows it.
     */
    public static void showInterstitial(AdUnit adUnit, AppCompatActivity activity, boolean isTest) {
        createInterstitialService(adUnit, activity, isTest);
    }

    /**
     * Removes every ad made so far (ads are off).
     */
    public static synchronized void destroyAll() {
        for (AbstractAdUnitService service : new ArrayList<>(services.values()))
            service.destroy();
        services.clear();
    }
}
