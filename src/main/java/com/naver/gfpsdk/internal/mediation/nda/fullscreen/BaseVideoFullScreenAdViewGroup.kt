/*
 * Hosts a full-screen video ad's controls (mute button, time bar, AdChoices, CTA button and an
 * optional poster) and fades them out as playback nears its end. Construction calls the subclass's
 * setUpViews and then attaches the CTA listener. initialize sets up mute, the companion flag, the
 * ad content, any pending seek and AdChoices. Each internalUpdate tick syncs mute state and
 * progress and starts the fade once the end is near. The componentsAnimator field ties these
 * together: while it is null the fade has not started, and when the fade ends the controls and any
 * companion are hidden.
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView

import androidx.annotation.VisibleForTesting

import com.naver.ads.util.ClickHandler
import com.naver.ads.util.DeviceUtils
import com.naver.ads.util.ViewMeasureUtils
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.player.ResolvedAdView
import com.naver.ads.video.player.ViewEvent
import com.naver.ads.video.vast.ResolvedAd
import com.naver.ads.video.vast.ResolvedAdChoices
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.gfpsdk.GfpAdChoicesView
import com.naver.gfpsdk.internal.SimpleEventReporter
import com.naver.gfpsdk.mediation.nda.R

import ads.rendering.AdResources
import ads.rendering.PlayerState
import ads.rendering.VideoAdsRenderingOptions
import ads.rendering.VideoProgressUpdate

/**
 * Subclasses must assign every lateinit view inside setUpViews, because init reads ctaButton right
 * after calling it.
 */
internal abstract class BaseVideoFullScreenAdViewGroup(context: Context) :
    ResolvedAdView(context) {
    protected lateinit var muteControlButton: ImageButton
    protected lateinit var timeBar: FullScreenVideoTimeBar
    protected var posterImage: ImageView? = null
    protected lateinit var adChoice: GfpAdChoicesView
    protected lateinit var ctaButton: FrameLayout
    /**
     * Stays null until runDisappearComponentsAnimation first builds the set, so internalUpdate can
     * start the fade only once.
     */
    var componentsAnimator: AnimatorSet? = null
    @VisibleForTesting
    val accelerateInterpolator = AccelerateInterpolator(1.3F)
    @VisibleForTesting
    val animationDuration = 500L
    /**
     * Applied in onMeasure only when the screen is at least ctaButtonSmallestScreenWidth pixels
     * wide.
     */
    val ctaButtonMaxWidth: Int =
        context.resources.getDimensionPixelSize(R.dimen.gfp__ad__fullscreen_video_cta_button_max_width)
    val ctaButtonSmallestScreenWidth: Int =
        context.resources.getDimensionPixelSize(R.dimen.gfp__ad__fullscreen_video_cta_button_smallest_screen_width)
    @VisibleForTesting
    protected var hasCompanion = false
    /**
     * initialize copies this to the time bar's scrub position only when it is positive and falls
     * inside the ad duration, or when the duration is unknown.
     */
    protected var pendingSeekPosition: Long = 0

    protected var autoPlay = true

    /**
     * setUpViews must run before setUpCtaClickListener, which dereferences ctaButton.
     */
    init {
        setUpViews()
        setUpCtaClickListener()
        isFocusable = true
    }

    abstract fun hideCompanionAd()

    /**
     * Both a companion creative and the global companion flag are needed; the result decides
     * whether the CTA fades and whether the companion is hidden at the end.
     */
    fun canShowCompanion(): Boolean {
        return hasCompanion && FullScreenAd.companionEnabled().get()
    }

    @VisibleForTesting
    abstract fun setUpViews()
    open fun setUpCtaClickListener() {
        ctaButton.setOnClickListener { dispatchEvent(ViewEvent.CtaClicked) }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Touches reach the children once the player has left STATE_NONE
        if (lastState != PlayerState.STATE_NONE)
            return false
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Remeasures the CTA to exactly the maximum width while keeping its measured height; if the
     * screen width is unavailable, the default measurement stays.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val screenWidth = DeviceUtils.getScreenWidthPx(context)
        if (screenWidth != null && screenWidth.toInt() >= ctaButtonSmallestScreenWidth) {
            ViewMeasureUtils.measureExactly(ctaButton, ctaButtonMaxWidth, ctaButton.measuredHeight)
        }
    }

    override fun internalUpdate(state: PlayerState, progress: VideoProgressUpdate, isMuted: Boolean) {
        // Ticks with no known duration are ignored, so neither the controls nor the fade react
        // before the duration is known.
        if (progress.durationTimeMillis <= 0)
            return

        muteControlButton.isSelected = isMuted
        updateMuteDescription()
        updateProgress(progress.currentTimeMillis, progress.durationTimeMillis)
        // For a 15000 ms ad, the fade starts on the first tick at or after 14500 ms, because 14500
        // + 500 >= 15000.
        if (componentsAnimator == null && progress.currentTimeMillis + animationDuration >= progress.durationTimeMillis) {
            runDisappearComponentsAnimation()
        }
    }

    abstract fun updateProgress(currentMillis: Long, durationMillis: Long)

    override fun initialize(
        ad: ResolvedAd,
        adsRequest: VideoAdsRequest,
        adsRenderingOptions: VideoAdsRenderingOptions
    ) {
        setupMuteControl(adsRequest)
        hasCompanion = hasCompanionCreative(ad)
        applyAd(ad, adsRequest)
        // A missing linear creative yields 0, which counts as unknown: a pending seek of 5000 is
        // then applied, but with a duration of 4000 it is skipped.
        val duration = getAdDuration(ad) ?: 0L
        if (pendingSeekPosition > 0 && (duration == 0L || pendingSeekPosition < duration)) {
            timeBar.setScrubPosition(pendingSeekPosition)
        }
        updateAdChoices(ad.adChoices, adsRenderingOptions.clickHandler)
        // autoPlay is set last, from the request's companion setting, after the views are
        // configured.
        autoPlay = adsRequest.companionAdWillDisplayWithOutSkip
    }

    abstract fun applyAd(ad: ResolvedAd, adsRequest: VideoAdsRequest)

    /**
     * 전면광고에서 Companion을 가져올때 사용되는 함수
     * 섬네일을 띄울것인지 CtaButton 을 노출할것인지 에대한 판별여부를 위해 사용됨
     */
    @VisibleForTesting
    fun hasCompanionCreative(ad: ResolvedAd): Boolean =
        ad.creatives.filterIsInstance<ResolvedCompanion>().isNotEmpty()

    /**
     * Mute/Unmute 실행
     */
    private fun setupMuteControl(adsRequest: VideoAdsRequest) {
        muteControlButton.isSelected = adsRequest.adWillPlayMuted
        // A selected button means muted, so a click from the unselected state dispatches Muted and
        // a click from the selected state dispatches Unmuted.
        muteControlButton.setOnClickListener { view: View ->
            val previousMuted = view.isSelected
            view.isSelected = !view.isSelected
            dispatchEvent(if (!previousMuted) ViewEvent.Muted else ViewEvent.Unmuted)
            updateMuteDescription()
        }
        updateMuteDescription()
    }

    @VisibleForTesting
    fun updateMuteDescription() {
        // The description follows the selected state, so screen readers hear the current mute
        // state.
        muteControlButton.contentDescription = if (muteControlButton.isSelected) {
            context.resources.getString(AdResources.Strings.mutedDescription)
        } else {
            context.resources.getString(AdResources.Strings.unmutedDescription)
        }
    }

    /**
     * 컴포넌트들이 사라지는 애니메이션 실행
     */
    protected open fun runDisappearComponentsAnimation(event: ViewEvent? = null) {
        // Only an animator that is already running or finished blocks a restart; a subclass may
        // still trigger a fade with its own event before the end-of-video fade.
        if (componentsAnimator?.isStarted == true)
            return

        // Fades the controls from fully opaque to transparent over 500 ms.
        val percentAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener {
                val alpha = this.animatedValue as Float
                muteControlButton.alpha = alpha
                timeBar.alpha = alpha
                // Without a shown companion the CTA is left untouched, both here and in the end
                // listener.
                if (canShowCompanion()) {
                    ctaButton.alpha = alpha
                }
                adChoice.alpha = alpha
            }
            duration = animationDuration
            interpolator = accelerateInterpolator
            addListener(DisappearAnimatorListener(event, this@BaseVideoFullScreenAdViewGroup))
        }
        val animators = mutableListOf<Animator>(percentAnimator)
        // When there is no shown companion, the poster is instead faded in from 0 to half opacity
        // over 300 ms.
        if (!canShowCompanion() && posterImage != null) {
            // set Alpha To 0.5
            val reservedPercentAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener {
                    val alpha = this.animatedValue as Float
                    posterImage?.alpha = alpha / 2
                }
                duration = 300L
                interpolator = accelerateInterpolator
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator) {
                        // Pins the final alpha to exactly 0.5 in case the last update frame
                        // stopped short of it.
                        posterImage?.alpha = 0.5f
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }
                })
            }
            animators.add(reservedPercentAnimator)
        }

        // Both animators play together, and the set is stored before start so the null and
        // isStarted checks see it.
        AnimatorSet()
            .apply { playTogether(animators) }
            .also { componentsAnimator = it }
            .start()
    }

    @VisibleForTesting
    fun updateAdChoices(adChoices: ResolvedAdChoices?, clickHandler: ClickHandler) {
        // AdChoices is hidden when there is no AdChoices data or its click-through URL is blank.
        if (adChoices == null || adChoices.clickThrough.isBlank()) {
            adChoice.visibility = View.GONE
            return
        }

        adChoice.setOnClickListener {
            // The click-tracking URIs are reported only when the click handler says it handled the
            // click.
            if (clickHandler.handleClick(context, adChoices.clickThrough)) {
                adChoices.clickTrackings
                    .forEach { SimpleEventReporter.reportUri(it) }
            }
        }
        adChoice.visibility = View.VISIBLE
    }

    /**
     * Returns the duration of the first linear creative, or null when the ad has none.
     */
    protected fun getAdDuration(ad: ResolvedAd): Long? =
        ad.creatives.filterIsInstance<ResolvedLinear>()
            .map { it.duration }
            .firstOrNull()

    private class DisappearAnimatorListener(
        private val viewEvent: ViewEvent?,
        private val group: BaseVideoFullScreenAdViewGroup
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        // The optional event is dispatched before the controls are hidden. A cancelled animation
        // leaves the controls visible at whatever alpha they had reached.
        override fun onAnimationEnd(animation: Animator) {
            viewEvent?.let(group::dispatchEvent)
            group.muteControlButton.visibility = View.GONE
            group.timeBar.visibility = View.GONE
            group.adChoice.visibility = View.GONE
            if (group.canShowCompanion()) {
                group.hideCompanionAd()
                group.ctaButton.visibility = View.GONE
            }
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }
}
