/*
 * Holds the string keys that name native ad assets, such as the title, body, images, video, icon,
 * call to action and slot impression entries; all members are constants and the private
 * constructor leaves INSTANCE as the only object.
 */
package com.naver.gfpsdk.internal;

import org.jetbrains.annotations.NotNull;

public final class NativeAssetKeys {
    @NotNull
    public static final String advertiserKey = "advertiser";
    @NotNull
    public static final String titleKey = "title";
    @NotNull
    public static final String bodyKey = "body";
    @NotNull
    public static final String mainImageKey = "main_image";
    /**
     * Blur variants pair with their plain keys: main_image with main_blur_image, and
     * main_video_thumbnail_image with main_blur_video_thumbnail_image.
     */
    @NotNull
    public static final String mainBlurImageKey = "main_blur_image";
    @NotNull
    public static final String mainVideoKey = "main_video";
    @NotNull
    public static final String mainVideoThumbnailImageKey = "main_video_thumbnail_image";
    @NotNull
    public static final String mainBlurVideoThumbnailImageKey = "main_blur_video_thumbnail_image";
    @NotNull
    public static final String iconKey = "icon";
    @NotNull
    public static final String callToActionKey = "call_to_action";
    @NotNull
    public static final String noticeKey = "notice";
    @NotNull
    public static final String socialContextKey = "social_context";
    @NotNull
    public static final String mainMarkupKey = "main_markup";
    @NotNull
    public static final String slotImpression1pxKey = "slot_impression_1px";
    @NotNull
    public static final String slotViewableImpKey = "slot_viewable_imp";
    /**
     * Single shared instance; the keys are static, so it carries no state of its own.
     */
    @NotNull
    public static final NativeAssetKeys INSTANCE = new NativeAssetKeys();

    private NativeAssetKeys() {
    }
}
