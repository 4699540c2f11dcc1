/*
 * Wraps a resolved ad, passing every resource lookup through to it, and adds rendering through an
 * adRenderer that each subclass supplies. Callers register listeners with the setters and then
 * call render, which hands the renderer one anonymous listener that forwards errors, events and
 * expandable events to the listeners held at that moment. destroy clears all three listeners
 * before destroying the renderer. Subclasses that override render or destroy must call super.
 */
package com.naver.gfpsdk.internal.mediation.display

import com.naver.gfpsdk.internal.mediation.nda.ResolvedAd
import android.content.Context
import androidx.annotation.CallSuper
import com.naver.gfpsdk.ExpandableAdEvent
import com.naver.gfpsdk.GfpError

internal abstract class AbstractRenderingAd<TRenderingOptions : ClickTarget> constructor(
    private val resolvedAd: ResolvedAd,
) : ResolvedAd by resolvedAd {

    /**
     * Readable from outside but only set through setAdErrorListener, which takes a non-null
     * listener; destroy is the only place it goes back to null.
     */
    var adErrorListener: AdErrorListener? = null
        private set
    private var adEventListener: AdEvent.Listener? = null
    private var expandableAdEventListener: ExpandableAdEvent.ExpandableAdEventListener? = null

    /**
     * Marked final so subclasses cannot change how resources resolve; each lookup goes to the
     * wrapped ad.
     */
    final override fun getTrackingResource(key: String) = resolvedAd.getTrackingResource(key)

    final override fun getImageAsset(key: String): ImageAsset? = resolvedAd.getImageAsset(key)

    @CallSuper
    open fun destroy() {
        // Cleared before adRenderer is touched, so any later events are dropped by the
        // null-safe calls in render.
        adErrorListener = null
        adEventListener = null
        expandableAdEventListener = null
        adRenderer.destroy()
    }

    final override fun getVideoResource(key: String) = resolvedAd.getVideoResource(key)

    final override fun getLabelResource(key: String) = resolvedAd.getLabelResource(key)

    fun setAdErrorListener(adErrorListener: AdErrorListener) {
        this.adErrorListener = adErrorListener
    }

    fun setAdEventListener(adEventListener: AdEvent.Listener?) {
        this.adEventListener = adEventListener
    }

    fun setExpandableAdEventListener(expandableAdEventListener: ExpandableAdEvent.ExpandableAdEventListener) {
        this.expandableAdEventListener = expandableAdEventListener
    }

    @CallSuper
    open fun render(context: Context, renderingOptions: TRenderingOptions) {
        // The forwarding listener reads the fields on each callback, not at registration, so a
        // listener set after render still gets later callbacks.
        adRenderer.render(context, renderingOptions, object : RenderableAd.Listener {
            override fun onAdError(error: GfpError) {
                adErrorListener?.onAdError(error)
            }

            override fun onAdEvent(adEvent: AdEvent) {
                adEventListener?.onAdEvent(adEvent)
            }

            override fun onExpandableAdEvent(event: ExpandableAdEvent) {
                expandableAdEventListener?.onExpandableAdEvent(event)
            }
        })
    }

    final override fun getMarkupResource(key: String) = resolvedAd.getMarkupResource(key)

    /**
     * Read by both render and destroy, so a subclass must have it ready before either is called.
     */
    abstract val adRenderer: RenderableAd<TRenderingOptions>
}
