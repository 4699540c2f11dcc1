package com.naver.gfpsdk.internal.mediation.display;

import com.naver.gfpsdk.internal.VideoAdCommonParam;

import z8.l_2;

/**
 * Supplies a renderer factory and builds media extension requests from video parameters.
 */
public interface AdProvider {
    @l_2
    MediaExtension.RendererFactory<? extends ImageContainer> getLoader();

    @l_2
    MediaExtension.MediaExtensionParams createRequest(@l_2 VideoAdCommonParam videoAdCommonParam);
}
