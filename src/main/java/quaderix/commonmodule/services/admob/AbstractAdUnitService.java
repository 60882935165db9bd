package quaderix.commonmodule.services.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import ads.AdUnit;
import ads.AdUnitListener;
import ads.AdsInitializer;
import logging.Logger;

/**
 * Base of the ad unit services: asks for a load and a show, remembers whether the ad has loaded,
 * shows it as soon as it has loaded once asked to, and runs the show action and the post
 * operation. Nothing loads or shows while ads are off (AdsInitializer). The unit ids are
 * Google's sample units, so isTest changes nothing here.
 */
public abstract class AbstractAdUnitService {

    protected Object ad;
    protected AdUnit adUnit;
    protected Activity activity;
    protected boolean shown;

    private boolean loaded;
    private boolean loading;
    private boolean showRequested;
    private Runnable onShowAction;
    private Runnable postOperation;

    protected AbstractAdUnitService(Object ad, AdUnit adUnit, Activity activity, boolean isTest,
                                    AdUnitListener listener) {
        this.ad = ad;
        this.adUnit = adUnit;
        this.activity = activity;
    }

    public Object getAd() {
        return ad;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setOnShowAction(Runnable onShowAction) {
        this.onShowAction = onShowAction;
    }

    public void setPostOperation(Runnable postOperation) {
        this.postOperation = postOperation;
    }

    public void load() {
        requestLoad();
    }

    /**
     * Shows the ad if it has loaded.
     */
    public void showAd() {
        if (loaded && AdsInitializer.isInitialized())
            show();
    }

    protected void requestLoad() {
        if (loading || loaded || !AdsInitializer.isInitialized()) return;
        loading = true;
        load(new AdRequest.Builder().build());
    }

    protected void requestShow() {
        if (!AdsInitializer.isInitialized()) return;
        if (loaded) {
            show();
        } else {
            showRequested = true;
            requestLoad();
        }
    }

    protected void onLoaded() {
        loading = false;
        loaded = true;
        if (showRequested) {
            showRequested = false;
            show();
        }
    }

    protected void onLoadFailed(LoadAdError error) {
        loading = false;
        Logger.warning(getClass(), adUnit.getName() + ": " + error.getMessage());
    }

    protected void onShown() {
        if (onShowAction != null) onShowAction.run();
    }

    /**
     * The closed ad is used up: the post operation runs once and a new ad is loaded.
     */
    protected void onClosed() {
        loaded = false;
        Runnable operation = postOperation;
        postOperation = null;
        if (operation != null) operation.run();
        requestLoad();
    }

    public abstract void destroy();

    protected abstract void load(AdRequest adRequest);

    public abstract void show();
}
