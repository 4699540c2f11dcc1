package com.naver.gfpsdk

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.naver.ads.util.Preconditions
import com.naver.gfpsdk.internal.AdInspectorOpenActionDetector
import com.naver.gfpsdk.internal.BackgroundWithShadowView
import com.naver.gfpsdk.internal.InspectorEventProvider
import com.naver.gfpsdk.internal.StyleRecord
import com.naver.gfpsdk.mediation.NativeSimpleApi

/**
 * Container view of a native-simple ad. The ad renders itself into the media view, over an
 * optional styled background; badges and overlays go into the containers above it.
 */
class GfpNativeSimpleAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), InspectorEventProvider {

    private val backgroundContainer = BackgroundWithShadowView(context).apply { visibility = View.GONE }

    var mediaView: GfpMediaView = GfpMediaView(context)
        private set

    val badgeContainer: FrameLayout = FrameLayout(context)

    val additionalContainer: FrameLayout = FrameLayout(context)

    private var api: NativeSimpleApi? = null

    private val touchListener = AdInspectorOpenActionDetector(this)

    init {
        super.addView(backgroundContainer, -1, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        super.addView(mediaView, -1, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        super.addView(badgeContainer, -1, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        super.addView(additionalContainer, -1, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * A media view placed in a layout inside this view takes the place of the built-in one; the
     * badge and additional containers stay on top.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (child is GfpMediaView && child !== mediaView) {
            removeView(mediaView)
            mediaView = child
        }
        super.addView(child, index, params)
        super.bringChildToFront(badgeContainer)
        super.bringChildToFront(additionalContainer)
    }

    /**
     * Binds the ad: a previously bound ad is untracked first, then the new one renders into this
     * view.
     */
    fun setNativeSimpleAd(nativeSimpleAd: GfpNativeSimpleAd) {
        val newApi = Preconditions.checkNotNull(nativeSimpleAd.nativeSimpleApi, MSG_API_REQUIRED)
        if (api === newApi && newApi.getTrackedAdView() === this) {
            return
        }
        api?.untrackView(this)
        newApi.getTrackedAdView()?.takeIf { it !== this }?.let { previous ->
            newApi.untrackView(previous)
            previous.api = null
        }
        api = newApi
        newApi.trackView(this)
    }

    /**
     * Shows the styled background behind the media (hidden without a style), with the style's
     * margins in dp, its gravity and maximum width; [totalPadding] is the height of the bottom
     * gradient the dark theme draws.
     */
    internal fun initializeBackgroundContainer(bgStyle: StyleRecord?, totalPadding: Int, resolvedTheme: ResolvedTheme) {
        backgroundContainer.applyStyle(bgStyle)
        backgroundContainer.applyTheme(totalPadding, resolvedTheme)
        if (bgStyle == null) {
            backgroundContainer.visibility = View.GONE
            return
        }
        backgroundContainer.visibility = View.VISIBLE
        updateBackgroundMargins(
            bgStyle.leftMargin, bgStyle.topMargin, bgStyle.rightMargin, bgStyle.bottomMargin,
            bgStyle.maxWidth, bgStyle.gravity
        )
    }

    /**
     * Margins and maximum width are in dp; gravity takes the style's gravity bits.
     */
    internal fun updateBackgroundMargins(left: Int, top: Int, right: Int, bottom: Int, maxWidth: Int, gravity: Int) {
        val params = (backgroundContainer.layoutParams as? LayoutParams)
            ?: LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        params.setMargins(dp(left), dp(top), dp(right), dp(bottom))
        val availableWidth = resources.displayMetrics.widthPixels - dp(left) - dp(right)
        params.width = if (maxWidth > 0 && dp(maxWidth) < availableWidth) dp(maxWidth) else LayoutParams.MATCH_PARENT
        params.gravity = StyleRecord.GRAVITY_FLAGS.filter { gravity and it.key == it.key }.values
            .fold(0) { combined, flag -> combined or flag }
        backgroundContainer.layoutParams = params
    }

    internal fun updateBackgroundAlpha(alpha: Float, gradientAlpha: Float) {
        backgroundContainer.alpha = alpha
        backgroundContainer.updateGradientAlpha(gradientAlpha)
        backgroundContainer.invalidate()
    }

    internal fun updateBackgroundShadowRadius(radius: Float) {
        backgroundContainer.shadowSpread = radius
        backgroundContainer.invalidate()
    }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        touchListener.onTouch(this, ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun getInspectorEventId(): String? = api?.inspectorEventId

    companion object {
        private const val MSG_API_REQUIRED = "NativeSimpleApi object is required."
    }
}
