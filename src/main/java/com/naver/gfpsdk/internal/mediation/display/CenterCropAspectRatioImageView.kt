/*
 * Sizes a center-cropped image view so its aspect ratio follows the required dimensions without
 * going past the content dimensions. It also supplies a factory that builds the view for the image
 * loader. onMeasure uses default measuring unless all four dimensions are positive. Otherwise it
 * branches on whether the content is at least as wide as it is tall.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.naver.gfpsdk.ResolvedImage
import com.naver.gfpsdk.internal.ImageLoader

internal class CenterCropAspectRatioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ResolvedImageView(context, attrs, defStyleAttr) {

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (getRequiredWidthPx() <= 0 || getRequiredHeightPx() <= 0 || getContentWidth() <= 0 || getContentHeight() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        var calculatedWidth = MeasureSpec.getSize(widthMeasureSpec)
        var calculatedHeight = MeasureSpec.getSize(heightMeasureSpec)
        var requiredWidth = getRequiredWidthPx()
        var requiredHeight = getRequiredHeightPx()
        var maxWidth = getContentWidth()
        var maxHeight = getContentHeight()
        // For landscape or square content, the height is settled first, and then the width is
        // checked against the scaled bounds. For example, required 300x100, content 600x200 and a
        // spec of 1080x50 give a scale of 0.5, a required width of 150 and a max width of 300, so
        // the result is 300x50.
        if (maxWidth >= maxHeight) {
            if (calculatedHeight !in 1 until requiredHeight) {
                calculatedHeight = requiredHeight
            } else {
                val scale = calculatedHeight.toFloat() / requiredHeight
                requiredWidth = (requiredWidth * scale).toInt()
                maxWidth = (maxWidth * scale).toInt()
            }

            if (calculatedWidth < requiredWidth) {
                // When the width is too narrow, the height shrinks to keep the required ratio. For
                // example, with required 300x100 and a spec height of 0, the height becomes 100,
                // and a width of 200 then gives 200 / 3 = 66.
                calculatedHeight = (calculatedWidth / (requiredWidth.toFloat() / calculatedHeight)).toInt()
            } else if (calculatedWidth > maxWidth) {
                calculatedWidth = maxWidth
            }
        } else {
            // For portrait content, the bounds are scaled by the spec width over the required
            // width, and an unspecified height takes the scaled content height. For example,
            // required 100x200, content 300x600 and an exact 50x1000 give bounds of 100 to 300 at
            // width 50, so the result is 50x300.
            val scale = calculatedWidth.toFloat() / requiredWidth
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                calculatedHeight = (maxHeight * scale).toInt()
            } else {
                if (calculatedHeight >= requiredHeight || calculatedWidth in 1 until requiredWidth) {
                    requiredHeight = (requiredHeight * scale).toInt()
                    maxHeight = (maxHeight * scale).toInt()
                    requiredWidth = calculatedWidth
                }

                if (calculatedHeight < requiredHeight) {
                    calculatedWidth = (calculatedHeight * (requiredWidth.toFloat() / requiredHeight)).toInt()
                } else if (calculatedHeight > maxHeight) {
                    calculatedHeight = maxHeight
                }
            }
        }

        setMeasuredDimension(calculatedWidth, calculatedHeight)
    }

    internal class ImageViewFactory : ImageLoader {
        override fun createImageView(
            context: Context,
            image: ResolvedImage,
            renderListener: ImageLoader.ImageLoadCallback
        ): ImageView {
            // The render listener is attached before the image is assigned.
            val imageView: ResolvedImageView = CenterCropAspectRatioImageView(context)
            imageView.setRenderListener(renderListener)
            imageView.resolvedImage = image
            return imageView
        }
    }
}
