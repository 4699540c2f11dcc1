package com.naver.gfpsdk.internal.mediation.display;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

import z8.l_2;

/**
 * A container view together with the image views it shows.
 */
public interface ImageContainer {
    @l_2
    List<ImageView> getImages();

    void setImages(@l_2 List<? extends ImageView> imageViews);

    @l_2
    View getView();
}
