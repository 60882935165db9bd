// Stand-in of a Google Mobile Ads SDK internal: the rewarded-ad loader, named as the SDK copy
// ads.rewarded.RewardedAdLoadTask calls it. The app offers no rewarded ad: the load fails.
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class vp {

    public vp(Context context, String adUnitId) {
    }

    public void d(AdRequest request, RewardedAdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError(3, "No rewarded ad"));
    }
}
