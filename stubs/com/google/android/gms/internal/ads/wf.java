// Stand-in of a Google Mobile Ads SDK internal: the flag definitions, named as the SDK copy
// app.ads.load.InterstitialAd calls them. No remote flags here: background loading stays off.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class wf {

    public static final mf Yb = new mf(Boolean.FALSE);

    public static void a(Context context) {
    }
}
