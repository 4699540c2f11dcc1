/*
 * Picks a companion creative for a slot, renders it, and handles end-card display. Factory.create
 * decides which creatives reach a subclass: a slot that wraps content in both dimensions gets its
 * only creative or the whole list, while any other slot needs an exact size match or an
 * AdPlayError is thrown. initialize sends the best resource to the web-view or image hook, or
 * reports a failure event. Subclasses call setChildView to attach the rendered view, which stays
 * hidden when endCard is set until showEndCardIfHasEndCard shows it. destroy clears the listener
 * and web view and removes the group from the slot container.
 */
package com.naver.ads.video.player

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.naver.ads.internal.video.CompanionAdSlotImpl
import com.naver.ads.internal.video.pickBestResource
import com.naver.ads.internal.video.scoreCompanion
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.ads.webview.AdWebView2
import ads.rendering.AdPlayError
import ads.rendering.AdErrorType
import ads.rendering.VideoAdsRenderingOptions
import ads.vast.VastResources

/**
 * View group that shows a resolved companion ad inside a [CompanionAdSlot].
 *
 * @see ResolvedCompanion
 * @see CompanionAdSlot
 */
abstract class ResolvedCompanionAdViewGroup @JvmOverloads constructor(
    context: Context,

    private val companionAdSlot: CompanionAdSlot,

    companion: ResolvedCompanion? = null,

    private val companionCreatives: List<ResolvedCompanion> = emptyList(),

) : VideoPlayerView<ResolvedCompanion>(context) {

    /** Companion passed to [initialize]. */
    private var companion: ResolvedCompanion? = null

    var adWebViewController: AdWebView2? = null

    var endCard: Boolean = false

    var videoAdsRequest: VideoAdsRequest? = null
        private set

    /** View currently added to this group */
    var childView: View? = null
        private set

    abstract class Factory {
        abstract fun getResolvedCompanionAdViewGroup(
            context: Context,
            companionAdSlot: CompanionAdSlot,
            companion: ResolvedCompanion? = null,
            companionCreatives: List<ResolvedCompanion> = emptyList(),
        ): ResolvedCompanionAdViewGroup

        @Throws(AdPlayError::class)
        fun create(
            context: Context,
            companionAdSlot: CompanionAdSlot,
            companionCreatives: List<ResolvedCompanion>,
        ): ResolvedCompanionAdViewGroup {
            val slotWidth = companionAdSlot.width
            val slotHeight = companionAdSlot.height
            // Size matching is skipped only when both dimensions are WRAP_CONTENT. If only one is,
            // the else branch compares creative sizes against the slot's raw values.
            if (slotWidth == WRAP_CONTENT && slotHeight == WRAP_CONTENT) {
                // A single creative is passed as the companion. Otherwise, including an empty
                // list, all creatives are passed on for later selection, for example by
                // selectResolvedCompanion.
                if (companionCreatives.size == 1) {
                    return getResolvedCompanionAdViewGroup(context, companionAdSlot, companionCreatives[0])
                } else {
                    return getResolvedCompanionAdViewGroup(context, companionAdSlot, companionCreatives = companionCreatives)
                }
            }
            else {
                // The last creative whose size equals the slot's size is used
                val resolvedCompanion = companionCreatives.lastOrNull {
                    // Example: for a 300x250 slot with creatives 300x250, 320x50 and 300x250, the
                    // third one is chosen.
                    it.width == slotWidth && it.height == slotHeight
                }

                if (resolvedCompanion != null) {
                    return getResolvedCompanionAdViewGroup(context, companionAdSlot, resolvedCompanion)
                } else {
                    // No creative matches the slot size exactly, so no view group is created.
                    throw AdPlayError(
                        AdErrorType.COMPANION_ASSET_MISMATCH,
                        "Unable to display Companion because creative dimensions do not" +
                            " fit within Companion display area",
                    )
                }
            }
        }
    }

    internal fun destroy() {
        // The listener is cleared before the web view is torn down, so nothing raised afterwards
        // reaches the old listener.
        eventListener = null
        adWebViewController?.destroy()
        adWebViewController = null
        companionAdSlot.container.removeView(this)
    }

    fun selectResolvedCompanion(
        width: Int,
        height: Int,
    ): ResolvedCompanion? {
        // A zero or negative height returns null without scoring. Width is not checked.
        return if (height > 0) {
            // Highest score first
            val comparator = Comparator<ResolvedCompanion> { o1, o2 ->
                val scoreA = o1.scoreCompanion(width, height)
                val scoreB = o2.scoreCompanion(width, height)
                // The arguments are swapped so the sort is descending. sortedWith is stable, so
                // tied scores keep list order and the earliest tied creative wins.
                scoreB.compareTo(scoreA)
            }
            val sortedList = companionCreatives.sortedWith(comparator)
            // An empty creatives list gives null.
            sortedList.getOrNull(0)
        } else null
    }

    fun setChildView(childView: View, resolvedCompanion: ResolvedCompanion) {
        // An end card is attached hidden and shown only later by showEndCardIfHasEndCard. A
        // concurrent companion becomes visible right away.
        if (endCard) {
            setEndCardChildView(resolvedCompanion)
            visibility = View.INVISIBLE
        } else {
            setConcurrentChildView(resolvedCompanion)
            visibility = View.VISIBLE
        }
        val companionAdSlotImpl = companionAdSlot as? CompanionAdSlotImpl
        // The tag is null when the slot is not a CompanionAdSlotImpl.
        childView.tag = companionAdSlotImpl?.tag
        // Replaces the previously attached child, if there is one.
        removeView(this.childView)
        addView(childView)
        this.childView = childView
    }

    /**
     * When endCard is true, the group becomes visible if the subclass reports an end card;
     * otherwise onFailure gets a fetch-failed event. A group that is not an end card always calls
     * onFailure with null.
     */
    internal fun showEndCardIfHasEndCard(onFailure: (CompanionAdEvent.FailedEvent?) -> Unit) {
        if (endCard) {
            if (hasEndCard()) {
                visibility = View.VISIBLE
            } else {
                onFailure(
                    CompanionAdEvent.FailedEvent(
                        companion, AdErrorType.COMPANION_AD_FETCHING_FAILED
                    )
                )
            }
        } else {
            onFailure(null)
        }
    }

    /**
     * The request and companion are stored before a resource is chosen, so failure events and
     * later calls can see them. HTML and iframe resources go to resolveWebViewResource, and any
     * exception becomes a rendering-failed event. Images go to resolveImageViewResource without
     * that catch. Any other result is reported as a parsing error.
     */
    override fun initialize(
        trackingProvider: ResolvedCompanion,
        adsRequest: VideoAdsRequest,
        adsRenderingOptions: VideoAdsRenderingOptions,
    ) {
        videoAdsRequest = adsRequest
        companion = trackingProvider
        val picked = trackingProvider.pickBestResource()
        if (picked is VastResources.Resource.HtmlResource || picked is VastResources.Resource.IFrameResource) {
            try {
                resolveWebViewResource(trackingProvider, picked, adsRenderingOptions)
            }
            catch (e: Exception) {
                eventListener?.onEvent(
                    CompanionAdEvent.FailedEvent(
                        companion, AdErrorType.COMPANION_AD_RENDERING_FAILED
                    )
                )
            }
        }
        else if (picked is VastResources.Resource.ImageResource) {
            resolveImageViewResource(trackingProvider, picked, adsRenderingOptions)
        }
        else {
            eventListener?.onEvent(
                CompanionAdEvent.FailedEvent(
                    companion, AdErrorType.VAST_PARSING_ERROR
                )
            )
        }
    }

    /**
     * Used only by showEndCardIfHasEndCard to choose between showing the group and reporting
     * failure.
     */
    abstract fun hasEndCard(): Boolean

    /**
     * setChildView calls this hook when endCard is false and setEndCardChildView when it is true.
     */
    abstract fun setConcurrentChildView(resolvedCompanion: ResolvedCompanion)

    abstract fun setEndCardChildView(resolvedCompanion: ResolvedCompanion)

    abstract fun resolveWebViewResource(
        resolvedCompanion: ResolvedCompanion,
        picked: VastResources.Resource,
        adsRenderingOptions: VideoAdsRenderingOptions,
    )

    abstract fun resolveImageViewResource(
        resolvedCompanion: ResolvedCompanion,
        resource: VastResources.Resource,
        adsRenderingOptions: VideoAdsRenderingOptions,
    )
}
