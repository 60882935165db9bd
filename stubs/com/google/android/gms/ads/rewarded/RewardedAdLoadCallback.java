// Stand-in of AdMob's RewardedAdLoadCallback (Google Mobile Ads SDK): the app offers no rewarded
// ad, so only a failure is ever reported.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
