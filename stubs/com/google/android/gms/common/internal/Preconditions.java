// Stand-in of Google Play services' Preconditions: the two checks the SDK copy
// app.ads.load.InterstitialAd makes.
package com.google.android.gms.common.internal;

import android.os.Looper;

public final class Preconditions {

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null)
            throw new NullPointerException(String.valueOf(errorMessage));
        return reference;
    }

    public static void checkMainThread(String errorMessage) {
        if (Looper.getMainLooper() != Looper.myLooper())
            throw new IllegalStateException(errorMessage);
    }
}
