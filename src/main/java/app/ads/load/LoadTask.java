/*
 * Runnable that performs an interstitial load off the main thread, using the arguments captured at
 * construction; InterstitialAd.load submits it to the background executor.
 */
package app.ads.load;

import android.content.Context;

import com.google.android.gms.internal.ads.bo;
import com.google.android.gms.internal.ads.sk;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

final class LoadTask implements Runnable {
    private final Context context;
    private final String adUnitId;
    private final AdRequest request;
    private final InterstitialAdLoadCallback callback;

    LoadTask(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            new sk(this.context, this.adUnitId).f(this.request.getInternalRequest(), this.callback);
        } catch (IllegalStateException e) {
            bo.c(this.context).a(e, "InterstitialAd.load");
        }
    }
}
