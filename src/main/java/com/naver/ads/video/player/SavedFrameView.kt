package com.naver.ads.video.player

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ImageView

class SavedFrameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {
    /**
     * Visibility follows the frame: the view is GONE whenever no frame is set.
     */
    var frame: Bitmap? = null
        set(value) {
            field = value
            setImageBitmap(value)
            visibility = if (value != null) VISIBLE else GONE
        }

    init {
        // MATRIX draws the bitmap through the image matrix, which follows the texture view's transform.
        scaleType = ScaleType.MATRIX
    }

    fun captureFrom(textureView: ResizableTextureView) {
        // TextureView.getBitmap returns null when the surface is not available, which hides this
        // view.
        frame = textureView.bitmap
        // apply TextureView's transform to current frame
        imageMatrix = textureView.getTransform(null)
    }

    fun clearFrame() {
        frame = null
    }
}
