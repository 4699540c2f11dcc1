/*
 * Creates image views for resolved ad images and reports through ImageLoadCallback whether a view
 * got its image from a URL, got a Drawable, or was cleared.
 */
package com.naver.gfpsdk.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.naver.gfpsdk.ResolvedImage;

import androidx.annotation.NonNull;

/**
 * 이미지 로딩 클라이언트.
 */
public interface ImageLoader {

    @NonNull
    ImageView createImageView(@NonNull final Context context, @NonNull final ResolvedImage resolvedImage, @NonNull final ImageLoadCallback callback);

    interface ImageLoadCallback {

        void onLoadUrl(@NonNull final ImageView imageView, @NonNull final String imageUrl);

        void onLoadDrawable(@NonNull final ImageView imageView, @NonNull final Drawable drawable);

        void onLoadCleared(@NonNull final ImageView imageView);
    }
}
