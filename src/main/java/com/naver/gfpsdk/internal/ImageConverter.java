/*
 * Turns a decoded bitmap, together with the request that produced it, into a non-null Image.
 */
package com.naver.gfpsdk.internal;

import android.graphics.Bitmap;

import com.naver.gfpsdk.Image;

import image.ImageRequest;
import org.jetbrains.annotations.NotNull;

public interface ImageConverter {
    @NotNull
    Image createImage(@NotNull ImageRequest request, @NotNull Bitmap bitmap);
}
