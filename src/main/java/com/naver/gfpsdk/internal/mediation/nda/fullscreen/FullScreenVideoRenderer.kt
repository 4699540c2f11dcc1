/*
 * Renders a full-screen video ad, either interstitial or reward, and turns its playback events
 * into ad events, OMID tracking and reward results. render builds a playback view, an overlay
 * RelativeLayout and a loading icon, prepares the video request, binds an AdsManager to those
 * views, adds them to the media view and starts playback. AdsManager events then drive the loading
 * icon, quartile tracking, the end of playback and reward granting. Reward state lives in
 * rewardStatusCode, which checkRewardCompleteCondition and the server verification callbacks set
 * before onResult forwards it to the overlay and companion views on the activity's UI thread.
 * pauseAd saves the renderer's state so that a later render resumes from the saved progress
 * instead of starting over.
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen

import android.content.Context
import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.VisibleForTesting
import androidx.core.content.res.ResourcesCompat
import com.iab.omid.library.navercorp.adsession.FriendlyObstructionPurpose
import com.naver.ads.NasLogger
import com.naver.ads.util.ClickHandler
import com.naver.ads.util.Preconditions
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.player.CompanionAdSlot
import com.naver.ads.video.player.OutStreamVideoAdPlayback
import com.naver.ads.video.vast.ResolvedVast
import com.naver.ads.video.vast.SelectedAd
import com.naver.ads.visibility.ViewObserver
import com.naver.ads.visibility.ViewObserver.Companion.observeRatioDuration
import com.naver.ads.video.vast.SelectedAd.AspectRatios.getLinearAspectRatio
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.AdEventType
import com.naver.gfpsdk.internal.OmidVisibilityTracker
import com.naver.gfpsdk.internal.ResponseStatus
import com.naver.gfpsdk.internal.RewardVerificationListener
import com.naver.gfpsdk.internal.VideoAdCommonParam
import com.naver.gfpsdk.internal.mediation.display.AdEvent
import com.naver.gfpsdk.internal.mediation.display.MediaRenderer
import com.naver.gfpsdk.internal.mediation.display.MediaRenderingOptions
import com.naver.gfpsdk.internal.mediation.display.NdaUtils
import com.naver.gfpsdk.internal.mediation.display.OutStreamVideoView
import com.naver.gfpsdk.internal.mediation.display.RenderableAd
import com.naver.gfpsdk.internal.mediation.nda.ResolvedAd
import com.naver.gfpsdk.internal.mediation.display.ResultCallback
import com.naver.gfpsdk.internal.mediation.display.RewardVideoCompanionAdViewGroup
import com.naver.gfpsdk.internal.mediation.nda.fullscreen.FullScreenAd.FullScreenAdOption
import com.naver.gfpsdk.internal.mediation.nda.fullscreen.FullScreenAd.CompanionAdViewFactory
import com.naver.gfpsdk.internal.mediation.nda.fullscreen.FullScreenAd.FullScreenRendererFactory
import com.naver.gfpsdk.internal.mediation.nda.fullscreen.FullScreenAd.FullScreenType
import com.naver.gfpsdk.mediation.nda.R
import ads.rendering.AdsManager
import ads.rendering.AudioFocusManager
import ads.rendering.AdErrorBase
import ads.rendering.AdErrorListener as VideoAdErrorListener
import ads.rendering.AdEvent as VideoAdEvent
import ads.rendering.VideoAdEventType
import ads.rendering.VideoAdsRenderingOptions
import ads.rendering.VideoProgressUpdate
import java.util.concurrent.atomic.AtomicInteger

/**
 * The property initializers below require a "main_video" resource with a resolved VAST, a video
 * ads request and at least one linear SelectedAd, each checked through Preconditions while the
 * object is built.
 */
internal class FullScreenVideoRenderer(
    resolvedAd: ResolvedAd,
    private val fullScreenType: FullScreenType,
    private val fullScreenAdOption: FullScreenAdOption
) : MediaRenderer(resolvedAd, MediaRenderer.ResolvedObservationCondition.Disabled),
    RewardVerificationListener,
    ResultCallback {
    /**
     * Builds a default option: isPrivacyNeeded is 0, the reward flag is true only for
     * REWARD_VIDEO, and the common video parameters are the defaults.
     */
    constructor(resolvedAd: ResolvedAd, fullScreenType: FullScreenType) : this(
        resolvedAd,
        fullScreenType,
        FullScreenAdOption(
            isPrivacyNeeded = 0,
            isRewardAd = fullScreenType == FullScreenType.REWARD_VIDEO,
            videoAdCommonParam = VideoAdCommonParam.getDefault()
        )
    )

    @VisibleForTesting
    val resolvedVast: ResolvedVast = Preconditions.checkNotNull(
        resolvedAd.getVideoResource("main_video")?.resolvedVast,
        "resolved vast is null"
    )

    /**
     * Its contentDuration feeds lazyDuration. Its extra values supply the reward threshold, the
     * load timeout and the reward-callback flag.
     */
    @VisibleForTesting
    val videoAdsRequest: VideoAdsRequest = Preconditions.checkNotNull(
        resolvedAd.getVideoAdsRequest("main_video"),
        "video ads request is null"
    )

    // Duration of one loading icon rotation cycle.
    @VisibleForTesting
    val lazyDuration: Long by lazy { (videoAdsRequest.contentDuration ?: 0F).toLong() + 2_000L }

    /**
     * Starts at IDLE. checkRewardCompleteCondition acts only while the stored code is below WAIT's
     * code. The server verification callbacks overwrite it with SUCCESS or FAIL.
     */
    @VisibleForTesting
    val rewardStatusCode = AtomicInteger(ResponseStatus.IDLE.getCode())

    /**
     * The first linear SelectedAd among resolvedAds, taken after the list is checked for null
     * elements. It is used for the aspect ratio and the OMID session.
     */
    private var selectedAd: SelectedAd? = Preconditions.checkNotNull(
        resolvedVast.resolvedAds
            .also { Preconditions.checkElementsNotNull(it, "resolvedAds") }
            .filterIsInstance<SelectedAd>()
            .firstOrNull { it.isLinear },
        "selectedAd was null"
    )

    /**
     * Once set, pauseAd and resumeAd no longer touch the manager or the visibility tracker.
     */
    @VisibleForTesting
    var isPlaybackFinished: Boolean = false
    /**
     * Created in render and cleared by releaseAdSession. Every use is null-safe, so events that
     * arrive after release do not reach OMID.
     */
    private var adSession: OmidVisibilityTracker? = null
    @VisibleForTesting
    var hasRewardCompleteCallback: Boolean = false
    @VisibleForTesting
    var videoAdManager: AdsManager? = null
    @VisibleForTesting
    var videoPlayback: OutStreamVideoAdPlayback? = null
    @VisibleForTesting
    var playbackContainer: OutStreamVideoView? = null
    /**
     * Set only after a render succeeds. Until then, updateLoadingIcon does nothing.
     */
    @VisibleForTesting
    var rendered = false
    @VisibleForTesting
    var adContainer: RelativeLayout? = null
    @VisibleForTesting
    var loadingIcon: ImageView? = null
    @VisibleForTesting
    var _visibilityTracker: ViewObserver? = null
    /**
     * Holds durationTimeMillis from the last AD_PROGRESS. It is passed as the third value of
     * VideoProgressUpdate when a paused ad is rendered again.
     */
    @VisibleForTesting
    var lastPosition = 0L
    /**
     * The last positive playback position in ms. It is used for resuming, for the reward threshold
     * and for the closed event's "elapsed_time".
     */
    @VisibleForTesting
    var elapsedTime = 0L
    @VisibleForTesting
    var loadingAnimation: Animation? = null
    /**
     * Once true, a later render resumes from the saved progress, skips the START event and keeps
     * the existing visibility tracker instead of creating a new one.
     */
    @VisibleForTesting
    var isPaused = false
    @VisibleForTesting
    var endCardView: CompanionAdSlot? = null

    /**
     * Returns 0 when there is no selected ad. render applies the ratio only when it is positive.
     */
    override fun getAspectRatio(): Float = selectedAd?.getLinearAspectRatio() ?: 0F

    /**
     * The slot accepts only end cards, and clicks on it are routed to onAdClicked like any other
     * ad click.
     */
    @VisibleForTesting
    fun createEndCardView(endCardContainer: ViewGroup): CompanionAdSlot = CompanionAdSlot.create(
        -2, -2, endCardContainer, CompanionAdSlot.RenderingType.ALLOW_ONLY_END_CARD
    ).apply {
        addClickListener(object : CompanionAdSlot.ClickListener {
            override fun onClick() = this@FullScreenVideoRenderer.onAdClicked()
        })
    }

    /**
     * Must run after render has assigned adContainer and videoPlayback. The end card is placed in
     * adContainer, and the display container comes from the playback together with that end card.
     * The context is the application context of FullScreenAd's activity.
     */
    @VisibleForTesting
    fun createAdsManager(clickHandler: ClickHandler): AdsManager {
        adContainer?.let { endCardView = createEndCardView(it) }
        val context = Preconditions.checkNotNull(
            FullScreenAd.getActivity()?.applicationContext,
            "activity was null or invalid"
        )
        val adsRenderingOptions = VideoAdsRenderingOptions.Builder()
            .setAdOverlayViewFactory(
                FullScreenRendererFactory(fullScreenType, fullScreenAdOption)
            )
            .setCompanionAdViewFactory(
                CompanionAdViewFactory(fullScreenType)
            )
            .setClickHandler(clickHandler)
            .apply {
                // Set as a side effect of building the options. A missing extra leaves it false.
                hasRewardCompleteCallback = videoAdsRequest.extra?.getBoolean("exist_reward_callback") ?: false
                videoAdsRequest.extra?.getLong("video_load_timeout")?.let { setLoadVideoTimeout(it) }
            }
        return AdsManager.create(
            context = context,
            adsRequest = videoAdsRequest,
            resolvedVast = resolvedVast,
            videoAdPlayback = Preconditions.checkNotNull(
                videoPlayback?.getAdDisplayContainer(endCardView),
                "video playback is null"
            )
        ).apply {
            // Both listeners are registered before initialize, so no early event goes unheard.
            addAdErrorListener(AdErrorListener())
            addAdEventListener(VideoAdEventListener())
            initialize(adsRenderingOptions.build())
        }
    }

    /**
     * May be called again for the same ad, for example after pauseAd, so the views and manager
     * from an earlier render are torn down first.
     */
    override fun render(context: Context, renderingOptions: MediaRenderingOptions, callback: RenderableAd.Listener) {
        super.render(context, renderingOptions, callback)

        // The previous OMID session is finished, the old views are emptied out of their parents
        // and the old manager is destroyed. This runs inside runCatching so that a failure here
        // does not stop the new render.
        releaseAdSession()
        kotlin.runCatching {
            playbackContainer?.let { it.parent as? ViewGroup }?.removeAllViews()
            adContainer?.let { it.parent as? ViewGroup }?.removeAllViews()
            loadingIcon?.let { it.parent as? ViewGroup }?.removeAllViews()
            videoAdManager?.destroy()
        }

        // All build steps share one runCatching. Any exception finishes the session and reports
        // LOAD_NO_FILL_ERROR. On success the loading icon is shown, and START is sent only on a
        // first render.
        kotlin.runCatching {
            playbackContainer = OutStreamVideoView(context).apply {
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }

            videoPlayback = playbackContainer?.playback?.apply {
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }

            adContainer = RelativeLayout(context)

            // The icon is centered and given the fixed square size from the dimension resource.
            // The aspect-ratio step below also runs inside this block.
            loadingIcon = ImageView(context).let { imageView ->
                val iconSize = context.resources.getDimensionPixelSize(R.dimen.gfp__ad__fullscreen_video_loading_icon_size)
                imageView.layoutParams = FrameLayout.LayoutParams(iconSize, iconSize).apply {
                    gravity = Gravity.CENTER
                }
                imageView.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        imageView.resources,
                        R.drawable.gfp__ad__fullscreen_video_icon_loading,
                        null
                    )
                )

                if (getAspectRatio() > 0) {
                    videoPlayback?.setAspectRatio(getAspectRatio())
                }
                imageView
            }

            // The cache size is applied before prepareAd.
            NdaUtils.applyOutStreamCacheSize()

            if (isPaused) {
                // Resume from the progress saved before the ad was paused.
                videoPlayback?.prepareAd(videoAdsRequest, VideoProgressUpdate(elapsedTime, -1L, lastPosition))
            } else {
                videoPlayback?.prepareAd(videoAdsRequest)

                // Fires once the playback has been at least half visible for 1,000 ms. It then
                // sends the impression event and records the OMID impression.
                videoPlayback?.let { playback ->
                    playback.observeRatioDuration(0.5, 1_000L) { _, _ ->
                        NasLogger.debug(TAG, "viewable impression")
                        callback.onAdEvent(createAdEvent(AdEvent.AdEventType.FULL_SCREEN_AD_IMPRESSION))
                        adSession?.recordImpression()
                    }
                }.also { _visibilityTracker = it }
            }

            videoPlayback?.setSaveLastFrame(true)

            // The manager is created only now because createAdsManager reads adContainer and
            // videoPlayback.
            videoAdManager = createAdsManager(renderingOptions.clickHandler)
            // The add order stacks the playback at the bottom, then the overlay, then the loading
            // icon on top.
            renderingOptions.mediaView.apply {
                removeAllViews()
                addView(playbackContainer)
                addView(adContainer)
                addView(loadingIcon)
            }
            _visibilityTracker?.observe()

            // The OMID session needs the manager, so it is created after it. The overlay is then
            // registered as an obstruction.
            playbackContainer?.let {
                adSession = NdaUtils.createOmidAdSession(it, selectedAd, videoAdManager)
                updateViewability(renderingOptions.friendlyObstructionViews)
            }

            // Playback starts only after the views, listeners and tracking are in place.
            videoAdManager?.start()
        }.onFailure { throwable ->
            releaseAdSession()
            onAdError(
                GfpError(
                    GfpErrorType.LOAD_NO_FILL_ERROR,
                    "GFP_INTERNAL_ERROR",
                    "Fail to render. (${throwable.message})}"
                )
            )
        }.onSuccess {
            rendered = true
            updateLoadingIcon(true)

            if (!isPaused) {
                callback.onAdEvent(createAdEvent(AdEvent.AdEventType.FULL_SCREEN_AD_START))
            }
        }
        // Runs whether the render succeeded or failed.
        enableAudioFocus()
    }

    /**
     * Registers adContainer as a NOT_VISIBLE obstruction named "endCard" and each friendly view
     * with its index, then starts tracking. Nothing happens without a session.
     */
    private fun updateViewability(currentLinearViewableViews: Set<View>? = null) {
        adSession?.apply {
            adContainer?.let { registerFriendlyObstruction(it, FriendlyObstructionPurpose.NOT_VISIBLE, "endCard") }
            currentLinearViewableViews?.forEachIndexed { index, view ->
                addObstruction(view, index)
            }
            startTracking()
        }
    }

    /**
     * Forwards the configuration change to the playback and the overlay, so that both can lay
     * themselves out again.
     */
    fun dispatchConfigurationChanged(newConfig: Configuration) {
        videoPlayback?.dispatchConfigurationChanged(newConfig)
        adContainer?.dispatchConfigurationChanged(newConfig)
    }

    override fun getAudioFocusController(): AudioFocusManager? {
        return videoPlayback?.getAudioFocusManager()
    }

    /**
     * After playback has finished, this only records isPaused.
     */
    fun pauseAd() {
        if (!isPlaybackFinished) {
            _visibilityTracker?.stop()
            videoAdManager?.pause()
        }
        isPaused = true
    }

    /**
     * Does not clear isPaused, so a later render still takes the resume path.
     */
    fun resumeAd() {
        if (!isPlaybackFinished) {
            videoAdManager?.resume()
            _visibilityTracker?.observe()
        }
    }

    @VisibleForTesting
    inner class AdErrorListener : VideoAdErrorListener {
        override fun onAdError(error: AdErrorBase) {
            val errorType = if (fullScreenType == FullScreenType.REWARD_VIDEO) {
                GfpErrorType.REWARDED_RENDERING_ERROR
            } else {
                GfpErrorType.INTERSTITIAL_RENDERING_ERROR
            }
            this@FullScreenVideoRenderer.onAdError(
                GfpError(
                    errorType,
                    "GFP_INTERNAL_ERROR",
                    error.message
                )
            )
        }
    }

    @VisibleForTesting
    inner class VideoAdEventListener : VideoAdEvent.AdEventListener {

        override fun onAdEvent(event: VideoAdEvent) {
            when (event.type) {
                // The duration is passed in whole seconds through integer division, so 15,400 ms
                // becomes 15F. The volume is 0 when muted and 1 otherwise.
                VideoAdEventType.STARTED -> adSession?.updateVideoVolume(
                    ((videoPlayback?.getAdProgress()?.durationTimeMillis ?: 0L) / 1_000L).toFloat(),
                    if (videoPlayback?.refreshMuted() == true) 0F else 1F
                )

                VideoAdEventType.AD_CLOSE_REQUESTED -> {
                    notifyAdClosed()
                }

                // For reward video, completion counts as user-initiated, so the reward is granted
                // even if the threshold was not reached. Other types only mark playback finished
                // and end tracking.
                VideoAdEventType.COMPLETED -> {

                    adSession?.dispatchVideoEvent(AdEventType.VD_COMPLETE)

                    if (fullScreenType == FullScreenType.REWARD_VIDEO) {
                        onPlaybackFinished(isUserInitiated = true)
                    } else {
                        isPlaybackFinished = true
                        releaseAdSession()
                    }
                }
                VideoAdEventType.FIRST_QUARTILE -> {
                    adSession?.dispatchVideoEvent(AdEventType.VD_1Q)
                }

                VideoAdEventType.MID_POINT -> {
                    adSession?.dispatchVideoEvent(AdEventType.VD_MID)
                }

                VideoAdEventType.THIRD_QUARTILE -> {
                    adSession?.dispatchVideoEvent(AdEventType.VD_3Q)
                }

                // Returns early when there is no manager or the position is not positive.
                VideoAdEventType.AD_PROGRESS -> {
                    val adProgress = videoAdManager?.getAdProgress() ?: return
                    if (adProgress.currentTimeMillis <= 0L) return

                    // Hides the icon the first time the position passes the saved elapsedTime
                    // while the icon is visible. After a resumed render this waits until playback
                    // passes the saved progress. If playback had already finished before the
                    // pause, the ad is skipped at that point.
                    if (elapsedTime < adProgress.currentTimeMillis && loadingIcon?.visibility == View.VISIBLE) {
                        updateLoadingIcon(false)
                        if (isPaused && isPlaybackFinished) {
                            videoAdManager?.skip()
                        }
                    }
                    elapsedTime = adProgress.currentTimeMillis
                    lastPosition = adProgress.durationTimeMillis
                    // A filled end card ends playback as not user-initiated. Otherwise each tick
                    // retests the reward threshold.
                    if (!isPlaybackFinished && endCardView?.isFilled() == true) {
                        onPlaybackFinished(isUserInitiated = false)
                    } else {
                        checkRewardCompleteCondition()
                    }
                }
                VideoAdEventType.MUTED -> {
                    adSession?.dispatchVideoEvent(AdEventType.VD_VOLUME_CHANGE, 0F)
                }

                VideoAdEventType.PAUSED -> {
                    adSession?.dispatchVideoEvent(AdEventType.VD_PAUSE)
                }

                VideoAdEventType.RESUMED -> {
                    adSession?.dispatchVideoEvent(AdEventType.VD_RESUME)
                }

                VideoAdEventType.AD_CLICKED -> {
                    adSession?.dispatchVideoEvent(AdEventType.CLICK)
                    onAdClicked()
                }

                VideoAdEventType.UNMUTED -> {
                    adSession?.dispatchVideoEvent(AdEventType.VD_VOLUME_CHANGE, 1F)
                }
                else -> {}
            }
        }

    }

    /**
     * False for null and for values at or below 0. With elapsedTime 12,000, a time of 10,000 gives
     * true, 15,000 gives false and 0 gives false.
     */
    @VisibleForTesting
    fun isElapsedTime(time: Long?): Boolean = time != null && time in 1L..elapsedTime

    /**
     * Only for reward video, and only while the status is below WAIT. The reward is met when the
     * call is user-initiated, when "reward_grant" has elapsed or when the full duration has
     * elapsed. For example, with reward_grant 5,000 it fires at the first tick at or after 5,000
     * ms. It stores WAIT when a reward callback exists and SUCCESS otherwise, then sends COMPLETE.
     */
    @VisibleForTesting
    fun checkRewardCompleteCondition(isUserInitiated: Boolean = false) {
        if (fullScreenType != FullScreenType.REWARD_VIDEO) return
        if (rewardStatusCode.get() >= ResponseStatus.WAIT.getCode()) return
        val isTimeElapsed = isUserInitiated
                || isElapsedTime(videoAdsRequest.extra?.getLong("reward_grant"))
                || isElapsedTime(videoAdManager?.getAdProgress()?.durationTimeMillis)
        if (!isTimeElapsed) return

        val rewardStatus = if (hasRewardCompleteCallback) ResponseStatus.WAIT else ResponseStatus.SUCCESS
        rewardStatusCode.set(rewardStatus.getCode())
        onResult(rewardStatus, hasRewardCompleteCallback)
        callback?.onAdEvent(createAdEvent(AdEvent.AdEventType.FULL_SCREEN_AD_COMPLETE))
    }

    /**
     * The reward check runs before isPlaybackFinished is set, and the overlay becomes reachable
     * for accessibility. The player is suspended and hidden only while the activity is alive, and
     * tracking ends in every case.
     */
    @VisibleForTesting
    fun onPlaybackFinished(isUserInitiated: Boolean) {
        checkRewardCompleteCondition(isUserInitiated)
        isPlaybackFinished = true
        adContainer?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        if (FullScreenActivity.isActivityAlive.get()) {
            videoAdManager?.let { manager ->

                videoPlayback?.suspend(manager)
            }
            videoPlayback?.visibility = View.GONE
        }
        releaseAdSession()
    }

    /**
     * Stores SUCCESS and forwards it to the ad views.
     */
    override fun onSuccessServerRewardVerification() {
        ResponseStatus.SUCCESS.let {
            rewardStatusCode.set(it.getCode())
            onResult(it, hasRewardCompleteCallback)
        }
    }

    /**
     * Stores FAIL and forwards it. The error value itself is not used.
     */
    override fun onFailedServerRewardVerification(error: GfpError) {
        ResponseStatus.FAIL.let {
            rewardStatusCode.set(it.getCode())
            onResult(it, hasRewardCompleteCallback)
        }
    }

    /**
     * Leaves the stored status unchanged.
     */
    override fun onReceiveErrorServerRewardVerification() {}

    /**
     * Ignored unless the ad is reward video. A non-SUCCESS status is dropped when no reward
     * callback exists. Otherwise it is posted to the activity's UI thread and passed to the
     * current overlay and companion views when they implement the result types, and any failure is
     * only logged.
     */
    override fun onResult(rewardStatus: ResponseStatus, hasRewardCallback: Boolean) {
        if (fullScreenType != FullScreenType.REWARD_VIDEO) return

        if (!hasRewardCompleteCallback && rewardStatus != ResponseStatus.SUCCESS) {
            NasLogger.warn(TAG, "onAdVerificationEvent($rewardStatus), but callback not exist")
            return
        }

        FullScreenAd.getActivity()?.runOnUiThread {
            kotlin.runCatching {
                videoAdManager?.let { adManager ->
                    (adManager.currentAdControllerView as? ResultCallback)?.onResult(rewardStatus, hasRewardCallback)
                    (adManager.currentCompanionAdControllerView as? RewardVideoCompanionAdViewGroup)
                        ?.onResult(rewardStatus, hasRewardCallback)
                } ?: NasLogger.warn(TAG, "videoAdManager is null when onAdVerificationEvent")
            }.onFailure {
                NasLogger.warn(TAG, "onAdVerificationEvent error: ${it.message}")
            }
        } ?: NasLogger.warn(TAG, "activity is null when onAdVerificationEvent")
    }

    /**
     * The angle is 360 × duration / 1000, which keeps the speed at one turn per second. For
     * example, a lazyDuration of 2,030 ms gives 730.8 degrees per cycle. The animation rotates
     * about the icon's center and restarts forever.
     */
    @VisibleForTesting
    fun createLoadingAnimation(): Animation {
        val duration = lazyDuration
        return RotateAnimation(
            0f, 360f * duration / 1000,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            setDuration(duration)
            repeatCount = Animation.INFINITE
            repeatMode = Animation.RESTART
        }
    }

    /**
     * Does nothing before a successful render. The animation is created once and reused. Hiding
     * clears the animation from the view and cancels and resets the cached one.
     */
    @VisibleForTesting
    fun updateLoadingIcon(isVisible: Boolean) {
        if (!rendered) return
        if (isVisible) {
            loadingIcon?.let { loadingIcon ->
                loadingIcon.visibility = View.VISIBLE
                val animation = loadingAnimation ?: createLoadingAnimation().also { loadingAnimation = it }
                loadingIcon.startAnimation(animation)
            }
        } else {
            loadingIcon?.let {
                it.clearAnimation()
                it.visibility = View.GONE
            }

            loadingAnimation?.cancel()
            loadingAnimation?.reset()
        }
    }

    /**
     * Can be called repeatedly, because the session is cleared after it is finished.
     */
    private fun releaseAdSession() {
        adSession?.finishTracking()
        adSession = null
    }

    /**
     * Sends the close event with elapsed_time, the last playback position in ms, as a string.
     */
    fun notifyAdClosed() {
        releaseAdSession()

        val eventParam = mapOf("elapsed_time" to elapsedTime.toString())
        callback?.onAdEvent(createAdEvent(AdEvent.AdEventType.FULL_SCREEN_AD_CLOSED, eventParam))
    }

    /**
     * Drops the views, stops the visibility tracker and the animation, resets the playback,
     * destroys the manager, gives up audio focus and ends OMID tracking.
     */
    fun releaseResources() {
        loadingIcon = null
        adContainer?.removeAllViews()
        adContainer = null

        playbackContainer?.removeAllViews()
        playbackContainer = null
        _visibilityTracker?.stop()
        _visibilityTracker = null
        loadingAnimation?.cancel()
        loadingAnimation = null
        videoPlayback?.reset()
        videoAdManager?.destroy()
        videoAdManager = null

        endCardView = null
        videoPlayback = null
        disableAudioFocus()
        releaseAdSession()
    }

    /**
     * TAG labels this renderer's log messages.
     */
    companion object {
        const val TAG = "FullScreenVideoRenderer"
    }
}
