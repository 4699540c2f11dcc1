/*
 * Slot spec that builds a NativeAdBinder for a native normal ad inside a given container with the
 * given options.
 */
package com.naver.gfpsdk.internal.mediation.display;

import android.view.ViewGroup;

import com.naver.gfpsdk.GfpNativeAdOptions;

import org.jetbrains.annotations.NotNull;

public interface NativeAdFactory extends SlotSpec {
    @NotNull
    NativeAdBinder create(@NotNull ViewGroup containerView, @NotNull GfpNativeAdOptions options, @NotNull NativeNormalAd nativeAd);
}
