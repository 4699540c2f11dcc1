// Stand-in for Google Play services' location entry point.
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;

public final class LocationServices {
    private LocationServices() {}

    /**
     * The returned client checks only the GPS switch, not Play services.
     */
    public static SettingsClient getSettingsClient(Activity activity) { return new SettingsClient(activity); }

    public static SettingsClient getSettingsClient(Context context) { return new SettingsClient(context); }
}
