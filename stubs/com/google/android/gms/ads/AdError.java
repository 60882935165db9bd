// Stand-in of AdMob's AdError (Google Mobile Ads SDK): the message the app logs.
package com.google.android.gms.ads;

public class AdError {

    private final String message;

    public AdError(int code, String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
