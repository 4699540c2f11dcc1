package com.naver.gfpsdk.internal.mediation.display;

import android.view.ViewGroup;

import com.naver.gfpsdk.GfpNativeAdOptions;

import z8.l_2;

/**
 * Creates a binder for a native normal ad inside the given container.
 */
public interface NativeAdFactory extends SlotSpec {
    @l_2
    NativeAdBinder create(@l_2 ViewGroup containerView, @l_2 GfpNativeAdOptions options, @l_2 NativeNormalAd nativeAd);
}
