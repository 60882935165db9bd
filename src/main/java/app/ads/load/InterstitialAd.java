/*
 * Validates the arguments, insists on the main thread, then starts an interstitial load in one of
 * two ways. When two boolean flag values are both true, it hands the load to a LoadTask on a
 * background executor. Otherwise it runs the same load directly on the calling thread. Subclasses
 * supply showing, immersive mode, the content callback and response info.
 */
package app.ads.load;

import com.google.android.gms.common.internal.Preconditions;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.ads.mf;
import com.google.android.gms.internal.ads.sk;
import com.google.android.gms.internal.ads.wf;
import com.google.android.gms.internal.ads.wg;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.google.android.gms.internal.ads.FlagRegistry;

import com.google.android.gms.internal.ads.AdExecutors;

/**
 * Реклама полного экрана
 */
public abstract class InterstitialAd
{
    public abstract void setImmersiveMode(boolean immersiveMode);

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback)
    {
        Preconditions.checkNotNull(context, "Context cannot be null.");
        Preconditions.checkNotNull(adUnitId, "AdUnitId cannot be null.");
        Preconditions.checkNotNull(request, "AdRequest cannot be null.");
        Preconditions.checkNotNull(callback, "LoadCallback cannot be null.");
        // The thread check runs after the null checks, so a null argument fails first even off the
        // main thread.
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        wf.a(context);
        // The background path needs both this value and the registry value to be true; if either
        // is false, the direct load below runs.
        if(((Boolean) wg.i.e()).booleanValue())
        {
            mf flag = wf.Yb;
            if(((Boolean) FlagRegistry.getInstance().getValue(flag)).booleanValue())
            {
                AdExecutors.background.execute(new LoadTask(context, adUnitId, request, callback));
                // Returning here stops the direct load below from also running, so each call
                // starts exactly one load.
                return;
            }
        }
        // This makes the same call LoadTask makes, but on the caller's thread and with no catch,
        // so an IllegalStateException reaches the caller.
        new sk(context, adUnitId).f(request.getInternalRequest(), callback);
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);

    public abstract ResponseInfo getResponseInfo();
}
