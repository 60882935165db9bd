// Stand-in of AdMob's NativeAd (Google Mobile Ads SDK): a loaded native ad, with no assets here.
package com.google.android.gms.ads.nativead;

public class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
