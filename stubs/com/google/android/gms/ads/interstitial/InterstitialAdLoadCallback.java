// Stand-in of AdMob's InterstitialAdLoadCallback (Google Mobile Ads SDK). The loaded ad is the
// app's copy of the SDK's InterstitialAd (app.ads.load.InterstitialAd).
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

import app.ads.load.InterstitialAd;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
