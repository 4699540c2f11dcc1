package com.naver.gfpsdk.internal.mediation.nda.fullscreen

import ads.rendering.AdErrorType
import ads.rendering.VideoAdsRenderingOptions
import ads.rendering.VideoProgressUpdate
import ads.rendering.PlayerState
import ads.vast.VastResources
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import com.naver.ads.video.player.CompanionAdEvent
import com.naver.ads.video.player.CompanionAdSlot
import com.naver.ads.video.player.ResolvedCompanionAdViewGroup
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.ads.webview.AdWebViewControllerListener
import com.naver.ads.webview.AdWebViewErrorCode
import com.naver.ads.webview.AdWebViewSize
import app.image.InternalImageLoader
import image.ImageLoadListener
import image.ImageRequest
import image.decode.LimitedImageDecoder
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The companion (end card) view of the full-screen video ads. It shows the selected companion as
 * an image or a web view under a base view of the subclass (its close button), which stays the
 * topmost child; the subclass decides what the base view does when the end card is shown, the text
 * read out for accessibility, and what happens the first time the companion is shown.
 */
@SuppressLint("ViewConstructor")
internal abstract class BaseCompanionAdViewGroup<T : View>(
    context: Context,
    private val companionAdSlot: CompanionAdSlot,
    private val companion: ResolvedCompanion? = null,
    companionCreatives: List<ResolvedCompanion> = emptyList(),
) : ResolvedCompanionAdViewGroup(context, companionAdSlot, companion, companionCreatives) {

    /**
     * The rendering-type check and its event happen once, whether from onMeasure or from the
     * eventListener setter.
     */
    private val rendered = AtomicBoolean(false)

    /**
     * Inflated by the subclass into this view while this class is being constructed, so the
     * subclass must not rely on its own properties in createBaseView.
     */
    val baseView: T = createBaseView()

    /**
     * True from the first time the companion is visible on screen.
     */
    var isCompanionShown: Boolean = false
        private set

    /**
     * The video position, in milliseconds, of the last progress update.
     */
    var currentPosition: Long = 0L
        private set

    init {
        // Measured while invisible, because onMeasure is where a companion gets selected.
        visibility = INVISIBLE
        companionAdSlot.container.addView(
            this,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    abstract fun createBaseView(): T

    /**
     * Makes the base view run the listener when the user closes the end card.
     */
    abstract fun runEndCardAction(listener: () -> Unit)

    abstract fun getDescriptionText(): String?

    /**
     * Called once, the first time the companion becomes visible.
     */
    open fun onFirstShown() {}

    private fun renderCompanion(companion: ResolvedCompanion) {
        if (rendered.getAndSet(true)) return
        endCard = false
        // An end-card slot takes anything but a concurrent companion (as an end card); a concurrent
        // slot takes anything but an end card.
        val failed = if (companionAdSlot.renderingType == CompanionAdSlot.RenderingType.ALLOW_ONLY_END_CARD) {
            (companion.renderingMode == ResolvedCompanion.RenderingMode.CONCURRENT).also { endCard = !it }
        } else {
            companion.renderingMode == ResolvedCompanion.RenderingMode.END_CARD
        }
        if (failed) {
            dispatchFailure(companion, AdErrorType.COMPANION_AD_RENDERING_FAILED)
        } else {
            dispatchEvent(CompanionAdEvent.SkippedEvent(companion))
        }
    }

    private fun dispatchFailure(companion: ResolvedCompanion, errorCode: AdErrorType) {
        dispatchEvent(CompanionAdEvent.FailedEvent(companion, errorCode))
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        // Null while the base view itself is being inflated.
        @Suppress("SENSELESS_COMPARISON")
        if (baseView != null && child != baseView) {
            super.bringChildToFront(baseView)
        }
    }

    override fun hasEndCard(): Boolean = childView != null && endCard

    override fun internalUpdate(
        playerState: PlayerState,
        progressUpdate: VideoProgressUpdate,
        isPlayerControlsHidden: Boolean,
    ) {
        currentPosition = progressUpdate.currentTimeMillis
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A zero width means no layout yet; selection is retried on later passes until a creative
        // fits.
        if (!rendered.get() && measuredWidth > 0) {
            selectResolvedCompanion(measuredWidth, measuredHeight)?.let { renderCompanion(it) }
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE && isShown && !isCompanionShown) {
            isCompanionShown = true
            onFirstShown()
        }
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        info.contentDescription = getDescriptionText()
    }

    override fun resolveImageViewResource(
        resolvedCompanion: ResolvedCompanion,
        resource: VastResources.Resource,
        adsRenderingOptions: VideoAdsRenderingOptions,
    ) {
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
                // A click counts only when the handler opened the click-through URL.
                setOnClickListener {
                    resolvedCompanion.clickThroughUrlTemplate?.let {
                        if (adsRenderingOptions.clickHandler.handleClick(context, it)) {
                            dispatchEvent(CompanionAdEvent.ClickEvent(resolvedCompanion))
                        }
                    }
                }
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
        this.adWebViewController = adWebView
        adWebView.setControllerListener(object : AdWebViewControllerListener {
            override fun onAdClicked() {
                dispatchEvent(CompanionAdEvent.ClickEvent(resolvedCompanion))
            }

            override fun onAdError(errorCode: AdWebViewErrorCode) {
                val error = if (errorCode == AdWebViewErrorCode.FAILED_TO_LOAD) {
                    AdErrorType.COMPANION_AD_FETCHING_FAILED
                } else {
                    AdErrorType.COMPANION_AD_RENDERING_FAILED
                }
                dispatchFailure(resolvedCompanion, error)
            }

            override fun onAdLoaded() {
                dispatchEvent(CompanionAdEvent.LoadedEvent(resolvedCompanion))
            }
        })
        adWebView.fillContent(resource.value)
        setChildView(adWebView.adWebViewContainer, resolvedCompanion)
    }

    /**
     * A concurrent companion is not closed by the user, so the base view is hidden.
     */
    override fun setConcurrentChildView(resolvedCompanion: ResolvedCompanion) {
        baseView.visibility = GONE
    }

    override fun setEndCardChildView(resolvedCompanion: ResolvedCompanion) {
        baseView.visibility = VISIBLE
        runEndCardAction {
            dispatchEvent(CompanionAdEvent.CloseEvent(resolvedCompanion))
        }
    }

    override var eventListener: EventListener?
        get() = super.eventListener
        set(value) {
            super.eventListener = value
            // A preset companion is checked as soon as a listener can receive the outcome.
            companion?.let { renderCompanion(it) }
        }
}
