package app.navigation2;

import android.os.SystemClock;

/**
 * Times one navigation from its creation to stop() and keeps the largest distance to the
 * destination seen on the way, in metres.
 */
public class RouteTracker {
    public Float maxDistance = 0f;
    private final long startMillis = SystemClock.elapsedRealtime();
    private long stopMillis = -1;

    public boolean isStopped() {
        return stopMillis >= 0;
    }

    public void stop() {
        stopMillis = SystemClock.elapsedRealtime();
    }

    public long getElapsedSeconds() {
        return ((isStopped() ? stopMillis : SystemClock.elapsedRealtime()) - startMillis) / 1000;
    }
}
