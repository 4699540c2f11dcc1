package com.naver.gfpsdk.internal.mediation.display;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies a string key that identifies the implementing object.
 */
public interface KeyProvider {
    @NotNull
    String getKey();
}
