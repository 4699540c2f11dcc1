/*
 * Shows an out-stream video ad inside a media view and links the host's playback controls, the app
 * lifecycle and the ad events of an AdsManager. render builds a new OutStreamVideoView and
 * prepares its playback with the saved progress, mute and ended state. It then creates and
 * initializes an AdsManager whose listener starts the ad on LOADED and forwards events to the
 * PlaybackListener, a QoE tracker and an OMID session. The pause, suspend and click paths save
 * adProgress, muted and shouldPlayMuted, so the next render resumes where playback stopped. Most
 * actions go through withPlayback, which does nothing until render has assigned both adsManager
 * and playback.
 */
package com.naver.gfpsdk.internal.mediation.display

import com.naver.gfpsdk.internal.mediation.nda.ResolvedAd
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.VisibleForTesting
import com.naver.ads.NasLogger
import com.naver.ads.network.NetworkUtils
import com.naver.ads.util.Preconditions
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.player.OutStreamVideoAdPlayback
import com.naver.ads.video.player.ViewEvent
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.ads.video.vast.SelectedAd
import com.naver.ads.video.vast.SelectedAd.AspectRatios.getLinearAspectRatio
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpMediaType
import com.naver.gfpsdk.GfpSdk
import com.naver.gfpsdk.internal.AutoPlayConfig
import com.naver.gfpsdk.internal.GfpNativeVideoOptions
import com.naver.gfpsdk.internal.GfpNativeVideoOptions.LeftApplicationBehavior
import com.naver.gfpsdk.internal.GfpNativeVideoOptions.ResolvedAutoPlayBehavior
import com.naver.gfpsdk.internal.NativeAsset
import com.naver.gfpsdk.internal.AdEventType as OmidEventType
import com.naver.gfpsdk.internal.OmidVisibilityTracker
import com.naver.gfpsdk.internal.SimpleEventReporter
import com.naver.gfpsdk.internal.VideoController
import com.naver.gfpsdk.internal.VideoAdCommonParam
import java.util.concurrent.atomic.AtomicBoolean
import connectivity.NetworkType
import ads.rendering.VideoAdEventType as AdEventType
import ads.rendering.AdsManager
import ads.rendering.AudioFocusManager
import ads.rendering.VideoAdsRenderingOptions
import ads.rendering.VideoProgressUpdate

/**
 * Construction fails through Preconditions unless the ResolvedAd has video media type, a
 * "main_video" request and resource, and at least one linear SelectedAd among the resolved VAST
 * ads.
 */
internal class OutStreamVideoRenderer(
    resolvedAd: ResolvedAd,
    private val videoOptions: GfpNativeVideoOptions,
    private val autoPlayConfig: AutoPlayConfig,
) : AdsRenderer(
    resolvedAd = resolvedAd,
    autoPlayBehaviorProvider = videoOptions.autoPlayBehaviorProvider,
    autoPlayConfig = autoPlayConfig,
) {
    companion object {
        private val LOG_TAG: String = OutStreamVideoRenderer::class.java.simpleName
        private const val DIM_COLOR = "#14000000"
    }

    private val mainVideoRequest: VideoAdsRequest =
        Preconditions.checkNotNull(resolvedAd.getVideoAdsRequest("main_video"))
    private val mainVideoResolved: VideoResource =
        Preconditions.checkNotNull(resolvedAd.getVideoResource("main_video"))
    private val thumbnailImage: ImageAsset? = resolvedAd.getImageAsset("main_video_thumbnail_image")
    private val blurThumbnailImage: ImageAsset? = resolvedAd.getImageAsset("main_blur_video_thumbnail_image")
    private val backBufferDurationMillis: Int = videoOptions.backBufferDurationMillis

    /**
     * Holds a single listener: addListener replaces any earlier one, and destroy clears it.
     */
    private var callbacks: VideoController.PlaybackListener? = null
    private val adViewFactory =
        videoOptions.adOverlayViewFactory ?: DefaultOutStreamVideoControlView.DefaultOutStreamVideoControlViewFactory()
    /**
     * Compares the exact runtime class, so a subclass of NdaVideoControlView.Factory yields false;
     * the result is passed to every OutStreamVideoView that render creates.
     */
    private val usesCustomPlayer =
        adViewFactory.javaClass == NdaVideoControlView.Factory::class.java

    private var playerView: OutStreamVideoView? = null
    private var playback: OutStreamVideoAdPlayback? = null
    private var adsManager: AdsManager? = null

    @VisibleForTesting
    var qoeTracker: QoeEventTracker? = null
    private var omidSession: OmidVisibilityTracker? = null

    /**
     * Int.MAX_VALUE means playback is never paused at a threshold. updateVisibilityThreshold
     * lowers it to autoPlayConfig.timeInMillis only for Always auto-play off Wi-Fi before any
     * resume. For example, with 5000, the first AD_PROGRESS at 5200 ms pauses the ad once.
     */
    private var visibilityThreshold: Int = Int.MAX_VALUE

    /**
     * Makes the threshold pause happen at most once. Either RESUME_CLICKED or the compareAndSet in
     * AD_PROGRESS sets it, after which updateVisibilityThreshold keeps the threshold at
     * Int.MAX_VALUE.
     */
    private val resumeClicked = AtomicBoolean(false)
    /**
     * Set by stop(); the next play() or pause() consumes it with compareAndSet and calls
     * syncPlayback instead of a plain resume or pause.
     */
    private val stopRequested = AtomicBoolean(false)

    /**
     * The request value only seeds the field; init overwrites it right away with shouldAutoPlay
     * for the current behavior.
     */
    private var isAutoPlaying: Boolean = mainVideoRequest.adWillAutoPlay
    private var adProgress: VideoProgressUpdate = VideoProgressUpdate.NOT_SET
    private var muted = GfpSdk.getSdkProperties().muteAudio
    private var shouldPlayMuted: Boolean = false
    /**
     * Exposed through getMediaControllerOrNull. Queries read the live playback and fall back to
     * cached fields or defaults before render or after release.
     */
    private val controller: VideoController = object : VideoController {
        override fun stop() {
            invokeIfAutoPlayNone("stop") {
                withPlayback { adsManager, adPlayback ->
                    stopRequested.set(true)
                    // Records whether playback had ended; render passes this value as
                    // ended.
                    shouldPlayMuted = adPlayback.isEnded
                    adPlayback.stop(adsManager)
                }
            }
        }

        override fun getAdProgress(): VideoProgressUpdate {
            return playback?.getAdProgress() ?: VideoProgressUpdate.NOT_SET
        }

        override fun isMuted(): Boolean {
            // Before render, this returns the cached value, which starts from the SDK muteAudio
            // property and is refreshed at each pause or suspend snapshot.
            return playback?.refreshMuted() ?: muted
        }

        override fun isPlaying(): Boolean {
            return playback?.isPlaying() ?: false
        }

        override fun addListener(callbacks: VideoController.PlaybackListener) {
            this@OutStreamVideoRenderer.callbacks = callbacks
        }

        override fun pause() {
            invokeIfAutoPlayNone("pause") {
                withPlayback { adsManager, adPlayback ->
                    if (stopRequested.compareAndSet(true, false)) {
                        adPlayback.syncPlayback(adsManager, false)
                    } else {
                        shouldPlayMuted = adPlayback.isEnded
                        adsManager.pause()
                    }
                }
            }
        }

        override fun play() {
            invokeIfAutoPlayNone("play") {
                withPlayback { adsManager, adPlayback ->
                    if (stopRequested.compareAndSet(true, false)) {
                        adPlayback.syncPlayback(adsManager, !isFullyObscured())
                    } else if (adPlayback.isEnded) {
                        adPlayback.seek(0L)
                        adsManager.resume()
                    } else if (!isFullyObscured()) {
                        adsManager.resume()
                    }
                }
            }
        }

        override fun seekTo(positionMillis: Long) {
            invokeIfAutoPlayNone("seekTo") {
                // Seeking needs only the playback, not the ads manager, so it works as soon as
                // render has assigned playback.
                playback?.seek(positionMillis)
            }
        }

        override fun setMuted(muted: Boolean) {
            playback?.setMuted(muted)
        }

        override fun dispatchUserActivationPlayerEvent(event: ViewEvent) {
            invokeIfAutoPlayNone("dispatchUserActivationPlayerEvent") {
                withPlayback { adsManager, _ ->
                    adsManager.currentAdControllerView?.dispatchEvent(event)
                }
            }
        }

        // Runs the block only when the resolved behavior is Never; for any other behavior the call
        // is dropped and an error is logged.
        private fun invokeIfAutoPlayNone(methodName: String, block: () -> Unit) {
            if (autoPlayBehavior == ResolvedAutoPlayBehavior.Never) {
                block()
                return
            }
            NasLogger.error(
                "GfpNativeVideoController",
                "GfpNativeVideoController.$methodName() can only be processed when " +
                        "GfpNativeVideoOptions.autoPlayBehavior is set to AutoPlayBehavior.None"
            )
        }
    }

    /**
     * Resolved again on every read, so two reads can differ when the provider changes;
     * onBehaviorChanged reacts to such changes.
     */
    private val autoPlayBehavior: ResolvedAutoPlayBehavior
        get() = videoOptions.autoPlayBehaviorProvider.resolve()

    init {
        val mediaType = resolvedAd.mediaType
        Preconditions.checkArgument(
            mediaType == NativeAsset.MediaType.VIDEO,
            "Invalid media type. $mediaType"
        )
        // The threshold is set before isAutoPlaying, and neither step depends on the other; both
        // read the behavior resolved at construction time.
        updateVisibilityThreshold()
        isAutoPlaying = shouldAutoPlay(autoPlayBehavior)
    }

    // The first linear ad among the resolved ads of the main video.
    private var selectedAd: SelectedAd =
        mainVideoResolved.resolvedVast.resolvedAds.let { resolvedAds ->
            Preconditions.checkNotEmpty(resolvedAds, "resolvedAds")
            Preconditions.checkNotNull(
                resolvedAds.filterIsInstance<SelectedAd>().firstOrNull { it.isLinear }
            )
        }

    /**
     * Frees the OMID session, playback and ads manager but keeps the view, listener, QoE tracker
     * and saved progress, so a later render can rebuild playback from that state; the ad error
     * listener also calls it.
     */
    override fun release() {
        releaseOmidSession()
        playback?.reset()
        playback = null
        adsManager?.destroy()
        adsManager = null
    }

    /**
     * Runs super first, then drops the listener, view and QoE tracker, and finally calls release
     * for the playback resources.
     */
    override fun destroy() {
        super.destroy()
        callbacks = null
        playerView = null
        qoeTracker?.destroy()
        qoeTracker = null
        release()
    }

    fun sendOmidClick() {
        NasLogger.debug(LOG_TAG, "invokeOmidClick")
        // A no-op when no OMID session exists, for example before LOADED or after COMPLETED or an
        // error.
        omidSession?.let { it.dispatchVideoEvent(eventType = OmidEventType.CLICK) }
    }

    private fun releaseOmidSession() {
        omidSession?.finishTracking()
        omidSession = null
    }

    override fun onAdImpression() {
        NasLogger.debug(LOG_TAG, "onAdImpression")
        omidSession?.recordImpression()
    }

    /**
     * playWhenReady comes from the flag or, when null, from isAutoPlaying. USE_PAUSE_RESUME acts
     * only when playback should run: it clears the focus-lost flag and calls onResume, which still
     * requires isAutoPlaying. USE_SUSPEND_RESTORE marks focus lost when auto-play is on but
     * playback must stay paused, then resyncs. Behaviors that are not LeftApplicationAware do
     * nothing.
     */
    override fun restore(visibilityFlag: Boolean?) {
        withAutoPlayBehavior {
            val playWhenReady = visibilityFlag ?: isAutoPlaying
            when (it.leftApplicationBehavior) {
                LeftApplicationBehavior.USE_PAUSE_RESUME -> {
                    if (playWhenReady) {
                        audioFocusLostState.set(false)
                        onResume()
                    }
                }

                LeftApplicationBehavior.USE_SUSPEND_RESTORE -> {
                    withPlayback { adsManager, adPlayback ->
                        if (!playWhenReady && isAutoPlaying) {
                            audioFocusLostState.set(true)
                        }
                        adPlayback.syncPlayback(adsManager, playWhenReady)
                    }
                }

                else -> Unit
            }
        }
    }

    override fun onResume() {
        withPlayback { adsManager, _ ->
            if (isAutoPlaying) {
                adsManager.resume()
            }
        }
    }

    /**
     * USE_PAUSE_RESUME marks audio focus lost and pauses through onPlaybackStateChanged(true),
     * which first captures play-when-ready into isAutoPlaying. USE_SUSPEND_RESTORE saves progress,
     * mute and ended state before suspending, so restore can rebuild playback.
     */
    override fun onPause() {
        withAutoPlayBehavior {
            when (it.leftApplicationBehavior) {
                LeftApplicationBehavior.USE_PAUSE_RESUME -> {
                    audioFocusLostState.set(true)
                    onPlaybackStateChanged(true)
                }

                LeftApplicationBehavior.USE_SUSPEND_RESTORE -> {
                    withPlayback { adsManager, playback ->
                        adProgress = playback.getAdProgress()
                        muted = playback.refreshMuted()
                        shouldPlayMuted = playback.isEnded
                        playback.suspend(adsManager)
                    }
                }

                else -> Unit
            }
        }
    }

    /**
     * Uses the freshly resolved behavior rather than the arguments. When auto-play turns off, it
     * clears the focus-lost flag and pauses, capturing play-when-ready only if isAutoPlaying was
     * false. When auto-play turns on, it sets the flag, which makes render request adWillAutoPlay
     * false until the flag is cleared.
     */
    override fun onBehaviorChanged(
        old: ResolvedAutoPlayBehavior,
        new: ResolvedAutoPlayBehavior,
    ) {
        updateVisibilityThreshold()
        val shouldAutoPlay = shouldAutoPlay(autoPlayBehavior)
        if (!shouldAutoPlay) {
            audioFocusLostState.set(false)
            onPlaybackStateChanged(!isAutoPlaying)
        } else {
            isAutoPlaying = true
            audioFocusLostState.compareAndSet(false, true)
        }
    }

    /**
     * When param is true, isAutoPlaying takes the playback's current play-when-ready before the
     * pause, so a later onResume resumes only if the ad was meant to play. Progress, mute and
     * ended state are always saved. Before render this does nothing.
     */
    override fun onPlaybackStateChanged(param: Boolean) {
        withPlayback { adsManager, adPlayback ->
            if (param) {
                isAutoPlaying = adPlayback.getPlayWhenReady()
            }
            adProgress = adPlayback.getAdProgress()
            muted = adPlayback.refreshMuted()
            shouldPlayMuted = adPlayback.isEnded
            adsManager.pause()
        }
    }

    /**
     * selectedAd starts as the first linear resolved ad, and LOADED may replace it with the loaded
     * ad.
     */
    override fun getAspectRatio(): Float {
        return this.selectedAd.getLinearAspectRatio()
    }

    override fun getMediaType(): GfpMediaType = GfpMediaType.VIDEO

    override fun getMediaControllerOrNull(): VideoController = controller

    override fun getAudioFocusController(): AudioFocusManager? = playback?.getAudioFocusManager()

    /**
     * OnlyWifi checks the network type only at call time; a later network change has no effect
     * until this is called again.
     */
    private fun shouldAutoPlay(behavior: ResolvedAutoPlayBehavior): Boolean {
        return when (behavior) {
            is ResolvedAutoPlayBehavior.Always -> {
                true
            }

            is ResolvedAutoPlayBehavior.Never -> {
                false
            }

            is ResolvedAutoPlayBehavior.OnlyWifi -> {
                NetworkUtils.getNetworkType() == NetworkType.NETWORK_TYPE_WIFI
            }
        }
    }

    private fun withAutoPlayBehavior(
        block: (ResolvedAutoPlayBehavior.LeftApplicationAware) -> Unit,
    ) {
        val behavior = autoPlayBehavior
        if (behavior is ResolvedAutoPlayBehavior.LeftApplicationAware) {
            block(behavior)
        }
    }

    /**
     * Copies both fields into locals so they can be smart-cast, and runs the block only while both
     * are non-null, that is, between render and release.
     */
    private fun withPlayback(
        block: (AdsManager, OutStreamVideoAdPlayback) -> Unit,
    ) {
        val adsManager = adsManager
        val playback = playback
        if (adsManager != null && playback != null) {
            block(adsManager, playback)
        }
    }

    override fun render(
        context: Context,
        renderingOptions: MediaRenderingOptions,
        callback: RenderableAd.Listener,
    ) {
        // Each call builds a new view and AdsManager, reusing the saved progress, mute, ended and
        // auto-play state from earlier pauses or suspends.
        super.render(context, renderingOptions, callback)
        val mediaView = renderingOptions.mediaView
        val playerView = OutStreamVideoView(context, usesCustomPlayer).apply {
            setAspectRatio(selectedAd.getLinearAspectRatio())
        }
        val playback = playerView.playback.apply {
            setBackgroundColor(Color.TRANSPARENT)
        }
        // Removes the view from an earlier render, if any, so a repeated render replaces the
        // player instead of stacking a second one.
        this.playerView?.let(mediaView::removeView)
        mediaView.addView(playerView)
        NdaUtils.applyOutStreamCacheSize()
        // Auto-play is forced off while the audio-focus-lost flag is set, even if isAutoPlaying is
        // true.
        val adsRequest = mainVideoRequest.copy(
            adWillAutoPlay = if (audioFocusLostState.get()) false else isAutoPlaying,
            adWillPlayMuted = muted,
        )
        playerView.updateAutoPlayNotice(
            visibilityThreshold,
            adProgress.currentTimeMillis,
            adsRequest.adWillAutoPlay,
        )
        // A null background is passed when dimming is disabled.
        val backgroundColor = if (renderingOptions.enableMediaOverlayDim) {
            Color.parseColor(DIM_COLOR)
        } else {
            null
        }
        // adProgress is NOT_SET on the first render and after COMPLETED, so playback starts from
        // the beginning; after a pause or suspend it resumes from the saved position.
        playback.prepareAd(
            adsRequest = adsRequest,
            adProgress = adProgress,
            backBufferDurationMillis = backBufferDurationMillis,
            bufferingOrThumbnailVisibleOption = OutStreamVideoAdPlayback.BufferingOrThumbnailVisibleOption.Visible(
                drawable = thumbnailImage?.image?.drawable
            ),
            backgroundColor = backgroundColor,
            ended = shouldPlayMuted,
        )
        // Fields are assigned only after prepareAd(); until then withPlayback skips its block.
        this.playerView = playerView
        this.playback = playback
        playback.setAspectRatio(selectedAd.getLinearAspectRatio())
        // Uses the duration of the first ResolvedLinear creative. When there is none, first()
        // throws and runCatching turns that into 0.
        videoOptions.qoeTrackingInfo?.let { qoeTrackingInfo ->
            val duration = runCatching { selectedAd.creatives.filterIsInstance<ResolvedLinear>().first().duration }
                .getOrDefault(0L)
            qoeTracker = QoeEventTracker(qoeTrackingInfo, duration)
        }
        val adsLoader = AdsManager.Factory.create(
            context = context,
            adsRequest = adsRequest,
            resolvedVast = mainVideoResolved.resolvedVast,
            videoAdPlayback = playback.getAdDisplayContainer()
        )
        adsManager = adsLoader
        // On any ad error, the OMID session, playback and ads manager are released before the
        // error is reported, so later controller calls become no-ops.
        adsLoader.addAdErrorListener { adError ->
            NasLogger.error(LOG_TAG, "adError. $adError")
            releaseOmidSession()
            this.release()
            onAdError(
                GfpError(
                    errorType = GfpErrorType.NATIVE_RENDERING_ERROR,
                    errorSubCode = adError.type.name,
                    errorMessage = adError.message ?: "Failed to render Out stream video ad.",
                    stat = EventTrackingStatType.ERROR,
                )
            )
        }
        adsLoader.addAdEventListener { adEvent ->
            val (ad, eventType) = adEvent.ad to adEvent.type
            // The listener gets every event type, including ones that the when below ignores.
            callbacks?.onAdEvent(eventType)
            when (eventType) {
                AdEventType.AD_PROGRESS -> {
                    updateVisibilityThreshold()
                    // The threshold is recomputed on every tick, so switching to Wi-Fi lifts it.
                    // For example, with a threshold of 5000, a tick at 5200 ms pauses once and
                    // resumeClicked blocks any repeat.
                    adsLoader.getAdProgress().let { progress ->
                        withPlayback { adsManager, adPlayback ->
                            val currentMillis = progress.currentTimeMillis
                            this.playerView!!.updateAutoPlayNotice(
                                visibilityThreshold,
                                currentMillis,
                                adPlayback.getPlayWhenReady(),
                            )
                            if (currentMillis > visibilityThreshold &&
                                resumeClicked.compareAndSet(false, true)
                            ) {
                                adsManager.pause()
                            }
                        }
                        callbacks?.onProgress(progress)
                        qoeTracker?.run {
                            resetOnProgress(progress.currentTimeMillis)
                            onVideoProgressUpdate(progress)
                        }
                    }
                }

                // The loaded ad replaces selectedAd and the playback's aspect ratio. The OMID
                // session is created only after start() and only while a view exists, and the
                // friendly obstructions are registered on it.
                AdEventType.LOADED -> {
                    ad?.let {
                        this.selectedAd = it
                        this.playback?.setAspectRatio(it.getLinearAspectRatio())
                    }
                    adsManager?.start()
                    this.playerView?.let { view ->
                        omidSession = NdaUtils.createOmidAdSession(
                            view,
                            adsManager?.getCurrentAd(),
                            adsManager
                        )
                        trackViews(renderingOptions.friendlyObstructionViews)
                    }
                }

                AdEventType.STARTED -> {
                    callbacks?.onPlay()
                    qoeTracker?.startTracking()
                    // Duration is converted from milliseconds to whole seconds by integer
                    // division, for example 15800 ms to 15f. The volume is 0 when muted and 1
                    // otherwise.
                    val duration = this.playback?.getAdProgress()?.durationTimeMillis ?: 0L
                    omidSession?.updateVideoVolume(
                        (duration / 1000L).toFloat(),
                        if (this.playback?.refreshMuted() == true) 0f else 1f,
                    )
                }

                AdEventType.RESUMED -> {
                    callbacks?.onPlay()
                    qoeTracker?.startTracking()
                    omidSession?.let { it.dispatchVideoEvent(eventType = OmidEventType.VD_RESUME) }
                }

                AdEventType.PAUSED -> {
                    callbacks?.onPause()
                    qoeTracker?.sendPauseEvent()
                    omidSession?.let { it.dispatchVideoEvent(eventType = OmidEventType.VD_PAUSE) }
                }

                // A user pause saves state and sets isAutoPlaying to false, so onResume and a
                // later render will not start playback on their own.
                AdEventType.PAUSE_CLICKED -> {
                    withPlayback { _, adPlayback ->
                        adProgress = adPlayback.getAdProgress()
                        muted = adPlayback.refreshMuted()
                        isAutoPlaying = false
                        shouldPlayMuted = adPlayback.isEnded
                    }
                }
                // After a user resume, resumeClicked keeps the threshold at Int.MAX_VALUE, so no
                // further automatic pause happens.
                AdEventType.RESUME_CLICKED -> {
                    isAutoPlaying = true
                    resumeClicked.set(true)
                    updateVisibilityThreshold()
                }
                AdEventType.REWIND_CLICKED -> {
                    isAutoPlaying = true
                }
                AdEventType.MUTED -> {
                    callbacks?.onMuteChanged(true)
                    omidSession?.let {
                        it.dispatchVideoEvent(
                            eventType = OmidEventType.VD_VOLUME_CHANGE,
                            volume = 0f,
                        )
                    }
                }
                AdEventType.UNMUTED -> {
                    callbacks?.onMuteChanged(false)
                    omidSession?.let {
                        it.dispatchVideoEvent(
                            eventType = OmidEventType.VD_VOLUME_CHANGE,
                            volume = 1f,
                        )
                    }
                }
                AdEventType.AD_CLICKED -> onAdClicked()
                // Falls back to the renderer's click handler with curl and then furl, skipping
                // nulls; trackers are reported and the click is counted only when the handler
                // accepts a URL.
                AdEventType.AD_CLICKED_BUT_NOT_WORK -> {
                    val link = resolvedAd.getVideoResource("main_video")?.link
                    link?.let {
                        val urls = listOfNotNull(it.curl, it.furl)
                        if (clickHandler.handleClick(context, *urls.toTypedArray())) {
                            SimpleEventReporter.reportAll(it.trackers)
                            onAdClicked()
                        }
                    }
                }
                AdEventType.FIRST_QUARTILE -> omidSession?.let {
                    it.dispatchVideoEvent(eventType = OmidEventType.VD_1Q)
                }
                AdEventType.MID_POINT -> omidSession?.let {
                    it.dispatchVideoEvent(eventType = OmidEventType.VD_MID)
                }
                AdEventType.THIRD_QUARTILE -> omidSession?.let {
                    it.dispatchVideoEvent(eventType = OmidEventType.VD_3Q)
                }
                // Resetting the progress and auto-play state makes a later render start paused
                // from the beginning; the OMID session is finished after the completion event.
                AdEventType.COMPLETED -> {
                    isAutoPlaying = false
                    adProgress = VideoProgressUpdate.NOT_SET
                    callbacks?.onEnded()
                    qoeTracker?.sendCompleteEvent()
                    omidSession?.let {
                        it.dispatchVideoEvent(eventType = OmidEventType.VD_COMPLETE)
                    }
                    releaseOmidSession()
                }
                else -> Unit
            }
        }
        // The load timeout comes from the request extras under "video_load_timeout" and falls back
        // to the common default.
        val adsRenderingOptions = VideoAdsRenderingOptions(
            loadVideoTimeout = mainVideoRequest.extra?.getLong("video_load_timeout") ?: VideoAdCommonParam.DEFAULT_VIDEO_LOAD_TIMEOUT,
            adOverlayViewFactory = adViewFactory,
            clickHandler = clickHandler,
        )
        adsLoader.initialize(adsRenderingOptions)
        // Audio focus is taken right after initialize(), before LOADED or any error arrives;
        // destroy() gives it up.
        enableAudioFocus()
    }

    /**
     * Sends the OMID click after the base click handling, for both direct clicks and clicks
     * handled through the fallback path.
     */
    override fun onAdClicked() {
        super.onAdClicked()
        this.sendOmidClick()
    }

    /**
     * Uses the blurred thumbnail, while prepareAd uses the plain thumbnail.
     */
    override fun getPlaceholderDrawable(): Drawable? {
        return blurThumbnailImage?.let { it.image.drawable }
    }

    /**
     * Resets to Int.MAX_VALUE first, so the threshold applies only while all three conditions hold
     * at the moment of the call.
     */
    private fun updateVisibilityThreshold() {
        visibilityThreshold = Int.MAX_VALUE
        if (autoPlayBehavior is ResolvedAutoPlayBehavior.Always &&
            !resumeClicked.get() &&
            NetworkUtils.getNetworkType() != NetworkType.NETWORK_TYPE_WIFI
        ) {
            visibilityThreshold = autoPlayConfig.timeInMillis
        }
    }

    /**
     * Obstructions get indexes in the set's iteration order, and tracking starts even when none
     * are given; without a session nothing happens.
     */
    private fun trackViews(registeredFriendlyObstructions: Set<View>? = null) {
        val session = omidSession ?: return
        registeredFriendlyObstructions?.forEachIndexed { index, view ->
            session.addObstruction(view, index)
        }
        session.startTracking()
    }
}
