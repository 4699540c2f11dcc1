/*
 * Drives playback of video ads for one display container. Ads come in through the AdsCallback
 * methods and wait in a queue until their pod time offset fits the current content progress. They
 * then play through the AdPlayer, the overlay ad view and an optional companion view.
 * AdPlayer.Listener callbacks move a local PlayerState, and each state change or 100 ms progress
 * tick runs updateAdProgress, which refreshes the views, fires skip and progress events and can
 * start a waiting ad. Events leave through dispatchAdEvent and emitAdEvent to one Listener, and
 * errors go through handleAdError; initialize must run before playback, and reset restores the
 * initial state.
 */
package com.naver.ads.internal.video

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import com.naver.ads.NasLogger
import ads.core.ReportingFacade
import errors.ErrorCategory
import ads.rendering.AdError
import ads.rendering.AdErrorBase
import ads.rendering.AdErrorCategory
import ads.rendering.AdErrorType
import ads.rendering.AdEvent
import ads.rendering.AdPlayError
import ads.rendering.PlayerState
import ads.rendering.VideoAdEventType
import ads.rendering.VideoAdsRenderingOptions
import ads.rendering.VideoProgressUpdate
import ads.vast.ResolvedAdMediaInfo
import com.naver.ads.util.ClickHandler
import com.naver.ads.util.DelayedCallbackScheduler
import com.naver.ads.util.ProgressTimer
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.player.AdPlayer
import com.naver.ads.video.player.CompanionAdEvent
import com.naver.ads.video.player.CompanionAdSlot
import com.naver.ads.video.player.EventProvider
import com.naver.ads.video.player.ResolvedAdView
import com.naver.ads.video.player.ResolvedCompanionAdViewGroup
import com.naver.ads.video.player.ResolvedIconEvent
import com.naver.ads.video.player.ResolvedNonLinearEvent
import com.naver.ads.video.player.VideoAdDisplayContainer
import com.naver.ads.video.player.VideoPlayerView
import com.naver.ads.video.player.ViewEvent
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.ads.video.vast.ResolvedCreative
import com.naver.ads.video.vast.ResolvedIcon
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.ads.video.vast.SelectedAd
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Acts as the player's listener only while a linear ad is loaded: startAd adds it, and
 * stopAdPlayback and reset remove it.
 */
internal class VideoAdsPlayManager(
    private val context: Context,
    private val adsScheduler: AbstractAdsController,
    private val adsRequest: VideoAdsRequest,
    adDisplayContainer: VideoAdDisplayContainer
) : AdPlayer.Listener, AbstractAdsController.AdsCallback {

    /**
     * Taken from inStreamAd; it decides whether linear ads request a content pause, whether
     * non-linear ads can render, and how startPlayback picks its ad.
     */
    private val hasContentProvider: Boolean = adsRequest.inStreamAd
    private val adContainerView: ViewGroup = adDisplayContainer.adContainer
    private val adPlayer: AdPlayer = adDisplayContainer.adPlayer
    private val companionAdSlot: CompanionAdSlot? = adDisplayContainer.companionAdSlot

    /**
     * Guards startPlayback so that only its first call after construction or reset does anything.
     */
    private val started = AtomicBoolean(false)
    /**
     * Changed only through setPlayerState, so each real change triggers one progress refresh.
     */
    private var playerState: PlayerState = PlayerState.STATE_NONE
    var adView: ResolvedAdView? = null
        private set
    var companionAdView: ResolvedCompanionAdViewGroup? = null
        private set

    var currentAd: OptimizedAdWithTracker.CreativeOptimizedAd<*>? = null
        private set
    /**
     * Ads that are loaded but not yet started, kept in arrival order; pollPlayableAd removes the
     * first one whose time window is open.
     */
    private val pendingAds = ArrayList<OptimizedAdWithTracker.CreativeOptimizedAd<*>>()

    private var listener: Listener? = null

    private var renderingOptions: VideoAdsRenderingOptions = VideoAdsRenderingOptions()

    /**
     * Both timers post to this main-looper handler, so timeout and progress callbacks run on the
     * main thread.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())
    private val timeoutTimer: DelayedCallbackScheduler = DelayedCallbackScheduler(handler)
    /**
     * Calls updateAdProgress every PROGRESS_INTERVAL_MILLIS (100 ms) while started; onPlay and
     * onResume start it, and pause, end and reset cancel it.
     */
    private val progressTimer: ProgressTimer = ProgressTimer(handler, 0, PROGRESS_INTERVAL_MILLIS, this::updateAdProgress)
    private val isSkippable = AtomicBoolean(false)
    /**
     * Set once content reports completion; only then can ads with a negative pod time offset
     * become playable.
     */
    private val contentComplete = AtomicBoolean(false)
    //pause
    private var pendingLoad: AtomicBoolean = AtomicBoolean(false)

    val adProgress: VideoProgressUpdate get() = adPlayer.getAdProgress()

    private val clickHandler: ClickHandler get() = renderingOptions.clickHandler
    private val contentProgress: VideoProgressUpdate
        get() {
            // Falls back to NOT_SET when the request has no provider or the provider returns null.
            adsRequest.contentProgressProvider?.getContentProgress()?.let { return it }
            return VideoProgressUpdate.NOT_SET
        }

    /**
     * A value of zero or less disables the buffering timeout in onBuffering.
     */
    private val mediaLoadTimeoutMillis: Long get() = renderingOptions.loadVideoTimeout

    interface Listener {

        fun onAdEvent(adEvent: AdEvent)

        fun onAdError(adError: AdErrorBase)
    }

    /**
     * Returns every field to its initial value and detaches from the scheduler, player and views,
     * so that initialize can be called again on the same instance.
     */
    fun reset() {
        adsScheduler.setCallback(null)
        stopAdPlayback()
        adPlayer.release()
        adPlayer.removeListener(this)
        started.set(false)
        setPlayerState(PlayerState.STATE_NONE)
        adContainerView.removeView(adView)
        adView = null
        companionAdView?.destroy()
        companionAdView = null
        currentAd?.setListener(null)
        currentAd = null
        pendingAds.clear()
        listener = null
        renderingOptions = VideoAdsRenderingOptions()
        timeoutTimer.cancel()
        progressTimer.cancel()
        isSkippable.set(false)
        contentComplete.set(false)
        pendingLoad.set(false)
    }

    fun hasEndCard(): Boolean {
        return companionAdView?.hasEndCard() ?: false
    }

    /**
     * Runs from the timer scheduled in onBuffering if onPrepared does not cancel it first; it
     * reports an error only when the current ad is linear.
     */
    fun onMediaLoadTimeout() {
        stopAdPlayback()
        (currentAd as? LinearOptimizedAd)?.let {
            val adError = AdError(
                AdErrorType.VAST_MEDIA_LOAD_TIMEOUT,
                "Media file loading reached a timeout of $mediaLoadTimeoutMillis ms."
            )
            handleAdError(it, adError, currentAd?.creative)
        }
    }

    /**
     * With a linear ad loaded, this pauses the player. Otherwise it toggles pendingLoad: the first
     * call sets the flag, and a second call clears it and emits LOADED for the first playable
     * queued ad. Both paths stop the timers.
     */
    fun pauseAd() {
        (currentAd as? LinearOptimizedAd)?.let {
            adPlayer.pauseAd(it.mediaInfo)
        } ?: run {
            //pause before loaded,during loading
            if (pendingLoad.compareAndSet(true, false)) {
                findPlayableAd()?.let {
                    dispatchAdEvent(it, VideoAdEventType.LOADED, emptyMap())
                }
            } else {
                pendingLoad.set(true)
            }
        }
        timeoutTimer.cancel()
        progressTimer.cancel()
    }

    private fun findPlayableAd(): OptimizedAdWithTracker.CreativeOptimizedAd<*>? {
        // Looks at the queue without removing anything, unlike pollPlayableAd.
        return pendingAds.firstOrNull { isAdPlayable(it) }
    }

    /**
     * Removes and returns the first playable ad, skipping earlier ones whose windows are not open
     * yet; it returns null if none qualifies.
     */
    private fun pollPlayableAd(): OptimizedAdWithTracker.CreativeOptimizedAd<*>? {
        val iterator = pendingAds.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (isAdPlayable(item)) {
                iterator.remove()
                return item
            }
        }
        return null
    }

    override fun onBuffering(adMediaInfo: ResolvedAdMediaInfo) {
        setPlayerState(PlayerState.STATE_NONE)
        // The load timeout starts on buffering, not on loadAd, so it measures each stall
        // separately.
        if (mediaLoadTimeoutMillis > 0) {
            timeoutTimer.schedule(mediaLoadTimeoutMillis, object : DelayedCallbackScheduler.Callback {
                override fun doAction() = onMediaLoadTimeout()
            })
        }
        dispatchAdEvent(currentAd, VideoAdEventType.AD_BUFFERING)
    }

    /**
     * Marks the content as complete before advancing, so ads with a negative offset pass
     * isAdPlayable in the same playNextAd call.
     */
    override fun onContentComplete() {
        contentComplete.set(true)
        playNextAd()
    }

    override fun onEnded(adMediaInfo: ResolvedAdMediaInfo) {
        // With autoPrepareNextAd, the ad is stopped and reported COMPLETED. It moves on only
        // through showEndCard when companionAdWillDisplayWithOutSkip is set. Without
        // autoPrepareNextAd, the state becomes ENDED and the ad stays current.
        progressTimer.cancel()
        if (renderingOptions.autoPrepareNextAd) {
            stopAdPlayback()
            dispatchAdEvent(currentAd, VideoAdEventType.COMPLETED)
            if (adsRequest.companionAdWillDisplayWithOutSkip) {
                showEndCard()
            }
        } else {
            setPlayerState(PlayerState.STATE_ENDED)
            dispatchAdEvent(currentAd, VideoAdEventType.COMPLETED)
        }
    }

    override fun onError(adMediaInfo: ResolvedAdMediaInfo, error: AdPlayError) {
        handleAdError(currentAd, error, currentAd?.creative)
    }

    override fun onMuteChanged(adMediaInfo: ResolvedAdMediaInfo, muted: Boolean) {
        dispatchAdEvent(currentAd, if (muted) VideoAdEventType.MUTED else VideoAdEventType.UNMUTED)
        // Refreshes the views right away so the mute state shows without waiting for the next
        // tick.
        updateAdProgress()
    }

    override fun onPause(adMediaInfo: ResolvedAdMediaInfo) {
        setPlayerState(PlayerState.STATE_PAUSED)
        progressTimer.cancel()
        dispatchAdEvent(currentAd, VideoAdEventType.PAUSED)
    }

    override fun onPlay(adMediaInfo: ResolvedAdMediaInfo) {
        setPlayerState(PlayerState.STATE_PLAYING)
        progressTimer.start()
    }

    override fun onPrepared(adMediaInfo: ResolvedAdMediaInfo) {
        timeoutTimer.cancel()
        // Prepared media that the player already reports as ended stays in ENDED, so resumeAd will
        // not replay it.
        setPlayerState(if (adPlayer.isEnded()) PlayerState.STATE_ENDED else PlayerState.STATE_PAUSED)
        dispatchAdEvent(currentAd, VideoAdEventType.MEDIA_LOADED)
    }

    override fun onResume(adMediaInfo: ResolvedAdMediaInfo) {
        setPlayerState(PlayerState.STATE_PLAYING)
        progressTimer.start()
        dispatchAdEvent(currentAd, VideoAdEventType.RESUMED)
    }

    /**
     * Clears the current ad and its skip flag before polling, so the next ad starts from a clean
     * state; an empty or not-yet-playable queue ends rendering through the scheduler.
     */
    private fun playNextAd() {
        currentAd?.setListener(null)
        currentAd = null
        isSkippable.set(false)
        pollPlayableAd()?.let {
            startAd(it)
        } ?: run {
            adsScheduler.finishRendering()
        }
    }

    /**
     * The resume path only releases a held pendingLoad and never sets it, unlike pauseAd.
     */
    fun resumeAd() {
        (currentAd as? LinearOptimizedAd)?.let {
            if (!adPlayer.isEnded()) {
                adPlayer.playAd(it.mediaInfo)
            }
        } ?: run {
            //resume before loaded,during loading
            if (pendingLoad.compareAndSet(true, false)) {
                findPlayableAd()?.let {
                    dispatchAdEvent(it, VideoAdEventType.LOADED, emptyMap())
                }
            }
        }
    }

    fun rewindAd() {
        (currentAd as? LinearOptimizedAd)?.let {
            // Seeks to 0 and then calls play, so a rewind also resumes a paused or ended ad.
            adPlayer.seekTo(it.mediaInfo, 0)
            adPlayer.playAd(it.mediaInfo)
        }
    }

    @VisibleForTesting
    fun showEndCard() {
        // The callback frees the companion view, reports any end card failure, then advances. If
        // companionAdView is null, or the call yields null, the next ad starts immediately.
        companionAdView?.showEndCardIfHasEndCard { errorEvent ->
            companionAdView?.destroy()
            companionAdView = null
            if (errorEvent != null) {
                val errorType = errorEvent.errorCode
                val failedCompanion = errorEvent.companion
                handleAdError(
                    currentAd,
                    AdPlayError(errorType, "Failed to load companion ad."),
                    failedCompanion
                )
            }
            playNextAd()
        } ?: playNextAd()
    }

    /**
     * SKIPPED is emitted only if the skip offset had been reached; compareAndSet clears the flag
     * so a repeated skip does not emit it twice. showEndCard always runs afterwards and advances
     * to the next ad.
     */
    fun skipAd() {
        stopAdPlayback()
        if (isSkippable.compareAndSet(true, false)) {
            currentAd?.let { dispatchAdEvent(it, VideoAdEventType.SKIPPED) }
        }
        showEndCard()
    }

    /**
     * In-stream requests play the media already loaded by startAd (the progress tick or onAdLoaded
     * can start it). Otherwise the first playable queued ad is started here, unless one is already
     * current.
     */
    fun startPlayback() {
        if (started.compareAndSet(false, true)) {
            if (hasContentProvider) {
                (currentAd as? LinearOptimizedAd)?.let {
                    adPlayer.playAd(it.mediaInfo)
                } ?: run {
                    NasLogger.warn(
                        logTag,
                        "No playable ad."
                    )
                }
            } else {
                if (currentAd != null) {
                    NasLogger.verbose(
                        logTag,
                        "There is already an ad in play."
                    )
                    return
                }
                pollPlayableAd()?.let { startAd(it) }
            }
        }
    }

    /**
     * Keeps the companion view when it holds an end card, so skipAd and onEnded can still show it
     * through showEndCard afterwards. The listener is removed only for linear ads, pairing with
     * addListener in startAd.
     */
    private fun stopAdPlayback() {
        setPlayerState(PlayerState.STATE_NONE)
        if (!hasEndCard()) {
            companionAdView?.destroy()
            companionAdView = null
        }
        timeoutTimer.cancel()
        (currentAd as? LinearOptimizedAd)?.let {
            adPlayer.stopAd(it.mediaInfo)
            adPlayer.removeListener(this)
        }
    }

    /**
     * Runs on each 100 ms tick and each state change. With no current ad, it starts the first
     * queued ad whose window has opened, which is how mid-content ads begin. Linear ads take their
     * progress from the player, non-linear ads from the content, and any other ad gets NOT_SET.
     */
    private fun updateAdProgress() {
        var progress: VideoProgressUpdate = VideoProgressUpdate.NOT_SET
        if (currentAd == null) {
            currentAd = pollPlayableAd()?.also { startAd(it) }
        }
        currentAd?.let {
            if (it is LinearOptimizedAd) {
                progress = adProgress
                // Example: with skipOffset 5000, a tick at 5100 ms sets isSkippable and emits
                // SKIPPABLE_STATE_CHANGED once; later ticks see the flag and skip the event.
                if (it.skipOffset > 0 && progress.currentTimeMillis > it.skipOffset && !isSkippable.get()) {
                    isSkippable.set(true)
                    dispatchAdEvent(it, VideoAdEventType.SKIPPABLE_STATE_CHANGED)
                }
                dispatchAdEvent(it, VideoAdEventType.AD_PROGRESS)
            } else if (it is ResolvedNonLinearAd) {
                progress = contentProgress
            }
            it.updateProgress(it.creative, progress, emptyMap())
        }

        // The views are refreshed even without a current ad, so they always reflect the latest
        // playerState.
        adView?.update(playerState, progress, adPlayer.isMuted())
        companionAdView?.update(playerState, progress, adPlayer.isMuted())
    }

    /**
     * An offset of 0 is always playable, and a negative offset is playable only after content
     * completes. A positive offset opens a 10 s window: with offset 30000, content at 35000 ms
     * qualifies, but content at 41000 or 29000 does not.
     */
    private fun isAdPlayable(ad: OptimizedAdWithTracker.CreativeOptimizedAd<*>): Boolean {
        val contentTime = contentProgress.currentTimeMillis
        val podTimeOffset = ad.adPodInfo.timeOffsetMillis

        return podTimeOffset == 0L || (podTimeOffset > 0 && (contentTime in podTimeOffset..(podTimeOffset + ACTIVE_WINDOW_MILLIS))) ||
            (podTimeOffset < 0 && contentComplete.get())
    }

    /**
     * Sets currentAd first so that events from the view and companion setup below already see this
     * ad.
     */
    private fun startAd(adWithTracker: OptimizedAdWithTracker.CreativeOptimizedAd<*>) {
        currentAd = adWithTracker
        initializeAdView(adWithTracker)
        initializeCompanionAds(adWithTracker)
        adWithTracker.setListener { event -> dispatchAdEvent(adWithTracker, event) }
        if (adWithTracker is LinearOptimizedAd) {
            if (hasContentProvider) {
                dispatchAdEvent(adWithTracker, VideoAdEventType.CONTENT_PAUSE_REQUESTED)
            }
            adPlayer.addListener(this)
            adPlayer.loadAd(adWithTracker.mediaInfo, adWithTracker.adPodInfo)
        } else if (adWithTracker is ResolvedNonLinearAd) {
            // A non-linear ad cannot render without in-stream content, so it goes to
            // handleAdError, which may move to the next ad.
            if (!hasContentProvider) {
                handleAdError(
                    adWithTracker,
                    AdPlayError(
                        AdErrorType.NON_LINEAR_AD_RENDERING_FAILED,
                        "Unable to display NonLinearAd because content progress provider is null."
                    ),
                    adWithTracker.creative
                )
            }
        }
    }

    /**
     * Same-state calls are ignored, so repeated player callbacks do not produce extra progress
     * events.
     */
    private fun setPlayerState(playerState: PlayerState) {
        if (this.playerState != playerState) {
            this.playerState = playerState
            updateAdProgress()
        }
    }

    /**
     * Must precede startPlayback; it builds the overlay view from the options' factory, adds it to
     * the container and then starts the scheduler with this object as its callback.
     */
    fun initialize(
        adsRenderingOptions: VideoAdsRenderingOptions,
        callback: Listener
    ) {
        this.renderingOptions = adsRenderingOptions
        this.listener = callback
        val adView: ResolvedAdView = adsRenderingOptions.adOverlayViewFactory.create(context)
        adContainerView.addView(adView)
        this.adView = adView

        adsScheduler.setCallback(this)
        adsScheduler.startRendering(
            adsRenderingOptions
        )
    }

    /**
     * Does nothing when the ad has no companions. Without a slot, it fails only if some companion
     * is marked ALL or ANY as required. An AdErrorBase thrown by the view factory becomes an ad
     * error and does not propagate.
     */
    private fun initializeCompanionAds(adWithTracker: OptimizedAdWithTracker.CreativeOptimizedAd<*>) {
        if (adWithTracker.companions.isNotEmpty()) {
            companionAdSlot?.let { adSlot ->
                try {
                    renderingOptions.companionAdViewFactory.create(
                        context, adSlot, adWithTracker.companions
                    ).also { companionView ->
                        companionAdView = companionView
                        companionView.eventListener = object : VideoPlayerView.EventListener {
                            override fun onEvent(adEvent: EventProvider) = dispatchPlayerEvent(adWithTracker, adEvent)
                        }
                    }
                } catch (e: AdErrorBase) {
                    handleAdError(adWithTracker, e)
                }
            } ?: kotlin.run {
                val isRequired = adWithTracker.companions.any {
                    it.required == ResolvedCompanion.Required.ALL || it.required == ResolvedCompanion.Required.ANY
                }
                if (isRequired) {
                    handleAdError(
                        adWithTracker, AdPlayError(
                            AdErrorType.COMPANION_AD_REQUIRED_COMPANION_RENDERING_FAILED,
                            "Failed to display required companion."
                        )
                    )
                }
            }
        }
    }

    /**
     * Each new ad rebinds the same overlay view's listener, so view events are always attributed
     * to the ad being initialized.
     */
    private fun initializeAdView(adWithTracker: OptimizedAdWithTracker.CreativeOptimizedAd<*>) {
        adView?.let { view ->
            view.eventListener = object : VideoPlayerView.EventListener {
                override fun onEvent(adEvent: EventProvider) = dispatchPlayerEvent(adWithTracker, adEvent)
            }
            view.initialize(
                adWithTracker,
                adsRequest,
                renderingOptions
            )
        }
    }

    override fun onAdLoaded(adWithTracker: OptimizedAdWithTracker.CreativeOptimizedAd<*>) {
        // Every loaded ad joins the queue. While a pause is pending, both the progress refresh
        // that could start it and the LOADED event are deferred.
        pendingAds.add(adWithTracker)
        //pause before loaded
        if (!pendingLoad.get()) {
            updateAdProgress()
            dispatchAdEvent(adWithTracker, VideoAdEventType.LOADED, emptyMap())
        }
    }

    /**
     * Requests content resume only for in-stream playback with no ad current and a player that has
     * left STATE_NONE.
     */
    override fun onRequest() {
        if (currentAd == null && hasContentProvider && playerState != PlayerState.STATE_NONE) {
            emitAdEvent(null, VideoAdEventType.CONTENT_RESUME_REQUESTED)
        }
    }

    /**
     * While an ad is playing, a load failure only tracks the error, emits a LOG event and ends
     * rendering. With nothing playing, it goes through handleAdError.
     */
    override fun onAdLoadError(adTracker: OptimizedAdWithTracker.ParcelableOptimizedAd?, error: AdError) {
        if (currentAd != null) {
            adTracker?.trackError(
                adTracker.creative,
                mapOf("ERRORCODE" to error.type.code.toString())
            )
            emitAdEvent(
                adTracker,
                VideoAdEventType.LOG,
                buildErrorParams(error)
            )
            adsScheduler.finishRendering()
        } else {
            handleAdError(adTracker, error)
        }
    }

    /**
     * Ignored while an ad is current. Otherwise content resume is requested only for in-stream
     * content that has not completed, and ALL_ADS_COMPLETED follows in every case.
     */
    override fun onCancel() {
        if (currentAd == null) {
            if (hasContentProvider && !contentComplete.get() && playerState != PlayerState.STATE_NONE) {
                emitAdEvent(null, VideoAdEventType.CONTENT_RESUME_REQUESTED)
            }
            emitAdEvent(null, VideoAdEventType.ALL_ADS_COMPLETED)
        }
    }

    /**
     * Message-less errors are reported as "Unknown error.".
     */
    private fun buildErrorParams(error: AdErrorBase): Map<String, String> {
        return mapOf(
            "type" to error.errorCategory.name,
            "errorCode" to error.type.code.toString(),
            "errorMessage" to (error.message ?: "Unknown error.")
        )
    }

    /**
     * Only STARTED, AD_CLICKED, MEDIA_LOADED and COMPLETED fire a tracker call here, and only when
     * ad is non-null. Every event, including null-ad ones, is still emitted.
     */
    private fun dispatchAdEvent(
        ad: OptimizedAdWithTracker.CreativeOptimizedAd<*>?,
        event: VideoAdEventType,
        extraParams: Map<String, String> = emptyMap()
    ) {
        if (ad != null) {
            when (event) {
                VideoAdEventType.STARTED -> ad.trackImpression(ad.creative)
                VideoAdEventType.AD_CLICKED -> ad.trackClick(ad.creative)
                VideoAdEventType.MEDIA_LOADED -> ad.trackLoaded(ad.creative)
                VideoAdEventType.COMPLETED -> ad.trackComplete(ad.creative)
                else -> {}
            }
        }

        emitAdEvent(ad, event, extraParams)
    }

    private fun emitAdEvent(
        ad: SelectedAd?,
        event: VideoAdEventType,
        extraParams: Map<String, String> = emptyMap()
    ) {
        // Without a listener, set by initialize and cleared by reset, events are dropped.
        val adEvent = VideoAdEventImpl(ad, event, extraParams)
        listener?.onAdEvent(adEvent)
    }

    private fun dispatchPlayerEvent(
        adWithTracker: OptimizedAdWithTracker.CreativeOptimizedAd<*>,
        event: EventProvider
    ) {
        // ResolvedNonLinearEvent is routed to handleLinearEvent. Events of any other class are
        // ignored.
        when (event) {
            is ViewEvent -> handleControlEvent(adWithTracker, event)
            is ResolvedNonLinearEvent -> handleLinearEvent(adWithTracker, event)
            is CompanionAdEvent -> handleCompanionEvent(adWithTracker, event)
            is ResolvedIconEvent -> handleIconEvent(adWithTracker, event)
            else -> { }
        }
    }

    private fun handleControlEvent(
        adWithTracker: OptimizedAdWithTracker.CreativeOptimizedAd<*>,
        event: ViewEvent
    ) {
        when (event) {
            is ViewEvent.Muted -> {
                adWithTracker.trackMute(adWithTracker.creative)
                dispatchAdEvent(adWithTracker, VideoAdEventType.MUTE_CLICKED)
                adPlayer.mute(true)
            }
            is ViewEvent.Unmuted -> {
                adWithTracker.trackUnmute(adWithTracker.creative)
                dispatchAdEvent(adWithTracker, VideoAdEventType.UNMUTE_CLICKED)
                adPlayer.mute(false)
            }
            is ViewEvent.Paused -> {
                adWithTracker.trackPause(adWithTracker.creative)
                dispatchAdEvent(adWithTracker, VideoAdEventType.PAUSE_CLICKED)
                pauseAd()
            }
            is ViewEvent.Playing -> {
                adWithTracker.trackResume(adWithTracker.creative)
                dispatchAdEvent(adWithTracker, VideoAdEventType.RESUME_CLICKED)
                this.resumeAd()
            }
            is ViewEvent.Skip, is ViewEvent.SkipClicked -> {
                // The skip is tracked only after the offset has passed, but skipAd runs either way
                // and advances to the next ad.
                if (isSkippable.get()) {
                    adWithTracker.trackSkip(adWithTracker.creative)
                }
                this.skipAd()
            }
            is ViewEvent.PlayerExpand -> {
                adWithTracker.trackPlayerExpand(adWithTracker.creative)
            }
            is ViewEvent.PlayerCollapse -> {
                adWithTracker.trackPlayerCollapse(adWithTracker.creative)
            }
            is ViewEvent.Rewind -> {
                adWithTracker.trackRewind(adWithTracker.creative)
                dispatchAdEvent(adWithTracker, VideoAdEventType.REWIND_CLICKED)
                this.rewindAd()
            }
            is ViewEvent.CtaClicked -> {
                // A click URL is used only when useVideoClicksTag is set and the creative is a
                // ResolvedLinear with a non-blank template. If the URL is present but the handler
                // returns false, no event is emitted.
                val clickUrl: String? = if (adsRequest.useVideoClicksTag) {
                    (adWithTracker.creative as? ResolvedLinear)?.clickThroughUrlTemplate
                } else {
                    null
                }
                if (!clickUrl.isNullOrBlank()) {
                    if (clickHandler.handleClick(context, clickUrl)) {
                        dispatchAdEvent(adWithTracker, VideoAdEventType.AD_CLICKED)
                    }
                } else {
                    dispatchAdEvent(adWithTracker, VideoAdEventType.AD_CLICKED_BUT_NOT_WORK)
                }
            }
            is ViewEvent.CloseClicked -> {
                // Uses currentAd rather than the ad the view was bound to.
                this.dispatchAdEvent(currentAd, VideoAdEventType.AD_CLOSE_REQUESTED)
            }
        }
    }

    private fun handleLinearEvent(
        adWithTracker: OptimizedAdWithTracker.CreativeOptimizedAd<*>,
        event: ResolvedNonLinearEvent
    ) {
        val linear = event.resolvedNonLinear
        when (event) {
            is ResolvedNonLinearEvent.Clicked -> {
                // A click without a click-through template is ignored, and AD_CLICKED follows only
                // when the handler accepts the URL.
                linear.clickThroughUrlTemplate?.let {
                    if (clickHandler.handleClick(context, it)) {
                        dispatchAdEvent(adWithTracker, VideoAdEventType.AD_CLICKED)
                    }
                }
            }
            is ResolvedNonLinearEvent.Shown -> {
                adWithTracker.trackImpression(linear)
            }
            is ResolvedNonLinearEvent.AcceptInvitation -> {
                adWithTracker.trackAcceptInvitation(linear)
            }
            is ResolvedNonLinearEvent.Expanded -> {
                adWithTracker.trackAdExpand(linear)
            }
            is ResolvedNonLinearEvent.Collapsed -> {
                adWithTracker.trackAdCollapse(linear)
            }
            is ResolvedNonLinearEvent.Minimized -> {
                adWithTracker.trackMinimize(linear)
            }
            is ResolvedNonLinearEvent.Closed -> {
                adWithTracker.trackClose(linear)
            }
            is ResolvedNonLinearEvent.NonLinearErrorEvent -> {
                val errorType = event.errorCode
                handleAdError(
                    adWithTracker,
                    AdPlayError(errorType, "Failed to load Non linear ad."),
                    linear
                )
            }
            else -> {
            }
        }
    }

    private fun handleCompanionEvent(
        adWithTracker: OptimizedAdWithTracker.CreativeOptimizedAd<*>,
        event: CompanionAdEvent
    ) {
        when (event) {
            is CompanionAdEvent.ClickEvent -> {
                val companion: ResolvedCompanion = event.companion
                // Track the click
                adWithTracker.trackClick(companion)
                ((companionAdSlot as? CompanionAdSlotImpl)?.getClickListeners())?.forEach {
                    it.onClick()
                }
            }
            is CompanionAdEvent.LoadedEvent -> {
                val companion = event.companion
                adWithTracker.trackImpression(companion)
            }
            is CompanionAdEvent.SkippedEvent -> {
                val companion: ResolvedCompanion = event.companion
                // Rebinds the existing companion view to the companion named in the event.
                companionAdView?.initialize(companion, adsRequest, renderingOptions)
            }
            is CompanionAdEvent.CloseEvent -> {
                // The close is acted on only while an end card exists. It then frees the view,
                // tracks the close against the ad's creative and advances.
                if (hasEndCard()) {
                    setPlayerState(PlayerState.STATE_NONE)
                    companionAdView?.destroy()
                    companionAdView = null
                    adWithTracker.trackClose(adWithTracker.creative)
                    playNextAd()
                }
            }
            is CompanionAdEvent.FailedEvent -> {
                // Frees the companion view before reporting. The companion error types only log in
                // handleAdError, so playback of the current ad continues.
                companionAdView?.destroy()
                companionAdView = null
                val errorType = event.errorCode
                val failedCompanion = event.companion
                handleAdError(
                    adWithTracker,
                    AdPlayError(errorType, "Failed to load companion ad."),
                    failedCompanion
                )
            }
        }
    }

    private fun handleIconEvent(
        adWithTracker: OptimizedAdWithTracker.CreativeOptimizedAd<*>,
        event: ResolvedIconEvent
    ) {
        val icon: ResolvedIcon = event.resolvedIcon
        val tracking = adWithTracker.tracking
        when (event) {
            is ResolvedIconEvent.Clicked -> {
                // Icons report through the ad's tracking object instead of the ad's own track
                // methods.
                tracking.trackClicks(icon)
                dispatchAdEvent(adWithTracker, VideoAdEventType.ICON_CLICKED)
            }
            is ResolvedIconEvent.Shown -> {
                tracking.trackImpressions(icon)
            }
        }
    }

    /**
     * Always tracks the error first. Companion errors only log. Other errors either log and
     * advance when the scheduler is ready, log and request content resume when it can proceed, or
     * else go to the listener's onAdError.
     */
    private fun handleAdError(
        adWithTracker: OptimizedAdWithTracker?,
        error: AdErrorBase,
        failedCreative: ResolvedCreative? = null
    ) {
        adWithTracker?.trackError(
            failedCreative,
            mapOf("ERRORCODE" to error.type.code.toString())
        )
        val params = buildErrorParams(error)
        when (error.type) {
            AdErrorType.COMPANION_AD_RENDERING_FAILED,
            AdErrorType.COMPANION_AD_REQUIRED_COMPANION_RENDERING_FAILED,
            AdErrorType.COMPANION_AD_FETCHING_FAILED,
            AdErrorType.COMPANION_ASSET_MISMATCH -> {
                emitAdEvent(currentAd, VideoAdEventType.LOG, params)
            }
            else -> {
                if (adsScheduler.isReady()) {
                    emitAdEvent(currentAd, VideoAdEventType.LOG, params)
                    playNextAd()
                } else if (adsScheduler.canProceed()) {
                    emitAdEvent(
                        currentAd,
                        VideoAdEventType.LOG,
                        params
                    )
                    emitAdEvent(currentAd, VideoAdEventType.CONTENT_RESUME_REQUESTED)
                } else {
                    notifyAdError(error)
                }
            }
        }

        // PLAY-category errors on a linear ad also send media URL, type and delivery to
        // ReportingFacade; a null delivery is reported as "Unknown".
        if (error.errorCategory == AdErrorCategory.PLAY) {
            val linearAd = adWithTracker as? LinearOptimizedAd
            linearAd?.mediaInfo?.let { info ->
                val params = mutableMapOf<String, String>()
                params["mediaUrl"] = info.mediaUrl
                params["mediaType"] = info.mediaType
                params["mediaDelivery"] = info.mediaDelivery?.name ?: "Unknown"
                ReportingFacade.logError(ErrorCategory.VIDEO, error, params)
            }
        }
    }

    private fun notifyAdError(error: AdErrorBase) {
        listener?.onAdError(error)
    }

    companion object {

        private const val ONE_SECOND_MILLIS = 1000L
        /**
         * 1000 / 10 = 100 ms between progress ticks.
         */
        private const val PROGRESS_INTERVAL_MILLIS = ONE_SECOND_MILLIS / 10

        /**
         * Length of the window after a positive pod time offset during which isAdPlayable accepts
         * the ad: 10000 ms.
         */
        private const val ACTIVE_WINDOW_MILLIS = 10 * ONE_SECOND_MILLIS

        private val logTag = VideoAdsPlayManager::class.java.simpleName
    }
}
