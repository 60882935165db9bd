// Stand-in of a Google Mobile Ads SDK internal: the exception reporter, named as the SDK copies
// in app.ads and ads.rewarded call it. It writes to the Android log.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public final class bo {

    private static final bo INSTANCE = new bo();

    public static bo c(Context context) {
        return INSTANCE;
    }

    public void a(Throwable error, String tag) {
        Log.e("Ads", tag, error);
    }
}
