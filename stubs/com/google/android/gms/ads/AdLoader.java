// Stand-in of AdMob's AdLoader (Google Mobile Ads SDK): no ad service here, so a native ad loads
// at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {

    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * Loads at once and never fails in this stub; the SDK loads over the network and may report a
     * failure.
     */
    public void loadAd(AdRequest adRequest) {
        if (builder.nativeAdListener != null)
            builder.nativeAdListener.onNativeAdLoaded(new NativeAd());
        if (builder.adListener != null)
            builder.adListener.onAdLoaded();
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
