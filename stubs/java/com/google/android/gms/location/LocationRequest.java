// Stand-in for Google Play services' location request (play-services-location): the wanted
// update interval and accuracy.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private long interval = 3600000L;
    private long fastestInterval = 600000L;
    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;

    public static LocationRequest create() { return new LocationRequest(); }

    public long getInterval() { return interval; }
    /**
     * Accepts any value here; Play services' setInterval throws on a negative interval.
     */
    public LocationRequest setInterval(long interval) { this.interval = interval; return this; }
    public long getFastestInterval() { return fastestInterval; }
    public LocationRequest setFastestInterval(long fastestInterval) { this.fastestInterval = fastestInterval; return this; }
    public int getPriority() { return priority; }
    public LocationRequest setPriority(int priority) { this.priority = priority; return this; }
}
