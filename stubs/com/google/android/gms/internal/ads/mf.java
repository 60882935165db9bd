// Stand-in of a Google Mobile Ads SDK internal: a runtime flag, named as the SDK copies in
// app.ads and ads.rewarded call it.
package com.google.android.gms.internal.ads;

public final class mf {

    private final Object value;

    mf(Object value) {
        this.value = value;
    }

    public Object e() {
        return value;
    }
}
