/*
 * Base for renderers that hold a resolved ad and pass user and media events to a listener supplied
 * at render time. Subclasses must call super.render first, because it stores both the listener and
 * the click handler. Until then, and again after destroy, every event method does nothing, since
 * the callback is null. Each event is wrapped in an AdEventImpl, with an empty extras map unless
 * the subclass passes its own.
 */
package com.naver.gfpsdk.internal.mediation.display

import com.naver.gfpsdk.internal.mediation.nda.ResolvedAd
import android.content.Context
import androidx.annotation.CallSuper
import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpSdk

internal abstract class AbstractAdRenderer<TRenderingOptions : RenderingOptions>(
    resolvedAd: ResolvedAd,
) : RenderableAd<TRenderingOptions> {
    val resolvedAd: ResolvedAd
    protected var callback: RenderableAd.Listener? = null
        private set
    /**
     * Set from the rendering options in render. It stays null before any render, and while null,
     * clickHandler falls back to the handler in the SDK properties.
     */
    private var renderingClickHandler: ClickHandler? = null

    init {
        this.resolvedAd = resolvedAd
    }

    @CallSuper
    override fun render(context: Context, renderingOptions: TRenderingOptions, callback: RenderableAd.Listener) {
        renderingClickHandler = renderingOptions.clickHandler
        this.callback = callback
    }

    /**
     * Final, so every subclass reports privacy clicks in the same way, through the stored
     * callback.
     */
    final override fun onPrivacyClicked() {
        callback?.onAdEvent(createAdEvent(AdEvent.AdEventType.PRIVACY_CLICKED))
    }

    @CallSuper
    override fun onLazyRenderMediaFailed() {
        callback?.onAdEvent(createAdEvent(AdEvent.AdEventType.LAZY_RENDER_MEDIA_FAILED))
    }

    @CallSuper
    override fun onAdClicked() {
        callback?.onAdEvent(createAdEvent(AdEvent.AdEventType.AD_CLICKED))
    }

    @CallSuper
    override fun onAdError(error: GfpError) {
        callback?.onAdError(error)
    }

    @CallSuper
    override fun onAdMuted() {
        callback?.onAdEvent(createAdEvent(AdEvent.AdEventType.AD_MUTED))
    }

    @CallSuper
    override fun destroy() {
        // Once the callback is cleared, later events and errors are dropped instead of being
        // delivered.
        callback = null
    }

    protected fun createAdEvent(
        type: AdEvent.AdEventType,
        extra: Map<String, String> = emptyMap(),
    )
            : AdEvent {
        return AdEventImpl(type, extra)
    }

    /**
     * Prefers the handler from the most recent render's options. Before any render, or when those
     * options gave null, it returns the SDK-wide handler.
     */
    final override val clickHandler: ClickHandler
        get() = renderingClickHandler ?: GfpSdk.getSdkProperties().clickHandler

    protected class AdEventImpl(
        private val eventType: AdEvent.AdEventType,
        private val eventExtras: Map<String, String>,
    ) : AdEvent {
        override fun getType(): AdEvent.AdEventType = eventType

        override fun getExtras(): Map<String, String> = eventExtras
    }
}
