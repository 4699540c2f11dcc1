/*
 * Minimal asset accessors: one main image, plus extra text, images and labelled text looked up by
 * string key, all nullable.
 */
package com.naver.gfpsdk.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.gfpsdk.Image;
import com.naver.gfpsdk.LabelOption;

public interface NativeSimpleAssetProvider {
    @Nullable
    Image getImage();

    @Nullable
    String getExtraText(@NonNull String key);

    @Nullable
    Image getExtraImage(@NonNull String key);

    @Nullable
    LabelOption getExtraTextWithOption(@NonNull String key);
}
