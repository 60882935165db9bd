package utils;

import android.location.Location;

import java.util.Locale;

/**
 * Text of a position as latitude and longitude in degrees.
 */
public abstract class LocationFormatter {

    public static String format(Location location) {
        return String.format(Locale.US, "%.6f, %.6f", location.getLatitude(), location.getLongitude());
    }
}
