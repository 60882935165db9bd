package app.ads.load;

import checks.ArgumentChecks;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.ads.mf;
import com.google.android.gms.internal.ads.sk;
import com.google.android.gms.internal.ads.wf;
import com.google.android.gms.internal.ads.wg;

import admodel.AdDisplayCallback;
import admodel.AdRequestProvider;
import admodel.AdResponseDetails;

import adconfig.FlagRegistry;

import adexec.AdExecutors;

/**
 * Реклама полного экрана
 */
public abstract class InterstitialAd
{
    public abstract void setImmersiveMode(boolean immersiveMode);

    /**
     * All four arguments are checked before anything else, and the call must come from the main
     * thread.
     */
    public static void load(Context context, String adUnitId, AdRequestProvider request, LoadCallback callback)
    {
        ArgumentChecks.checkNotNull(context, "Context cannot be null.");
        ArgumentChecks.checkNotNull(adUnitId, "AdUnitId cannot be null.");
        ArgumentChecks.checkNotNull(request, "AdRequest cannot be null.");
        ArgumentChecks.checkNotNull(callback, "LoadCallback cannot be null.");
        ArgumentChecks.checkMainThread("#008 Must be called on the main UI thread.");
        wf.a(context);
        // Background loading needs both flag checks to be true. Otherwise the load runs
        // synchronously on the calling main thread.
        if(((Boolean) wg.i.e()).booleanValue())
        {
            mf flag = wf.Yb;
            if(((Boolean) FlagRegistry.getInstance().getValue(flag)).booleanValue())
            {
                AdExecutors.background.execute(new LoadTask(context, adUnitId, request, callback));
                return;
            }
        }
        new sk(context, adUnitId).f(request.getInternalRequest(), callback);
    }

    public abstract void setFullScreenContentCallback(AdDisplayCallback callback);

    public abstract void show(Activity activity);

    public abstract AdResponseDetails getResponseInfo();
}
