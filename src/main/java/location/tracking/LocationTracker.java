package location.tracking;

import app.miteto.support.AccuracyConfig;
import app.miteto.support.DelayedTask;

import listener.TrackingListener;

import logging.Logger;

import android.app.Activity;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import it.miteto.utility.FindLocationFirebaseConfig;

import l3.d_2;
import l3.f_2;

/**
 * Wraps the fused location client and passes filtered fixes to the listener. A session ends after
 * one accurate fix, a timeout or a stop.
 */
public class LocationTracker {
    private final l3.b_2 fusedClient;
    private TrackingListener callback;
    private final AccuracyConfig fusedConfig;
    private LocationRequest request;
    private d_2 fusedCallback;
    private Boolean requesting;

    private final LocationFilter filter;
    private long startTimeMillis = 0;

    /**
     * The same Runnable instance is scheduled on every start and cancelled on every stop.
     */
    private final Runnable timeoutTask = this::onTimeout;

    private final DelayedTask timeoutTimer =
            new DelayedTask();

    private boolean active = false;

    public LocationTracker(
            Activity activity,
            TrackingListener callback) {
        this.callback = callback;
        fusedConfig = new FindLocationFirebaseConfig().getFusedConfig();
        requesting = false;
        fusedClient = l3.e_2.a(activity);
        filter = new LocationFilter(
                fusedConfig,
                new LocationFilter.Listener() {
                    @Override
                    public void onAccurateLocation(Location location) {
                        // The flag is cleared before the listener runs, so a fix or timer that
                        // arrives later in the same session cannot deliver a second accurate
                        // location.
                        if (active) {
                            active = false;

                            callback.onAccurateLocation(location);
                            // Removes updates and cancels the timeout once the accurate fix has
                            // been handed over.
                            stopTracking(true);
                        }
                    }

                    @Override
                    public void onLocationChanged(Location location) {
                        // Fixes that arrive after the session ended are dropped rather than
                        // forwarded.
                        if (active) {
                            notifyLocation(location);
                        }
                    }
                }
        );

        createFusedCallback();
        buildLocationRequest();
        applyLocationRequest();
    }

    /**
     * Updates are removed before the listener hears of the timeout. The flag is cleared only after
     * the listener returns.
     */
    private void onTimeout() {
        stopTracking(true);
        callback.onTimeout();
        active = false;
    }

    private void notifyLocation(Location location) {
        callback.onLocationChanged(location);
    }

    public void stop() {
        stopTracking(true);
    }

    /**
     * The flag is set first, so the filter callbacks accept fixes from this session onward.
     */
    public void start(Long timeoutMillis, boolean useTimeout) {
        active = true;
        startTimeMillis = System.currentTimeMillis();

        // evitare sovrapposizioni

        if (requesting) {
            // Removes the old callback and timers before new ones are scheduled, so two sessions
            // never overlap.
            stopTracking(true);
        }

        // Restarts the filter's clocks and clears its candidate. This must come before updates are
        // requested, so that the first fix is timed from this start.
        filter.reset();

        // start timeout

        if (useTimeout) {
            // The timeout is scheduled only when useTimeout is true. Otherwise the session ends
            // only on an accurate fix or a stop.
            timeoutTimer.schedule(
                    timeoutTask,
                    timeoutMillis
            );
        }

        // start tracking

        fusedClient.d(
                request,
                fusedCallback,
                Looper.myLooper()
        );
    }

    // =========================================================
    // STOP / CLEAR
    // =========================================================

    public void stopTracking(boolean cancelTimeout) {
        try {
            filter.cancelTimers();
        } catch (Exception e) {
            Logger.logException(getClass(), e);
        }

        try {
            fusedClient.a(fusedCallback);
        } catch (Exception e) {
            Logger.logException(getClass(), e);
        }

        if (cancelTimeout) {
            try {
                timeoutTimer.cancel();
            } catch (Exception e) {
                Logger.logException(getClass(), e);
            }
        }

        requesting = false;
    }

    private void applyLocationRequest() {
        new f_2.a_2().a(request);
    }

    private void createFusedCallback() {
        // Every batch result goes to the filter, which decides what reaches the listener.
        fusedCallback = new d_2() {
            @Override
            public void b(LocationResult result) {
                super.b(result);
                getFilter(LocationTracker.this).onLocationChanged(
                        result.c()
                );
            }
        };
    }

    private void buildLocationRequest() {
        request =
                new LocationRequest.a_2(
                        2_000
                )
                        .i(
                                1_000
                        )
                        .d(
                                2_000
                        )
                        .j(
                                100
                        )
                        .k(
                                true
                        )
                        .a();
    }

    static boolean isActive(LocationTracker tracker) {
        return tracker.active;
    }

    static LocationFilter getFilter(LocationTracker tracker) {
        return tracker.filter;
    }

    static void setActive(LocationTracker tracker, boolean active) {
        tracker.active = active;
    }

    static void deliverFilteredLocation(
            LocationTracker tracker,
            Location location
    ) {
        tracker.notifyLocation(
                location
        );
    }
}
