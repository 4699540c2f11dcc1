package com.naver.gfpsdk.internal.mediation.display;

import com.naver.gfpsdk.internal.NativeData;

import org.jetbrains.annotations.Nullable;

/**
 * Adds the ad's link config to the key from KeyProvider.
 */
public interface ConfigHolder extends KeyProvider {
    @Nullable
    NativeData.Link getConfig();
}
