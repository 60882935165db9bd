// Stand-in of a Google Mobile Ads SDK internal: the registry that reads a flag's value, named as
// the SDK copy app.ads.load.InterstitialAd calls it.
package com.google.android.gms.internal.ads;

public final class FlagRegistry {

    private static final FlagRegistry INSTANCE = new FlagRegistry();

    public static FlagRegistry getInstance() {
        return INSTANCE;
    }

    public Object getValue(mf flag) {
        return flag.e();
    }
}
