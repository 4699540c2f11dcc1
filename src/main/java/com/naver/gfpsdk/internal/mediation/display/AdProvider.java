/*
 * Supplies a renderer factory for image containers and turns common video ad parameters into a
 * media extension request.
 */
package com.naver.gfpsdk.internal.mediation.display;

import com.naver.gfpsdk.internal.VideoAdCommonParam;

import org.jetbrains.annotations.NotNull;

public interface AdProvider {
    @NotNull
    MediaExtension.RendererFactory<? extends ImageContainer> getLoader();

    @NotNull
    MediaExtension.MediaExtensionParams createRequest(@NotNull VideoAdCommonParam videoAdCommonParam);
}
