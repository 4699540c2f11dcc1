/*
 * Full set of native ad assets, built on the image and keyed extras of NativeSimpleAssetProvider:
 * title, body, call to action, advertiser, icon, notice and social context. Each text asset has a
 * plain String getter and a WithOption getter returning a LabelOption, and every getter is
 * nullable.
 */
package com.naver.gfpsdk.mediation;

import androidx.annotation.Nullable;

import com.naver.gfpsdk.AdStyleOption;
import com.naver.gfpsdk.Image;
import com.naver.gfpsdk.LabelOption;

public interface NativeAssetProvider extends NativeSimpleAssetProvider {
    @Nullable
    String getTitle();

    @Nullable
    String getBody();

    @Nullable
    String getCallToAction();

    @Nullable
    String getAdvertiserName();

    @Nullable
    Image getIcon();

    @Nullable
    String getNotice();

    @Nullable
    String getSocialContext();

    @Nullable
    LabelOption getTitleWithOption();

    @Nullable
    LabelOption getBodyWithOption();

    @Nullable
    LabelOption getCallToActionWithOption();

    @Nullable
    LabelOption getAdvertiserNameWithOption();

    @Nullable
    LabelOption getNoticeWithOption();

    @Nullable
    LabelOption getSocialContextWithOption();

    @Nullable
    AdStyleOption getAdStyleOption();
}
