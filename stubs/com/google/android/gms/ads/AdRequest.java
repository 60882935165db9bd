// Stand-in of AdMob's AdRequest (Google Mobile Ads SDK): a request with no targeting.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    /** The request the SDK's internal loaders take (named as the SDK copies in app.ads call it). */
    public AdRequest getInternalRequest() {
        return this;
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
