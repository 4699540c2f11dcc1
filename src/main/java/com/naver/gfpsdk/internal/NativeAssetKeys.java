package com.naver.gfpsdk.internal;

import z8.l_2;

/**
 * Constant names of native ad asset keys. The constructor is private, so INSTANCE is the only
 * object. Each blur key is separate from its plain counterpart and is not derived from it.
 */
public final class NativeAssetKeys {
    @l_2
    public static final String advertiserKey = "advertiser";
    @l_2
    public static final String titleKey = "title";
    @l_2
    public static final String bodyKey = "body";
    @l_2
    public static final String mainImageKey = "main_image";
    @l_2
    public static final String mainBlurImageKey = "main_blur_image";
    @l_2
    public static final String mainVideoKey = "main_video";
    @l_2
    public static final String mainVideoThumbnailImageKey = "main_video_thumbnail_image";
    @l_2
    public static final String mainBlurVideoThumbnailImageKey = "main_blur_video_thumbnail_image";
    @l_2
    public static final String iconKey = "icon";
    @l_2
    public static final String callToActionKey = "call_to_action";
    @l_2
    public static final String noticeKey = "notice";
    @l_2
    public static final String socialContextKey = "social_context";
    @l_2
    public static final String mainMarkupKey = "main_markup";
    @l_2
    public static final String slotImpression1pxKey = "slot_impression_1px";
    @l_2
    public static final String slotViewableImpKey = "slot_viewable_imp";
    @l_2
    public static final NativeAssetKeys INSTANCE = new NativeAssetKeys();

    private NativeAssetKeys() {
    }
}
