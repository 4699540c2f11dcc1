/*
 * Contract for an app's bundle id, platform, name and version, any of which may be null.
 */
package app.ads;

import androidx.annotation.Nullable;

public interface AppInfo {
    @Nullable
    String getBundleId();

    @Nullable
    String getPlatform();

    @Nullable
    String getName();

    @Nullable
    String getVersion();
}
