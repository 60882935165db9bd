// Stand-in of AdMob's NativeAdOptions (Google Mobile Ads SDK): the app sets no option.
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static final class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
