/*
 * Synchronous contract exposing five non-null device strings, writes of key/value entries or of
 * key, value and extra triples, and a clearCache call.
 */
package app.account;

import org.jetbrains.annotations.NotNull;

public interface DeviceInfoStore {
    @NotNull
    String getPlatform();

    @NotNull
    String getDeviceModel();

    @NotNull
    String getDeviceName();

    @NotNull
    String getOsVersion();

    @NotNull
    String getLocale();

    void clearCache();

    void putEntry(@NotNull String key, @NotNull String value);

    void putExtras(@NotNull String key, @NotNull String value, @NotNull String extra);
}
