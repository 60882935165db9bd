/* Stand-in for the Google Play services class com.google.android.gms.location.LocationRequest (see README, Stand-ins). */
package com.google.android.gms.location;

/**
 * How often and how precisely locations are wanted.
 */
public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    /**
     * Private here, while Play services makes this same constant public.
     */
    private static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    final long intervalMillis;
    final long minUpdateIntervalMillis;
    final float minUpdateDistanceMeters;
    final int priority;
    final boolean waitForAccurateLocation;

    private LocationRequest(Builder builder) {
        intervalMillis = builder.intervalMillis;
        // Not set, or above the interval: the interval.
        minUpdateIntervalMillis = builder.minUpdateIntervalMillis < 0 ? builder.intervalMillis
                : Math.min(builder.minUpdateIntervalMillis, builder.intervalMillis);
        minUpdateDistanceMeters = builder.minUpdateDistanceMeters;
        priority = builder.priority;
        waitForAccurateLocation = builder.waitForAccurateLocation;
    }

    public static final class Builder {
        private long intervalMillis;
        private long minUpdateIntervalMillis = -1;
        private float minUpdateDistanceMeters;
        private int priority = PRIORITY_BALANCED_POWER_ACCURACY;
        private boolean waitForAccurateLocation;

        public Builder(long intervalMillis) {
            this.intervalMillis = intervalMillis;
        }

        public Builder setIntervalMillis(long intervalMillis) {
            this.intervalMillis = intervalMillis;
            return this;
        }

        public Builder setMinUpdateIntervalMillis(long minUpdateIntervalMillis) {
            this.minUpdateIntervalMillis = minUpdateIntervalMillis;
            return this;
        }

        public Builder setMinUpdateDistanceMeters(float minUpdateDistanceMeters) {
            this.minUpdateDistanceMeters = minUpdateDistanceMeters;
            return this;
        }

        public Builder setPriority(int priority) {
            // Any int is stored with no check, while the Play services builder throws
            // IllegalArgumentException for a priority that is not one of its defined values.
            this.priority = priority;
            return this;
        }

        public Builder setWaitForAccurateLocation(boolean waitForAccurateLocation) {
            this.waitForAccurateLocation = waitForAccurateLocation;
            return this;
        }

        public LocationRequest build() {
            return new LocationRequest(this);
        }
    }
}
