/*
 * Renders an image ad's main image into the media container given by the rendering options,
 * optionally topped by a dim overlay view. The constructor takes the main image and the optional
 * blur image from the resolved ad, and it requires the media type to be IMAGE. Each render removes
 * the previous image view and builds a new one through the image loader. An ImageLoadListener then
 * handles the load events: it shows a lazy-loading placeholder, swaps in the loaded drawable, or
 * reports a failed lazy render. The listener and the renderer share the placeholder view through
 * setPlaceholderView and getPlaceholderView.
 */
package com.naver.gfpsdk.internal.mediation.display

import com.naver.gfpsdk.internal.mediation.nda.ResolvedAd
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.naver.ads.util.Preconditions
import com.naver.gfpsdk.GfpMediaType
import com.naver.gfpsdk.Placeholder
import com.naver.gfpsdk.R
import com.naver.gfpsdk.internal.ImageLoader
import com.naver.gfpsdk.internal.NativeAsset
import java.lang.ref.WeakReference

internal class ImageRenderer(
    resolvedAd: ResolvedAd,
    private val imageViewFactory: ImageLoader
) : MediaRenderer(resolvedAd) {
    /**
     * Construction requires a main image asset, so later code reads mainImage without null checks.
     */
    private val mainImage: ImageAsset = Preconditions.checkNotNull(
        resolvedAd.getImageAsset("main_image"),
        "Main image is required."
    )

    /**
     * Optional; when it is absent, getPlaceholderDrawable returns null.
     */
    private val blurImage: ImageAsset? = resolvedAd.getImageAsset("main_blur_image")

    private var placeholder: View? = null

    /**
     * Held weakly so the renderer does not keep the view alive; once the view is collected, render
     * skips removing it.
     */
    private var imageViewRef: WeakReference<ImageView>? = null

    init {
        val mediaType = resolvedAd.mediaType
        Preconditions.checkArgument(
            mediaType === NativeAsset.MediaType.IMAGE,
            "Invalid media type. $mediaType"
        )
    }

    fun setPlaceholderView(view: View?) {
        placeholder = view
    }

    override fun getAspectRatio(): Float {
        val image = mainImage.image
        // Float division: a 400x300 image gives about 1.33, while a zero height gives Infinity, or
        // NaN when the width is also zero.
        return image.width.toFloat() / image.height
    }

    override fun getMediaType(): GfpMediaType = GfpMediaType.IMAGE

    override fun getPlaceholderDrawable(): Drawable? = blurImage?.image?.drawable

    fun getPlaceholderView(): View? = placeholder

    override fun render(
        context: Context,
        renderingOptions: MediaRenderingOptions,
        callback: RenderableAd.Listener
    ) {
        super.render(context, renderingOptions, callback)

        val container = renderingOptions.mediaView
        // Removing the image view from the last render keeps repeated renders from stacking image
        // views in the container.
        imageViewRef?.get()?.let { container.removeView(it) }

        val imageView = imageViewFactory.createImageView(
            context,
            mainImage.image,
            ImageLoadListener(context, renderingOptions, this, container, callback)
        )
        imageView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        imageViewRef = WeakReference(imageView)
        imageView.contentDescription =
            imageView.resources.getString(R.string.gfp__ad__native_image_ad_desc)
        container.addView(imageView)

        if (renderingOptions.enableMediaOverlayDim) {
            val overlay = View(context)
            overlay.tag = "follow_media_view_size"
            overlay.setBackgroundColor(Color.parseColor(OVERLAY_COLOR))
            overlay.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            container.addView(overlay)
        }
    }

    override fun release() {
        super.release()
        placeholder = null
        imageViewRef?.clear()
    }

    private class ImageLoadListener(
        private val context: Context,
        private val renderingOptions: MediaRenderingOptions,
        private val imageRenderer: ImageRenderer,
        private val container: ViewGroup,
        private val callback: RenderableAd.Listener
    ) : ImageLoader.ImageLoadCallback {
        override fun onLoadCleared(imageView: ImageView) {
            val theme = renderingOptions.resolvedTheme
            var placeholder =
                renderingOptions.lazyLoadingOptions?.placeholder
            // Falls back to Placeholder.DEFAULT when there are no lazy loading options or they set
            // no placeholder.
            if (placeholder == null) placeholder = Placeholder.DEFAULT
            val placeholderView = PlaceholderView(context, theme, placeholder)
            imageRenderer.setPlaceholderView(placeholderView)
            container.addView(placeholderView)
            renderingOptions.lazyLoadingListener?.onStart()
        }

        override fun onLoadDrawable(imageView: ImageView, drawable: Drawable) {
            // Removes the placeholder added in onLoadCleared, if there is one, before showing the
            // loaded drawable.
            imageRenderer.getPlaceholderView()?.let { container.removeView(it) }
            imageView.setImageDrawable(drawable)
            renderingOptions.lazyLoadingListener?.onSuccess()
        }

        override fun onLoadUrl(imageView: ImageView, errorMessage: String) {
            // Failure goes two ways: a LAZY_RENDER_MEDIA_FAILED ad event to the render callback,
            // and the error message to the lazy loading listener.
            callback.onAdEvent(imageRenderer.createAdEvent(AdEvent.AdEventType.LAZY_RENDER_MEDIA_FAILED))
            renderingOptions.lazyLoadingListener?.onFailure(errorMessage)
        }
    }

    internal companion object {
        const val OVERLAY_COLOR = "#05000000"
    }
}
