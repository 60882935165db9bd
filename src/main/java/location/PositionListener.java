package location;

import android.location.Location;

/**
 * Hears one position session: every fix, the accurate fix that ends it, or its failure.
 */
public interface PositionListener {
    void onLocationChanged(Location location);

    void onPositionReady(Location location);

    void onPositionFailed();
}
