/*
 * Sizes an image view so that, once the loaded image reports its content size, the view's height
 * follows the image's aspect ratio for the width it is given. A nested factory creates these views
 * for the image loader, with the render listener and the image already set.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.naver.gfpsdk.ResolvedImage
import com.naver.gfpsdk.internal.ImageLoader

internal class AspectRatioImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ResolvedImageView(
    context, attrs, defStyleAttr
) {
    init {
        scaleType = ScaleType.FIT_CENTER
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Until both content dimensions are positive the aspect ratio is unknown, so the default
        // ImageView measuring is used.
        if (getContentWidth() > 0 && getContentHeight() > 0) {
            val widthSize = MeasureSpec.getSize(widthMeasureSpec)
            val heightMode = MeasureSpec.getMode(heightMeasureSpec)
            var heightSize = MeasureSpec.getSize(heightMeasureSpec)
            // The height is recomputed only when the parent leaves it open (AT_MOST or
            // UNSPECIFIED), and an EXACTLY height is kept. For example, a width of 300 with a
            // 600x400 image gives 300 * (400 / 600f) = 200.
            if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
                heightSize = (widthSize * (getContentHeight() / getContentWidth().toFloat())).toInt()
            }
            setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    internal class ImageViewFactory : ImageLoader {

        override fun createImageView(
            context: Context,
            image: ResolvedImage,
            renderListener: ImageLoader.ImageLoadCallback
        ): ImageView {
            return AspectRatioImageView(context).apply {
                setRenderListener(renderListener)
                resolvedImage = image
            }
        }
    }
}
