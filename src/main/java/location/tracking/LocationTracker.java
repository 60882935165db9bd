/*
 * Runs one position search on the fused location provider, with an optional timeout. start resets
 * the filter, schedules the timeout and requests updates. The last location of each fused result
 * goes through the filter. The filter's listener passes ordinary readings to the PositionListener.
 * On the first accurate fix it reports onPositionReady and stops tracking. If the timeout fires
 * first, tracking stops and onPositionFailed is reported. The active flag keeps filter output from
 * reaching the caller outside a running search.
 */
package location.tracking;

import app.miteto.support.AccuracyConfig;
import app.miteto.support.DelayedTask;

import location.PositionListener;

import logging.Logger;

import android.app.Activity;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

import it.miteto.utility.FindLocationFirebaseConfig;

public class LocationTracker {
    private final FusedLocationProviderClient fusedClient;
    private PositionListener callback;
    private final AccuracyConfig fusedConfig;
    private LocationRequest request;
    private LocationCallback fusedCallback;
    /**
     * True while updates are requested. start uses it to remove the previous request before making
     * a new one.
     */
    private Boolean requesting;

    private final LocationFilter filter;
    private long startTimeMillis = 0;

    private final Runnable timeoutTask = this::onTimeout;

    private final DelayedTask timeoutTimer =
            new DelayedTask();

    private boolean active = false;

    public LocationTracker(
            Activity activity,
            PositionListener callback) {
        this.callback = callback;
        fusedConfig = new FindLocationFirebaseConfig().getFusedConfig();
        requesting = false;
        fusedClient = LocationServices.getFusedLocationProviderClient(activity);
        filter = new LocationFilter(
                fusedConfig,
                new LocationFilter.Listener() {
                    @Override
                    public void onAccurateLocation(Location location) {
                        // Clearing active before the callback means any further filter output from
                        // this round, including a repeated delivery, is ignored.
                        if (active) {
                            active = false;

                            callback.onPositionReady(location);
                            // Stopping with true also cancels the timeout, so onPositionFailed
                            // cannot follow a successful fix.
                            stopTracking(true);
                        }
                    }

                    @Override
                    public void onLocationChanged(Location location) {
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

    private void onTimeout() {
        // Updates and filter timers are stopped before the failure is reported, so no new readings
        // or filter timers are left running when onPositionFailed is called.
        stopTracking(true);
        callback.onPositionFailed();
        active = false;
    }

    private void notifyLocation(Location location) {
        callback.onLocationChanged(location);
    }

    public void stop() {
        stopTracking(true);
    }

    /**
     * timeoutMillis is only read when useTimeout is true. Location callbacks run on the looper of
     * the thread that calls start.
     */
    public void start(Long timeoutMillis, boolean useTimeout) {
        active = true;
        startTimeMillis = System.currentTimeMillis();

        // evitare sovrapposizioni

        if (requesting) {
            // This also cancels the old timeout and filter timers, which are then started afresh
            // by the reset and scheduling below.
            stopTracking(true);
        }

        filter.reset();

        // start timeout

        if (useTimeout) {
            timeoutTimer.schedule(
                    timeoutTask,
                    timeoutMillis
            );
        }

        // start tracking

        fusedClient.requestLocationUpdates(
                request,
                fusedCallback,
                Looper.myLooper()
        );
        requesting = true;
    }

    // =========================================================
    // STOP / CLEAR
    // =========================================================

    public void stopTracking(boolean cancelTimeout) {
        // Each step has its own try, so a failure in one is logged and the remaining steps,
        // including clearing requesting, still run.
        try {
            filter.cancelTimers();
        } catch (Exception e) {
            Logger.logException(getClass(), e);
        }

        try {
            fusedClient.removeLocationUpdates(fusedCallback);
        } catch (Exception e) {
            Logger.logException(getClass(), e);
        }

        // Passing false leaves a pending timeout in place, so onTimeout can still fire later.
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
        new LocationSettingsRequest.Builder().addLocationRequest(request);
    }

    private void createFusedCallback() {
        fusedCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                super.onLocationResult(result);
                // Only the newest location of each batch is filtered; the callback reaches the
                // filter through the static accessor.
                getFilter(LocationTracker.this).onLocationChanged(
                        result.getLastLocation()
                );
            }
        };
    }

    private void buildLocationRequest() {
        // Asks for updates every 2000 ms at high accuracy and accepts them as often as every 1000
        // ms. The first update may be held back until an accurate fix is available.
        request =
                new LocationRequest.Builder(
                        2_000
                )
                        .setMinUpdateIntervalMillis(
                                1_000
                        )
                        .setIntervalMillis(
                                2_000
                        )
                        .setPriority(
                                LocationRequest.PRIORITY_HIGH_ACCURACY
                        )
                        .setWaitForAccurateLocation(
                                true
                        )
                        .build();
    }

    /**
     * These package-level accessors expose the private active flag, the filter and the
     * notification path to other code in this package.
     */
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
