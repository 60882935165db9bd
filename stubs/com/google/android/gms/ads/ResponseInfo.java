// Stand-in of AdMob's ResponseInfo (Google Mobile Ads SDK): the app only names the type.
package com.google.android.gms.ads;

public final class ResponseInfo {

    private ResponseInfo() {
    }
}
