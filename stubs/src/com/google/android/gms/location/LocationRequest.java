// Stand-in for Google Play services' LocationRequest: how often and how precisely fixes are
// wanted. FusedLocationApi turns it into LocationManager registrations.
package com.google.android.gms.location;

public final class LocationRequest {

    /** Use the most precise provider available (GPS), helped by the network provider. */
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private int priority = PRIORITY_HIGH_ACCURACY;
    private long intervalMillis = 60 * 60 * 1000L;
    private long fastestIntervalMillis = intervalMillis / 6;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        this.intervalMillis = millis;
        return this;
    }

    /**
     * LocationManager has no lower bound on how often it delivers; the value is kept with the
     * request but the platform registration uses the interval alone.
     */
    public LocationRequest setFastestInterval(long millis) {
        this.fastestIntervalMillis = millis;
        return this;
    }

    int getPriority() {
        return priority;
    }

    long getInterval() {
        return intervalMillis;
    }
}
