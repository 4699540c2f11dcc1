/*
 * A TextureView that sizes itself to a target aspect ratio under one of several resize rules and
 * applies an optional anchored scale-and-offset transform to the drawn content. onMeasure derives
 * the view's size from the aspect ratio and resize type, and onLayout then rebuilds the transform
 * matrix from the new measured size. The setters that change sizing call requestLayout, while
 * setTransformOption applies the matrix at once.
 */
package com.naver.ads.video.player

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.TextureView
import androidx.annotation.IntDef

class ResizableTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TextureView(context, attrs, defStyleAttr) {
    private var resizeType: Int = ResizeType.AUTO
    private var aspectRatio: Float = DEFAULT_ASPECT_RATIO
    private var transformOption: TransformOption? = null

    /**
     * A null option passes null to setTransform, which resets the view to the identity transform;
     * the matrix depends on the measured size, so it is rebuilt after each layout.
     */
    private fun applyTransform() {
        setTransform(transformOption?.toMatrix(measuredWidth, measuredHeight))
    }

    /**
     * The two scale arguments become the option's size and are divided by the view's width and
     * height in TransformOption.toMatrix, so they act as target sizes in pixels.
     */
    fun setAnchoredTransform(
        @AnchorType type: Int = AnchorType.CENTER,
        scaleHorizontal: Float = 0f,
        scaleVertical: Float = 0f,
        transX: Float = 0f,
        transY: Float = 0f,
    ) {
        setTransformOption(TransformOption(PointF(scaleHorizontal, scaleVertical), PointF(transX, transY), type))
    }

    fun setResizeType(resizeType: Int) {
        if (this.resizeType != resizeType) {
            this.resizeType = resizeType
            requestLayout()
        }
    }

    fun setAspectRatio(aspectRatio: Float) {
        // Ratios of zero or below are ignored, and an unchanged ratio skips the relayout.
        if (aspectRatio > 0 && this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio
            requestLayout()
        }
    }

    fun setTransformOption(transformOption: TransformOption?) {
        this.transformOption = transformOption
        applyTransform()
    }

    fun getTransformOption(): TransformOption? {
        return transformOption
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        applyTransform()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = MeasureSpec.getSize(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)

        val widthF = width.toFloat()
        val heightF = height.toFloat()
        val viewRatio = widthF / heightF
        // Relative gap between the target and view ratios, positive when the content is wider than
        // the view; for a 1080x1080 view and the default 16/9 ratio, diff is about 0.78.
        val diff = aspectRatio / viewRatio - 1

        when (resizeType) {
            // AUTO fits the content inside the bounds: in that 1080x1080 case height becomes 607
            // and width stays 1080, and a non-positive diff derives width from height instead;
            // with no height limit the height always follows the width.
            ResizeType.AUTO -> {
                if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                    height = (widthF / aspectRatio).toInt()
                } else {
                    if (diff > 0) {
                        height = (widthF / aspectRatio).toInt()
                    } else {
                        width = (heightF * aspectRatio).toInt()
                    }
                }
            }

            ResizeType.FIT_WIDTH -> {
                height = (widthF / aspectRatio).toInt()
            }

            ResizeType.FIT_HEIGHT -> {
                width = (height * aspectRatio).toInt()
            }

            // CROP grows the other side instead so the content covers the bounds; the same
            // 1080x1080 case gives width 1920 with height 1080. STRETCH has no branch and keeps
            // the given size.
            ResizeType.CROP -> {
                if (diff > 0) {
                    width = (height * aspectRatio).toInt()
                } else {
                    height = (width / aspectRatio).toInt()
                }
            }
        }

        setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(value = [ResizeType.AUTO, ResizeType.FIT_WIDTH, ResizeType.FIT_HEIGHT, ResizeType.STRETCH, ResizeType.CROP])
    annotation class ResizeType {
        companion object {
            const val AUTO = 0
            const val FIT_WIDTH = 1
            const val FIT_HEIGHT = 2
            const val STRETCH = 3
            const val CROP = 4
        }
    }

    /**
     * Bit flags that can be combined; CENTER sets both centering bits.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(flag = true, value = [AnchorType.LEFT, AnchorType.RIGHT, AnchorType.TOP, AnchorType.BOTTOM, AnchorType.CENTER_HORIZONTAL, AnchorType.CENTER_VERTICAL, AnchorType.CENTER])
    annotation class AnchorType {
        companion object {
            const val LEFT = 0x1
            const val RIGHT = 0x2
            const val TOP = 0x4
            const val BOTTOM = 0x8
            const val CENTER_HORIZONTAL = 0x10
            const val CENTER_VERTICAL = 0x20
            const val CENTER = CENTER_HORIZONTAL or CENTER_VERTICAL
        }
    }

    companion object {
        const val DEFAULT_ASPECT_RATIO = 16 / 9f
    }
}
