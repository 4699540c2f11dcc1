/*
 * Renders a normal native ad as a simple native ad by drawing it through a template view. The
 * constructor forwards every NativeSimpleApi callback to the wrapped NativeNormalApi's callback,
 * and the asset getters read straight from that api. trackView picks a template factory, binds the
 * template into a new GfpNativeAdView, places that view in the simple ad view's media view and
 * only then passes it to NativeNormalApi.trackView; an exception while rendering is reported as a
 * NATIVE_RENDERING_ERROR instead. untrackView stops the visibility observer, empties the media
 * view and untracks the GfpNativeAdView that trackView put there, so it relies on trackView having
 * run first.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.naver.ads.util.Preconditions
import com.naver.ads.visibility.ViewObserver
import com.naver.ads.visibility.ViewObserver.Companion.observeRatioDuration
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpMediaData
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.GfpNativeSimpleAdOptions
import com.naver.gfpsdk.GfpNativeSimpleAdView
import com.naver.gfpsdk.GfpSdk
import com.naver.gfpsdk.Image
import com.naver.gfpsdk.LabelOption
import com.naver.gfpsdk.R
import com.naver.gfpsdk.isDarkMode
import java.lang.ref.WeakReference

internal class NativeTemplateApi(
    nativeSimpleAdOptions: GfpNativeSimpleAdOptions,
    private val nativeNormalApi: NativeNormalApi
) : NativeSimpleApi(
    nativeSimpleAdOptions,
    object : Callback {
        override fun onApiError(error: GfpError) {
            nativeNormalApi.callback.onApiError(error)
        }

        /**
         * Reports the wrapped normal api, not this wrapper, as the prepared api.
         */
        override fun onPrepared(nativeApi: NativeSimpleApi) {
            nativeNormalApi.callback.onPrepared(nativeNormalApi)
        }

        override fun onStartTrackingView() {
            nativeNormalApi.callback.onStartTrackingView()
        }

        override fun onUntrackView() {
            nativeNormalApi.callback.onUntrackView()
        }

        override fun onTrackViewSuccess(adView: View) {
            nativeNormalApi.callback.onTrackViewSuccess(adView)
        }
    }
) {

    // Assigned once in init, from the same simple ad options passed to the superclass.
    private val tracker: NativeSimpleAdTracker

    override fun getTracker(): NativeSimpleAdTracker = tracker

    // Always null, because the tracked template view is kept in trackedViewRef and is not a
    // GfpNativeSimpleAdView.
    override fun getTrackedAdView(): GfpNativeSimpleAdView? =
        null

    override fun getImage(): Image? =
        nativeNormalApi.image

    override fun getVisualKey(): String? =
        nativeNormalApi.visualKey

    override fun getMediaData(): GfpMediaData =
        nativeNormalApi.mediaData

    override fun getMediaAltText(): String? =
        nativeNormalApi.mediaAltText

    override fun getExtraTextWithOption(key: String): LabelOption? =
        nativeNormalApi.getExtraTextWithOption(key)

    override fun getExtraText(key: String): String? =
        nativeNormalApi.getExtraText(key)

    override fun getExtraImage(key: String): Image? =
        nativeNormalApi.getExtraImage(key)

    override fun isAdInvalidated(): Boolean =
        nativeNormalApi.isAdInvalidated

    // Held weakly so the visibility callback does not keep a detached template alive; set in
    // trackView and cleared in untrackView.
    private var trackedViewRef: WeakReference<NativeTemplateAdView>? = null
    private var visibilityTracker: ViewObserver? = null

    init {
        tracker = NativeTemplateAdTracker(nativeSimpleAdOptions)
        inspectorEventId = nativeNormalApi.inspectorEventId
    }

    override fun registerFriendlyObstructionView(view: View) {
        nativeNormalApi.registerFriendlyObstructionView(view)
    }

    override fun trackView(adView: GfpNativeSimpleAdView) {
        val context = adView.context
        val gfpNativeAdView = GfpNativeAdView(context)

        try {
            val visualKey = nativeNormalApi.visualKey
            val nativeTemplateOptions = Preconditions.checkNotNull(
                nativeSimpleAdOptions.nativeTemplateOptions,
                "NativeTemplateOptions is required."
            )
            // Factory lookup order is the exact visual key, then the "default_visual_key" entry,
            // then a built-in factory; for example, a key with no entry and no default entry gets
            // DefaultNativeTemplateAdView.Factory when the native ad options have a media view.
            var factory = nativeTemplateOptions.nativeTemplateAdViewFactories[visualKey]
            val defaultFactory = nativeTemplateOptions.nativeTemplateAdViewFactories["default_visual_key"]

            if (factory == null) {
                factory = if (defaultFactory != null) {
                    defaultFactory
                } else {
                    getBuiltinNativeTemplateAdViewFactory(visualKey, nativeTemplateOptions.nativeAdOptions)
                }
            }

            val nativeTemplateAdView = factory.create(context)
            // The template must be a ViewGroup because it is added as a child and may become the
            // assets container; otherwise the exception is caught below and reported as a
            // rendering error.
            if (nativeTemplateAdView !is ViewGroup) {
                throw IllegalStateException("NativeTemplateAdView must be View.")
            }

            val mediaData = nativeNormalApi.mediaData
            val darkMode = isDarkMode(context)
            val renderingOptions = NativeTemplateAdView.RenderingOptions(visualKey, mediaData, darkMode)

            trackedViewRef = WeakReference<NativeTemplateAdView>(nativeTemplateAdView)

            // Starts observing with a ratio of 0.5 and a duration of 1000 ms, and passes each
            // entry's isIntersecting value to the template; the observer stays running until
            // untrackView stops it.
            visibilityTracker = nativeTemplateAdView.observeRatioDuration(
                0.5, 1000L
            ) { _, newEntry ->
                val templateAdView = trackedViewRef?.get()
                if (newEntry.isIntersecting) {
                    templateAdView?.onUserShowInterestChanged(true, nativeNormalApi, renderingOptions)
                } else {
                    templateAdView?.onUserShowInterestChanged(false, nativeNormalApi, renderingOptions)
                }
            }.apply {
                observe()
            }

            nativeTemplateAdView.bind(gfpNativeAdView, nativeNormalApi, renderingOptions)

            // bind may already set the assets container; the template is used only when it has
            // not.
            if (gfpNativeAdView.assetsContainer == null) {
                gfpNativeAdView.assetsContainer = nativeTemplateAdView
            }

            var iconAltText = nativeNormalApi.iconAltText
            if (iconAltText == null) {
                iconAltText = context.getString(R.string.gfp__ad__native_image_ad_desc)
            }
            gfpNativeAdView.iconView?.contentDescription = iconAltText

            // Removing first keeps addView from failing when bind already attached the template to
            // gfpNativeAdView; removing a view that is not a child does nothing.
            gfpNativeAdView.removeView(nativeTemplateAdView)
            gfpNativeAdView.addView(nativeTemplateAdView)
            val mediaView = adView.mediaView
            // The media view is stretched to the parent width while the template is shown;
            // untrackView sets it back to WRAP_CONTENT.
            mediaView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            mediaView.removeAllViews()
            mediaView.addView(gfpNativeAdView)
        } catch (e: Exception) {
            // This callback forwards to the normal api's callback, and the return skips trackView,
            // so a failed render is never tracked.
            callback.onApiError(
                GfpError(
                    GfpErrorType.NATIVE_RENDERING_ERROR,
                    "GFP_FAILED_TO_RENDER_NATIVE_AD",
                    e.message
                )
            )
            return
        }

        // Outside the try, so exceptions from the normal api's tracking are not turned into
        // rendering errors.
        nativeNormalApi.trackView(
            gfpNativeAdView,
            gfpNativeAdView.clickableViews
        )
    }

    override fun untrackView(adView: GfpNativeSimpleAdView) {
        // The observer is stopped and the reference cleared first, so no show-interest change
        // reaches a template after it is removed.
        visibilityTracker?.stop()
        visibilityTracker = null
        trackedViewRef = null

        val mediaView = adView.mediaView
        // Looked up before the media view is cleared, because afterwards it has no children to
        // search.
        val nativeAdView = findNativeAdView(mediaView)
        adView.additionalContainer.removeAllViews()

        mediaView.removeAllViews()
        mediaView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT

        // Null when trackView failed before adding the view or never ran; the normal api is then
        // left as it was.
        if (nativeAdView != null) {
            nativeNormalApi.untrackView(nativeAdView, true)
        }
    }

    // Checks only direct children and returns the first GfpNativeAdView it finds.
    private fun findNativeAdView(mediaView: GfpMediaView): GfpNativeAdView? {
        val childCount = mediaView.childCount
        for (i in 0 until childCount) {
            val child = mediaView.getChildAt(i)
            if (child is GfpNativeAdView) {
                return child
            }
        }
        return null
    }

    private fun isDarkMode(context: Context): Boolean {
        // Theme precedence is the simple ad options, then the template options' native ad options,
        // then the SDK-wide properties.
        val theme = nativeSimpleAdOptions.theme ?: nativeSimpleAdOptions.nativeTemplateOptions
            ?.nativeAdOptions?.theme ?: GfpSdk.getSdkProperties().theme
        return theme.resolvedTheme.isDarkMode(context)
    }

    companion object {
        @JvmStatic
        fun getBuiltinNativeTemplateAdViewFactory(
            visualKey: String?, nativeAdOptions: GfpNativeAdOptions
        ): NativeTemplateAdView.Factory {
            // The choice depends only on hasMediaView: a full template with a media view,
            // otherwise the banner-style template.
            return if (nativeAdOptions.hasMediaView()) {
                DefaultNativeTemplateAdView.Factory()
            } else {
                DefaultNativeBannerTemplateAdView.Factory()
            }
        }
    }
}
