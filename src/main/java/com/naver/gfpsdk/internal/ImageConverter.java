package com.naver.gfpsdk.internal;

import android.graphics.Bitmap;

import com.naver.gfpsdk.Image;

import image.ImageRequest;
import z8.l_2;

/**
 * Wraps a decoded bitmap and the request that produced it into an Image.
 */
public interface ImageConverter {
    @l_2
    Image createImage(@l_2 ImageRequest request, @l_2 Bitmap bitmap);
}
