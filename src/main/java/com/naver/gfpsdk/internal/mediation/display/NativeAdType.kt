/*
 * Maps the native ad type codes 102 through 109 to configuration class names and a flag. Only
 * EXPAND_VIDEO_PLUS_V2 has the flag set.
 */
package com.naver.gfpsdk.internal.mediation.display

internal enum class NativeAdType(
    val code: Int,
    val className: String,
    val isFlagged: Boolean
) {
    EXPAND_VIDEO(102, "com.naver.gfpsdk.mediation.expandvideo.ExpandVideoConfiguration", false),
    COUNTDOWN(103, "com.naver.gfpsdk.mediation.countdown.CountDownConfiguration", false),
    EXPAND_IMAGE(104, "com.naver.gfpsdk.mediation.expandimage.ExpandImageConfiguration", false),
    EXPAND_VIDEO_PLUS(105, "com.naver.gfpsdk.mediation.expandvideoplus.ExpandVideoPlusConfiguration", false),
    DRAG_EXPAND_IMAGE(
        106,
        "com.naver.gfpsdk.mediation.dragexpandimage.DragExpandImageConfiguration",
        false
    ),
    EXPAND_VIDEO_PLUS_V2(
        107,
        "com.naver.gfpsdk.mediation.expandvideoplusv2.ExpandVideoPlusV2Configuration",
        true
    ),
    DOUBLE_CROWN(108, "com.naver.gfpsdk.mediation.doublecrown.DoubleCrownConfiguration", false),
    EXPAND_DOUBLE_CROWN(
        109,
        "com.naver.gfpsdk.mediation.expanddoublecrown.ExpandDoubleCrownConfiguration",
        false
    );

    companion object {
        @JvmStatic
        fun fromCode(code: Int?): NativeAdType? {
            return values().firstOrNull { it.code == code }
        }
    }
}
