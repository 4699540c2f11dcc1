/*
 * Callback receiving a non-null GfpError for an ad error.
 */
package com.naver.gfpsdk.internal.mediation.display;

import com.naver.gfpsdk.GfpError;

import org.jetbrains.annotations.NotNull;

public interface AdErrorListener {
    void onAdError(@NotNull GfpError error);
}
