// Stand-in of AdMob's MobileAds (Google Mobile Ads SDK): there is no ad service here, so
// initialising only checks the AdMob app id that the manifest must carry, as the SDK does.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MobileAds {

    public static void initialize(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null || info.metaData.get("com.google.android.gms.ads.APPLICATION_ID") == null)
                throw new IllegalStateException("Missing com.google.android.gms.ads.APPLICATION_ID");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
