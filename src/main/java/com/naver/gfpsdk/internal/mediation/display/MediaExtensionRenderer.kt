package com.naver.gfpsdk.internal.mediation.display

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.image.InternalImageLoader
import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.internal.NativeAsset
import com.naver.gfpsdk.internal.SimpleEventReporter
import com.naver.gfpsdk.internal.VideoAdCommonParam
import com.naver.gfpsdk.isDarkMode
import image.ImageLoadListener
import image.ImageRequest

/**
 * Renders a native ad's media extension (extra images over the media) into the ad's assets
 * container, in the container type [T].
 */
internal abstract class MediaExtensionRenderer<T : ImageContainer> {

    abstract fun render(context: Context, container: ViewGroup, theme: GfpTheme)

    abstract fun release()

    /** The extension's images in a row at the end of the assets container. */
    private class ImagesRenderer(
        private val assets: List<NativeAsset.MediaExtAsset>,
    ) : MediaExtensionRenderer<ImageContainer>() {

        private var imageContainer: ImageContainer? = null

        override fun render(context: Context, container: ViewGroup, theme: GfpTheme) {
            release()
            val darkMode = theme.resolvedTheme.isDarkMode(context)
            val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
            val images = assets.map { asset ->
                ImageView(context).also { imageView ->
                    imageView.adjustViewBounds = true
                    row.addView(imageView)
                    val url = asset.valueForDarkMode.takeIf { darkMode && it.isNotBlank() } ?: asset.value
                    InternalImageLoader.loadAsync(ImageRequest(Uri.parse(url)), object : ImageLoadListener {
                        override fun onResponse(request: ImageRequest, response: Bitmap) {
                            imageView.setImageBitmap(response)
                        }

                        override fun onFailure(request: ImageRequest, e: Exception) {
                            imageView.visibility = View.GONE
                        }
                    })
                }
            }
            container.addView(row)
            imageContainer = object : ImageContainer {
                private var imageViews: List<ImageView> = images

                override fun getImages(): List<ImageView> = imageViews

                override fun setImages(imageViews: List<ImageView>) {
                    this.imageViews = imageViews
                }

                override fun getView(): View = row
            }
            // The extension's own impression trackers fire once it is shown.
            assets.forEach { SimpleEventReporter.reportAll(it.trackers) }
        }

        override fun release() {
            imageContainer?.view?.let { (it.parent as? ViewGroup)?.removeView(it) }
            imageContainer = null
        }
    }

    companion object {
        /**
         * The renderer of [ext]'s image assets, or null when it has none. Other extension kinds
         * are not shown here and fail with [IllegalArgumentException].
         */
        @JvmStatic
        fun create(
            ext: NativeAsset.MediaExt,
            videoAdCommonParam: VideoAdCommonParam,
        ): MediaExtensionRenderer<ImageContainer>? {
            val images = ext.assets[NativeAsset.MediaExt.AssetKind.IMAGES].orEmpty()
            require(images.isNotEmpty() || ext.assets.values.all { it.isEmpty() }) {
                "Not supported media extension (type ${ext.type})."
            }
            return if (images.isEmpty()) null else ImagesRenderer(images)
        }
    }
}
