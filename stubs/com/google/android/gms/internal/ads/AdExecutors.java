// Stand-in of a Google Mobile Ads SDK internal: the SDK's background executor, named as the SDK
// copy app.ads.load.InterstitialAd calls it.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class AdExecutors {

    public static final Executor background = Executors.newSingleThreadExecutor();
}
