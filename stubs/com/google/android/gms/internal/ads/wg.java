// Stand-in of a Google Mobile Ads SDK internal: a flag group, named as the SDK copy
// app.ads.load.InterstitialAd calls it. Off here, so an interstitial loads on the calling thread.
package com.google.android.gms.internal.ads;

public final class wg {

    public static final mf i = new mf(Boolean.FALSE);
}
