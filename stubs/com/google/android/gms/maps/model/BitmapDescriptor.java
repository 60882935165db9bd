/* Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.BitmapDescriptor (see README, Stand-ins). */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * A marker image.
 */
public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
