/*
 * Decides when a stream of location readings has produced a fix good enough to report. reset
 * starts a round: it clears the state, stamps the start time and schedules two timers. Each
 * reading extends or breaks a streak of readings within the accuracy threshold. A long enough
 * streak makes that reading the candidate, which goes out through onAccurateLocation once the
 * minimum time has passed, either on a later reading or when a timer fires. Readings that are not
 * delivered are forwarded as plain updates.
 */
package location.tracking;

import app.miteto.support.AccuracyConfig;
import app.miteto.support.DelayedTask;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public class LocationFilter implements LocationListener {

    public interface Listener {
        void onAccurateLocation(Location location);

        void onLocationChanged(Location location);
    }

    private final Listener listener;

    /**
     * A reading passes when getAccuracy() is at or below the threshold. minAccuracyCritical
     * replaces minAccuracy once the critical time since reset has passed.
     */
    private final float minAccuracy;
    private final float minAccuracyCritical;
    private final int minCount;

    private final long minTimeMillis;
    private final long criticalTimeMillis;

    /**
     * Starts at 0, so before the first reset both elapsed-time checks see a huge gap and report
     * their time as passed.
     */
    private long lastResetTime = 0;

    private Location candidate = null;

    private int consecutiveAccurate;

    private final DelayedTask minTimeTimer;
    private final DelayedTask criticalTimer;

    public LocationFilter(
            AccuracyConfig config,
            Listener listener
    ) {
        this.minAccuracy = config.minAccuracy;

        this.minAccuracyCritical = config.minAccuracyCriticalTime;

        this.minCount = config.minCountAccuracy;

        this.listener = listener;

        // The cast applies before the multiply, so seconds are converted in long arithmetic; for
        // example, 30 seconds becomes 30000 ms.
        this.minTimeMillis = (long) config.minTimeSeconds * 1000;
        this.criticalTimeMillis = (long) config.criticalTimeSeconds * 1000;

        this.minTimeTimer =
                new DelayedTask();

        this.criticalTimer =
                new DelayedTask();
    }

    /* =====================================================
     * TIMERS
     * ===================================================== */

    private boolean isAccurate(Location location) {

        float threshold =
                isCriticalTimeElapsed()
                        ?
                        minAccuracyCritical
                        :
                        minAccuracy;

        return location.getAccuracy() <= threshold;
    }

    private boolean isCriticalTimeElapsed() {
        long now = System.currentTimeMillis();

        long elapsed = now - lastResetTime;

        return elapsed >= criticalTimeMillis;
    }

    private boolean isMinTimeElapsed() {

        long now = System.currentTimeMillis();

        long elapsed = now - lastResetTime;

        return elapsed >= minTimeMillis;
    }

    /**
     * Delivers only if a candidate already exists. If none exists yet, a later reading that
     * creates one is delivered straight from onLocationChanged, because the minimum time has then
     * passed.
     */
    private void onMinTimeElapsed() {

        if (candidate != null) {
            deliver(candidate);
        }
    }

    private void onCriticalTimeElapsed() {
        if (candidate != null) {
            deliver(candidate);
        }
    }

    private void deliver(Location location) {
        // Timers are cancelled before notifying, so a pending timer cannot deliver again in this
        // round. The candidate itself stays set until the next reset.
        cancelTimers();

        listener.onAccurateLocation(location);
    }

    /* =====================================================
     * EVENTS
     * ===================================================== */

    public void reset() {
        candidate = null;

        lastResetTime =
                System.currentTimeMillis();

        consecutiveAccurate = 0;

        minTimeTimer.cancel();
        minTimeTimer.schedule(
                this::onMinTimeElapsed,
                minTimeMillis
        );

        criticalTimer.cancel();
        criticalTimer.schedule(
                this::onCriticalTimeElapsed,
                criticalTimeMillis
        );
    }

    public void cancelTimers() {
        minTimeTimer.cancel();
        criticalTimer.cancel();
    }

    @Override
    public void onLocationChanged(Location location) {
        // =====================================================
        // ACCURATE COUNT
        // =====================================================

        if (isAccurate(location)) {
            consecutiveAccurate++;
        } else {
            // Any reading outside the threshold restarts the streak: with minCount 3, the readings
            // pass, pass, fail, pass leave the count at 1.
            consecutiveAccurate = 0;
        }

        // =====================================================
        // CANDIDATE PROMOTION
        // =====================================================

        if (consecutiveAccurate >= minCount) {
            // Once set, the candidate is only replaced by a newer qualifying reading and is never
            // cleared by a failing one.
            candidate = location;
        }

        // =====================================================
        // MIN TIME ELAPSED?
        // =====================================================

        if (isMinTimeElapsed() && candidate != null) {
            deliver(candidate);
            // Returning here keeps a delivered reading from also being forwarded as an ordinary
            // update.
            return;
        }

        listener.onLocationChanged(location);
    }

    @Override public void onProviderEnabled(String provider) {}
    @Override public void onProviderDisabled(String provider) {}
    @Override public void onStatusChanged(String provider, int status, Bundle extras) {}
}
