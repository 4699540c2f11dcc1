// Stand-in for Google Play services' location-settings answer: the device's location settings suit the request.
package com.google.android.gms.location;

public final class LocationSettingsResponse {
    LocationSettingsResponse() {}
}
