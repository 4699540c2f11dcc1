/*
 * An image view that loads a ResolvedImage and hands the result to an ImageLoadCallback instead of
 * setting its own drawable. The sizing helpers derive pixel sizes from the current drawable, or
 * else from the image's declared size. Set the render listener before assigning resolvedImage,
 * because the cached path is taken only when a listener exists.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.naver.gfpsdk.ResolvedImage
import com.naver.gfpsdk.internal.ImageLoader.ImageLoadCallback
import app.image.InternalImageLoader
import image.ImageLoadListener
import image.ImageRequest
import kotlin.math.roundToInt

/**
 * It renders [ResolvedImage].
 */
internal open class ResolvedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var resolvedImage: ResolvedImage? = null
        set(value) {
            // Assigning null starts no load and does not notify the listener. Only the stored
            // value becomes null.
            value?.let {
                // Try to render from cache.
                val cache = it.drawable
                val renderListener = renderListener
                // A cached drawable is used only when a listener is set. If there is a cache but
                // no listener, the image is still requested asynchronously.
                if (cache != null && renderListener != null) {
                    renderListener.onLoadDrawable(this, cache)
                } else {
                    // The listener is told to clear first, so it can drop any earlier image while
                    // the request runs.
                    renderListener?.onLoadCleared(this)
                    val imageRequest = ImageRequest(it.uri, it.scale)
                    InternalImageLoader.loadAsync(
                        imageRequest,
                        object : ImageLoadListener {
                            override fun onResponse(
                                request: ImageRequest,
                                response: Bitmap,
                            ) {
                                // The listener is read when the response arrives, so a listener
                                // set or replaced after the request started still receives it.
                                this@ResolvedImageView.renderListener?.onLoadDrawable(
                                    this@ResolvedImageView,
                                    BitmapDrawable(
                                        context.resources,
                                        response,
                                    ),
                                )
                            }

                            override fun onFailure(request: ImageRequest, e: Exception) {
                                this@ResolvedImageView.renderListener?.onLoadUrl(
                                    this@ResolvedImageView, e.message ?: "Failed to request image.",
                                )
                            }
                        },
                    )
                }
            }
            // The field is written after the load has started, and the load callbacks never read
            // it.
            field = value
        }

    private var renderListener: ImageLoadCallback? = null

    fun setRenderListener(renderListener: ImageLoadCallback) {
        this.renderListener = renderListener
    }

    /**
     * Ratio of the displayed content height to the image's declared height. For example, a 300 px
     * drawable showing an image declared 150 high gives 2.0. With no image set, it returns 0.
     */
    fun getScale(): Float {
        return resolvedImage?.let {
            getContentHeight() / it.height.toFloat()
        } ?: 0f
    }

    /**
     * Multiplies requiredHeight by the scale and rounds. With a scale of 2.0, a requiredHeight of
     * 50 gives 100. It returns 0 when the image or requiredHeight is missing.
     */
    fun getRequiredHeightPx(): Int {
        return resolvedImage?.requiredHeight?.times(getScale())?.roundToInt() ?: 0
    }

    fun getRequiredWidthPx(): Int {
        return resolvedImage?.requiredWidth?.times(getScale())?.roundToInt() ?: 0
    }

    /**
     * Uses the current drawable's intrinsic height first, then the image's declared height, then
     * 0.
     */
    fun getContentHeight(): Int {
        return drawable?.let { drawable.intrinsicHeight }
            ?: resolvedImage?.let { it.height }
            ?: 0
    }

    fun getContentWidth(): Int {
        return drawable?.let { drawable.intrinsicWidth }
            ?: resolvedImage?.let { it.width }
            ?: 0
    }

}
