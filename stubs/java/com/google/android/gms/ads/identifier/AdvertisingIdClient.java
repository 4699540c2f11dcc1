// Stand-in for Google Play services' advertising-id client (play-services-ads-identifier): this
// machine has no Google Play services, so the lookup fails the way it does on a device without them.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import java.io.IOException;

public class AdvertisingIdClient {
    /** Statuses as Google Play services reports them: 1 = SERVICE_MISSING. */
    private static final int SERVICE_MISSING = 1;

    public static Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new GooglePlayServicesNotAvailableException(SERVICE_MISSING);
        }
        throw new IOException("Google Play services did not answer");
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() { return id; }
        public boolean isLimitAdTrackingEnabled() { return limitAdTrackingEnabled; }
    }
}
