package ads;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import app.AppContextProvider;

import quaderix.commonmodule.services.admob.AdServiceFactory;
import quaderix.commonmodule.settings.UnlockState;
import quaderix.commonmodule.shared_preference.PreferenceBean;

/**
 * Starts the ad SDK once consent has been asked. While the "no ads" purchase is owned there are
 * no ads at all: isInitialized() answers false and refreshAds() removes the ads already made.
 */
public abstract class AdsInitializer {

    private static boolean requested;
    private static boolean initialized;

    public static synchronized void initialize() {
        requested = true;
        if (initialized || isAdsPurchased()) return;
        Context context = AppContextProvider.getContext();
        MobileAds.initialize(context);
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized && !isAdsPurchased();
    }

    /**
     * Follows a change of the purchase state: once bought every ad goes, otherwise ads start
     * again if they had been asked for.
     */
    public static void refreshAds() {
        if (isAdsPurchased())
            AdServiceFactory.destroyAll();
        else if (requested)
            initialize();
    }

    private static boolean isAdsPurchased() {
        UnlockState unlockState = PreferenceBean.get(UnlockState.KEY, UnlockState.class);
        return unlockState != null && unlockState.isPurchasedUnlockAds();
    }
}
