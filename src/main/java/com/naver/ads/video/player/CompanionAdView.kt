/*
 * CompanionAdView shows one companion ad in the container of a CompanionAdSlot and reports each
 * outcome as a CompanionAdEvent through dispatchEvent. On construction it inflates its layout,
 * hides itself and attaches to the slot container at full size. A companion is checked once by
 * renderCompanion: either the constructor companion, checked when an eventListener is set, or the
 * one selectResolvedCompanion returns on the first measure with a positive width. Image resources
 * load asynchronously and web resources load through a web view controller; both end in
 * setChildView and a LoadedEvent or FailedEvent. The close button stays a child above all others
 * and shows only for end cards.
 */
package com.naver.ads.video.player

import ads.rendering.VideoProgressUpdate
import ads.rendering.AdErrorType
import ads.rendering.PlayerState
import ads.rendering.R
import ads.rendering.VideoAdsRenderingOptions
import ads.vast.VastResources
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.image.InternalImageLoader
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.ads.webview.AdWebViewControllerListener
import com.naver.ads.webview.AdWebViewErrorCode
import com.naver.ads.webview.AdWebViewSize
import image.decode.LimitedImageDecoder
import image.ImageLoadListener
import image.ImageRequest
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The constructor is private, so instances come only from CompanionAdViewFactory.
 */
@SuppressLint("ViewConstructor")
class CompanionAdView private constructor(
    context: Context,
    private val companionAdSlot: CompanionAdSlot,
    private val companion: ResolvedCompanion? = null,
    companionCreatives: List<ResolvedCompanion> = emptyList(),
) : ResolvedCompanionAdViewGroup(context, companionAdSlot, companion, companionCreatives) {

    /**
     * Keeps the rendering-type check and its event to a single run; renderCompanion sets it and
     * onMeasure reads it.
     */
    private val rendered = AtomicBoolean(false)

    private val closeButton: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.companion_view, this)
        closeButton = findViewById(R.id.close_companion_button)
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        // Starts invisible and is added to the slot container with MATCH_PARENT in both
        // directions.
        visibility = INVISIBLE
        companionAdSlot.container.addView(this, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))
    }

    /**
     * Checks the companion's rendering mode against the slot's rendering type; runs only once.
     */
    fun renderCompanion(companion: ResolvedCompanion) {
        if (!rendered.get()) {
            rendered.set(true)
            // Reset first so that only the end-card branch below can make hasEndCard true.
            endCard = false
            // Example: an ALLOW_ONLY_END_CARD slot fails a CONCURRENT companion and accepts any
            // other mode as an end card; an ALLOW_ONLY_CONCURRENT slot fails an END_CARD companion
            // and accepts the rest with endCard left false.
            val errorCode = when {
                companionAdSlot.renderingType == CompanionAdSlot.RenderingType.ALLOW_ONLY_END_CARD -> {
                    if (companion.renderingMode == ResolvedCompanion.RenderingMode.CONCURRENT) {
                        AdErrorType.COMPANION_AD_RENDERING_FAILED
                    } else {
                        endCard = true
                        null
                    }
                }

                companion.renderingMode == ResolvedCompanion.RenderingMode.END_CARD -> {
                    AdErrorType.COMPANION_AD_RENDERING_FAILED
                }

                else -> {
                    null
                }
            }
            if (errorCode != null) {
                dispatchFailure(companion, errorCode)
            } else {
                // An accepted companion is reported as SkippedEvent; a rejected one as FailedEvent
                // whose companion is never null here.
                dispatchEvent(CompanionAdEvent.SkippedEvent(companion))
            }
        }
    }

    private fun dispatchFailure(companion: ResolvedCompanion, errorCode: AdErrorType) {
        dispatchEvent(CompanionAdEvent.FailedEvent(companion, errorCode))
    }

    // The close button always stays above the other children.
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        // Calls super so the override below does not run again.
        super.bringChildToFront(closeButton)
    }

    override fun bringChildToFront(child: View?) {
        super.bringChildToFront(child)
        // Moving the close button itself needs no second move.
        if (closeButton != child) {
            super.bringChildToFront(closeButton)
        }
    }

    override fun hasEndCard(): Boolean {
        // True only after a child view has been set and the checked companion went through the
        // end-card branch.
        return childView != null && endCard
    }

    /**
     * Playback state and progress do not change this view.
     */
    override fun internalUpdate(
        state: PlayerState,
        adProgress: VideoProgressUpdate,
        isPlayerControlsHidden: Boolean,
    ) {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (!rendered.get()) {
            val width = measuredWidth
            val height = measuredHeight
            // A width of 0 means no layout yet; a null companion also leaves rendered false, so a
            // later measure tries again.
            if (width > 0) {
                val companion = selectResolvedCompanion(width, height)
                if (companion != null) {
                    renderCompanion(companion)
                }
            }
        }
    }

    override fun removeAllViews() {
        super.removeAllViews()
        // Re-adds the close button after clearing, so it survives removeAllViews.
        super.addView(closeButton)
    }

    // The close button is never removed.
    override fun removeView(child: View?) {
        if (closeButton != child) {
            super.removeView(child)
        }
    }

    override fun resolveImageViewResource(
        resolvedCompanion: ResolvedCompanion,
        resource: VastResources.Resource,
        adsRenderingOptions: VideoAdsRenderingOptions,
    ) {
        // The image loads asynchronously; any failure becomes COMPANION_AD_FETCHING_FAILED.
        val request = ImageRequest(Uri.parse(resource.value), decoderFactory = LimitedImageDecoder.LimitedImageDecoderFactory())
        InternalImageLoader.loadAsync(request, object : ImageLoadListener {
            override fun onFailure(request: ImageRequest, e: Exception) {
                dispatchFailure(resolvedCompanion, AdErrorType.COMPANION_AD_FETCHING_FAILED)
            }

            override fun onResponse(request: ImageRequest, response: Bitmap) {
                val imageView = ImageView(context).apply {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setImageBitmap(response)
                }
                // The listener goes on this whole view, not the image; a click is reported only
                // when a click-through template exists and the click handler returns true.
                setOnClickListener {
                    resolvedCompanion.clickThroughUrlTemplate?.let {
                        if (adsRenderingOptions.clickHandler.handleClick(context, it)) {
                            dispatchEvent(CompanionAdEvent.ClickEvent(resolvedCompanion))
                        }
                    }
                }
                // The child is attached before LoadedEvent is sent.
                setChildView(imageView, resolvedCompanion)
                dispatchEvent(CompanionAdEvent.LoadedEvent(resolvedCompanion))
            }
        })
    }

    override fun resolveWebViewResource(
        resolvedCompanion: ResolvedCompanion,
        resource: VastResources.Resource,
        adsRenderingOptions: VideoAdsRenderingOptions,
    ) {
        val adWebView = adsRenderingOptions.adWebViewControllerFactory.create(context, AdWebViewSize(-1, -1))
        // Keeps the controller in adWebViewController for use elsewhere in the class hierarchy.
        this.adWebViewController = adWebView
        adWebView.setControllerListener(object : AdWebViewControllerListener {
            override fun onAdClicked() {
                dispatchEvent(CompanionAdEvent.ClickEvent(resolvedCompanion))
            }

            override fun onAdError(errorCode: AdWebViewErrorCode) {
                val error = when (errorCode) {
                    // A load failure maps to a fetching error; every other web view error maps to
                    // a rendering error.
                    AdWebViewErrorCode.FAILED_TO_LOAD -> AdErrorType.COMPANION_AD_FETCHING_FAILED
                    else -> AdErrorType.COMPANION_AD_RENDERING_FAILED
                }
                dispatchFailure(resolvedCompanion, error)
            }

            override fun onAdLoaded() {
                dispatchEvent(CompanionAdEvent.LoadedEvent(resolvedCompanion))
            }
        })
        // The content is filled before the container becomes the child; LoadedEvent comes later
        // from onAdLoaded.
        adWebView.fillContent(resource.value)
        setChildView(adWebView.adWebViewContainer, resolvedCompanion)
    }

    override fun setConcurrentChildView(resolvedCompanion: ResolvedCompanion) {
        // A concurrent companion shows no close button.
        closeButton.visibility = View.GONE
    }

    override fun setEndCardChildView(resolvedCompanion: ResolvedCompanion) {
        closeButton.visibility = View.VISIBLE
        // For an end card, tapping close sends CloseEvent for that companion.
        closeButton.setOnClickListener {
            dispatchEvent(CompanionAdEvent.CloseEvent(resolvedCompanion))
        }
    }

    override var eventListener: VideoPlayerView.EventListener?
        get() = super.eventListener
        set(value) {
            super.eventListener = value
            // Setting a listener runs the check for the constructor companion, so its event
            // reaches that listener; the rendered flag makes later sets skip it.
            companion?.let { renderCompanion(it) }
        }

    class CompanionAdViewFactory: ResolvedCompanionAdViewGroup.Factory() {
        override fun getResolvedCompanionAdViewGroup(
            context: Context,
            companionAdSlot: CompanionAdSlot,
            companion: ResolvedCompanion?,
            companionCreatives: List<ResolvedCompanion>,
        ): ResolvedCompanionAdViewGroup {
            return CompanionAdView(context, companionAdSlot, companion, companionCreatives)
        }
    }
}
