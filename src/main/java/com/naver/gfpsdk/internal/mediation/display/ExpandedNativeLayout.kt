package com.naver.gfpsdk.internal.mediation.display

import android.content.Context

/**
 * ExpandedNative 레이아웃 치수 (dp)
 */

internal class ExpandedNativeLayout(context: Context, isWing: Boolean) : TemplateSpec(context, isWing) {
    override val widthPx: Int = 360

    // 기획 치수 (dp)
    override val width: Float = 360f // 전체 너비 360dp
    override val horizontalPadding: Float = 17f // 확장형에서는 17dp
    override val verticalPadding: Float = 17f // 상하 패딩 17dp
    override val iconSpacing: Float = 14f
    override val bodyHeight: Float = 45f
    override val titleHeight: Float = 108f // 미디어 높이
    override val ctaHeight: Float = 56f
    override val spacing: Float = 14f
    override val imageHeight: Float = 192f // 확장 높이 192dp
    /**
     * The collapsed height equals ctaHeight, so only the CTA row stays visible.
     */
    override val iconHeight: Float = 56f // Collapsed 모드: height 56dp
    override val titleWidth: Float = 176f // Title/Description 최대 너비 176dp
    override val imageSize: Float = 196f
    override val bodyWidth: Float = 196f

    /**
     * Wing layouts reserve 34dp more content height: 246dp against 212dp.
     */
    override val contentHeight: Float
        get() = if (isCompact) 246f else 212f
}
