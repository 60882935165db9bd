// Stand-in of a Google Mobile Ads SDK internal: the interstitial loader, named as the SDK copies
// app.ads.load.InterstitialAd and LoadTask call it. No ad service here: an interstitial loads at
// once, and showing it reports it shown and then dismissed.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ads.load.InterstitialAd;

public final class sk {

    public sk(Context context, String adUnitId) {
    }

    public void f(AdRequest request, InterstitialAdLoadCallback callback) {
        callback.onAdLoaded(new LoadedInterstitial());
    }

    private static final class LoadedInterstitial extends InterstitialAd {
        private FullScreenContentCallback callback;

        @Override
        public void setImmersiveMode(boolean immersiveMode) {
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            if (callback == null)
                return;
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }

        @Override
        public ResponseInfo getResponseInfo() {
            return null;
        }
    }
}
