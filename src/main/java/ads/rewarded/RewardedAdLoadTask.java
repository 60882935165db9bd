/*
 * Runnable that loads a rewarded ad for one ad unit. It holds the context, ad unit id, request and
 * load callback given to its constructor. When run, it passes the request's internal form and the
 * callback to vp.d.
 */
package ads.rewarded;

import android.content.Context;

import com.google.android.gms.internal.ads.bo;
import com.google.android.gms.internal.ads.vp;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

final class RewardedAdLoadTask implements Runnable {
    private final Context context;
    private final String adUnitId;
    private final AdRequest adRequest;
    private final RewardedAdLoadCallback loadCallback;

    RewardedAdLoadTask(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adRequest = adRequest;
        this.loadCallback = loadCallback;
    }

    @Override
    public final void run() {
        RewardedAdLoadCallback callback = loadCallback;
        AdRequest request = adRequest;
        Context context = this.context;
        String adUnitId = this.adUnitId;

        // Only IllegalStateException is caught here and handed to bo with the label
        // RewardedAd.load; other exceptions propagate out of run.
        try {
            new vp(context, adUnitId).d(request.getInternalRequest(), callback);
        } catch (IllegalStateException e) {
            bo.c(context).a(e, "RewardedAd.load");
        }
    }
}
