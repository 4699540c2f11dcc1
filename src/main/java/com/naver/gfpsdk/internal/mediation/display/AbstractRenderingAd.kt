package com.naver.gfpsdk.internal.mediation.display

import com.naver.gfpsdk.internal.mediation.nda.ResolvedAd2
import android.content.Context
import androidx.annotation.CallSuper
import com.naver.gfpsdk.ExpandableAdEvent
import com.naver.gfpsdk.GfpError

/**
 * Ad creation delegates to resolvedAd. Render events are forwarded to whichever listeners are set
 * at the time.
 */
internal abstract class AbstractRenderingAd<TRenderingOptions : ClickTarget> constructor(
    private val resolvedAd: ResolvedAd2,
) : AdFactory {

    var adErrorListener: AdErrorListener? = null
        /**
         * Only destroy nulls this. The setter takes a non-null listener.
         */
        private set
    private var adEventListener: AdEvent.Listener? = null
    private var expandableAdEventListener: ExpandableAdEvent.ExpandableAdEventListener? = null

    final override fun createVideoAd(key: String) = resolvedAd.createVideoAd(key)

    final override fun createInterstitialAd(key: String): ImageAsset? = resolvedAd.createInterstitialAd(key)

    @CallSuper
    override fun destroy() {
        // Cleared before adChoiceValue is touched, so any later events are dropped by the
        // null-safe calls in render.
        adErrorListener = null
        adEventListener = null
        expandableAdEventListener = null
        adChoiceValue.start()
    }

    final override fun createRewardedAd(key: String) = resolvedAd.createRewardedAd(key)

    final override fun createBannerAd(key: String) = resolvedAd.createBannerAd(key)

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
        // The listener reads the fields at event time, so listeners set or cleared after render
        // still take effect.
        adChoiceValue.render(context, renderingOptions, object : RenderableAd.Listener {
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

    final override fun createNativeAd(key: String) = resolvedAd.createNativeAd(key)

    abstract val adChoiceValue: RenderableAd<TRenderingOptions>
}
