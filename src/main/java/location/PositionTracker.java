package location;

import android.app.Activity;

import it.miteto.utility.FindLocationFirebaseConfig;

import location.tracking.LocationTracker;

/**
 * The session of the save-position screens. It fails when no accurate fix came within twice the
 * config's critical time, so the relaxed threshold gets as long as the strict one had.
 */
public class PositionTracker extends LocationTracker {

    public PositionTracker(Activity activity, PositionListener listener) {
        super(activity, listener);
    }

    public void start() {
        start(2_000L * new FindLocationFirebaseConfig().getFusedConfig().criticalTimeSeconds, true);
    }
}
