/* Stand-in for the Google Play services class com.google.android.gms.location.LocationResult (see README, Stand-ins). */
package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

/**
 * A batch of locations, oldest first.
 */
public final class LocationResult {
    private final List<Location> locations;

    private LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public static LocationResult create(List<Location> locations) {
        return new LocationResult(locations);
    }

    /** The newest location, or null when there is none. */
    public Location getLastLocation() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }
}
