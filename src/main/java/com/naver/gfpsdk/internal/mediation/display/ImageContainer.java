/*
 * Wraps a view holding a list of image views, which can be read or replaced as a whole.
 */
package com.naver.gfpsdk.internal.mediation.display;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ImageContainer {
    @NotNull
    List<ImageView> getImages();

    void setImages(@NotNull List<? extends ImageView> imageViews);

    @NotNull
    View getView();
}
