/*
 * Manages one in-stream video ad for a host player. loadAd builds a VideoAdMediator over the
 * registered video adapters and passes it this manager. The load and event callbacks
 * (successToLoad, failedToLoad, the ad* methods and the log methods) fan results out to the ad,
 * QoE and event-log listeners. After successToLoad, the stored InStreamVideoPlayerController takes
 * playback commands, and most info getters read from it or from the mediator, so they return null
 * before a load. A touch layer in the host container watches for the inspector-open gesture.
 */
package com.naver.gfpsdk

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import androidx.annotation.VisibleForTesting
import com.naver.ads.NasLogger
import com.naver.gfpsdk.internal.AdInspectorOpenActionDetector
import com.naver.gfpsdk.internal.EventReporter
import com.naver.gfpsdk.internal.InspectorEventProvider
import com.naver.gfpsdk.internal.ProviderManager
import com.naver.gfpsdk.internal.SimpleEventReporter
import com.naver.gfpsdk.internal.VideoAdMutableParam
import com.naver.gfpsdk.mediation.AdVideoPlayer
import com.naver.gfpsdk.mediation.InStreamVideoPlayerController
import kotlin.jvm.JvmOverloads

/**
 * adContainer may be null, in which case uiContainer stays detached until setAdContainer supplies
 * one. linearAdType is stamped onto every options object from getVideoAdOptions, and
 * playTimeOffsetMillis is only reported back through getTimeOffsetMillis.
 */
abstract class BaseInStreamAdManager(
    val context: Context,
    adParamArg: AdParam,
    val adVideoPlayer: AdVideoPlayer,
    @get:VisibleForTesting
    internal var adContainer: FrameLayout?,
    @get:VisibleForTesting
    internal val linearAdType: LinearAdType = LinearAdType.PRE_ROLL,
    @get:VisibleForTesting
    internal val playTimeOffsetMillis: Long = 0,
) : GfpVideoAd {

    companion object {
        private val LOG_TAG = BaseInStreamAdManager::class.java.simpleName
    }

    private val adParam: AdParam = adParamArg

    /**
     * Built while the manager is being constructed, and added to fill the container when one was
     * given; setAdContainer later moves this same view between containers.
     */
    val uiContainer: FrameLayout = GfpAdInspectorOpenActionDetectLayer(context).apply {
        adContainer?.addView(this, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, Gravity.CENTER_VERTICAL))
    }
    /**
     * Replaced on each loadAd and nulled by clear, so mediator-backed getters return null in
     * between.
     */
    internal var adMediator: VideoAdMediator? = null
    @VisibleForTesting
    internal var adListener: VideoAdListener? = null
    @VisibleForTesting
    internal var qoeListener: GfpVideoAdQoeListener? = null
    @VisibleForTesting
    internal var videoAdOptions: GfpVideoAdOptions? = null
    @VisibleForTesting
    internal var eventUrlLogListener: EventReporter.EventReportListener? = null
    @VisibleForTesting
    internal var startListener: OnStartListener? = null
    @VisibleForTesting
    internal var inStreamVideoPlayerController: InStreamVideoPlayerController? = null
    /**
     * Both values are only stored and returned here, defaulting to 0 until a setter is called.
     */
    private var noticeDurationMillis = 0L
    private var timeoutMillis = 0L

    inner class GfpAdInspectorOpenActionDetectLayer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
    ) : FrameLayout(context, attrs), InspectorEventProvider {

        /**
         * pause goes through the manager, so before a controller is loaded it does nothing and the
         * gesture still opens the inspector.
         */
        private val inspectorOpenActionDetector = object : AdInspectorOpenActionDetector(this@GfpAdInspectorOpenActionDetectLayer) {
            override fun onPatternDetected() {
                // Pause the ad before the inspector is opened
                this@BaseInStreamAdManager.pause()
                super.onPatternDetected()
            }
        }

        /**
         * Every touch is shown to the detector first and then dispatched normally, so detection
         * never consumes the event.
         */
        override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
            inspectorOpenActionDetector.onTouch(this, ev)
            return super.dispatchTouchEvent(ev)
        }

        /**
         * Forwards to the manager, which yields the uuid of the mediator's ad call event, or null
         * before loadAd.
         */
        override fun getInspectorEventId(): String? {
            return this@BaseInStreamAdManager.getInspectorEventId()
        }
    }

    /**
     * Read on each loadAd and handed to mediation along with the adapter classes.
     */
    internal abstract val mutableParam: VideoAdMutableParam

    fun adClicked() {
        adListener?.onAdClicked(this)
        qoeListener?.onAdClicked(adQoeInfo)
    }

    fun adCompleted() {
        adListener?.onAdCompleted(this)
        qoeListener?.onAdCompleted(adQoeInfo)
    }

    /**
     * Reaches the same listener methods as failedToLoad; only the log prefix tells a playback
     * error from a load failure.
     */
    fun adError(error: GfpError) {
        NasLogger.warn(LOG_TAG, "adError: code[${error.errorCode}] subCode[${error.errorSubCode}] message[${error.errorMessage}]")
        adListener?.onError(this, error)
        qoeListener?.onError(error)
    }

    fun adPaused() {
        qoeListener?.onAdPaused(adQoeInfo)
    }

    fun adResumed() {
        qoeListener?.onAdResumed(adQoeInfo)
    }

    fun adSkipped() {
        qoeListener?.onAdSkipped(adQoeInfo)
    }

    fun adStarted() {
        adListener?.onAdStarted(this)
        qoeListener?.onAdStarted(adQoeInfo)
    }

    /**
     * Releases the mediator and controller but keeps every listener, so a reload through loadAd
     * reuses the listeners already set.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    internal fun clear() {
        adMediator?.destroy()
        adMediator = null
        inStreamVideoPlayerController?.destroy()
        inStreamVideoPlayerController = null
    }

    override fun clickVideoAd() {
        inStreamVideoPlayerController?.clickVideoAd()
    }

    /**
     * Listeners are nulled first, so any event method called on this manager afterwards reaches no
     * listener.
     */
    fun destroy() {
        eventUrlLogListener = null
        qoeListener = null
        startListener = null
        adListener = null
        clear()
    }

    fun failedToLoad(error: GfpError) {
        NasLogger.warn(LOG_TAG, "failedToLoad: code[${error.errorCode}] subCode[${error.errorSubCode}] message[${error.errorMessage}]")
        adListener?.onError(this, error)
        qoeListener?.onError(error)
    }

    fun failedToLog(eventName: String?, eventMessage: String?) {
        eventUrlLogListener?.onFailedToLogEvent(eventName, eventMessage)
    }

    override fun getAdContextInfo() = adMediator?.adContextInfo

    override fun getAdProviderName(): String? = adMediator?.adProviderName

    override fun getAdQoeInfo(): GfpVideoAdQoeInfo? = inStreamVideoPlayerController?.gfpVideoAdQoeInfo

    override fun getAdParam(): AdParam = adParam

    override fun getInspectorEventId(): String? = adMediator?.adCallEvent?.uuid

    override fun getLoudnessInfo(): String? = inStreamVideoPlayerController?.loudnessInfo

    override fun getNonLinearAdInfo(): NonLinearAdInfo? = inStreamVideoPlayerController?.nonLinearAdInfo

    override fun getNoticeDurationMillis() = noticeDurationMillis

    fun setNoticeDurationMillis(noticeDurationMillis: Long) {
        this.noticeDurationMillis = noticeDurationMillis
    }

    override fun getResponseInfo(): GfpResponseInfo? = adMediator?.responseInfo

    fun getTimeoutMillis() = timeoutMillis

    fun setTimeoutMillis(timeoutMillis: Long) {
        this.timeoutMillis = timeoutMillis
    }

    override fun getTimeOffsetMillis() = playTimeOffsetMillis

    @Deprecated(message = "May be removed next version", replaceWith = ReplaceWith(expression = ""))
    override fun getVideoMediaInfo(): VideoMediaInfo? = null

    /**
     * Lazily creates and keeps a default options object. linearAdType is written on every call, so
     * it also overrides the value in options passed to setVideoAdOptions.
     */
    fun getVideoAdOptions(): GfpVideoAdOptions = (videoAdOptions ?: GfpVideoAdOptions().also { videoAdOptions = it }).also {
        it.linearAdType = linearAdType
    }

    override fun hideOverlayUi() {
        inStreamVideoPlayerController?.hideOverlayUi()
    }

    /**
     * A repeat call first destroys the current mediator and controller, discarding any loaded ad.
     * Overrides must call super, because this is what starts mediation.
     */
    @CallSuper
    open fun loadAd() {
        clear()
        VideoAdMediator(
            context,
            adParam,
            this
        ).apply { startMediation(ProviderManager.videoAdapterClasses, this@BaseInStreamAdManager.mutableParam) }.also { adMediator = it }
    }

    override fun pause() {
        inStreamVideoPlayerController?.pause()
    }

    override fun resume() {
        inStreamVideoPlayerController?.resume()
    }

    /**
     * Returning early for the same container avoids adding uiContainer twice, since Android's
     * addView throws when a view already has a parent. For example, moving from A to B removes the
     * view from A and adds it to B, and passing null just detaches it.
     */
    fun setAdContainer(adContainer: FrameLayout?) {
        val oldAdContainer = this.adContainer
        if (oldAdContainer == adContainer) {
            return
        }
        oldAdContainer?.removeView(uiContainer)
        this.adContainer = adContainer
        adContainer?.addView(uiContainer, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, Gravity.CENTER_VERTICAL))
    }

    fun setAdListener(adListener: VideoAdListener?) {
        this.adListener = adListener
    }

    abstract fun setGfpVideoProperties(videoProperties: GfpVideoProperties?)

    fun setEventUrlLogListener(eventUrlLogListener: EventReporter.EventReportListener?) {
        this.eventUrlLogListener = eventUrlLogListener
    }

    fun setOnStartListener(startListener: OnStartListener) {
        this.startListener = startListener
    }

    fun setQoeListener(qoeListener: GfpVideoAdQoeListener?) {
        this.qoeListener = qoeListener
    }

    fun setVideoAdOptions(videoAdOptions: GfpVideoAdOptions?) {
        this.videoAdOptions = videoAdOptions
    }

    /**
     * nonLinearAdInfo comes from the controller, so this logs and returns before a load. The
     * creative view URL is reported before showing, even when the view turns out to be null.
     */
    override fun showNonLinearAd(container: GfpNonLinearAdView.ContainerType?) {
        val nonLinearAdInfo = nonLinearAdInfo
        if (nonLinearAdInfo == null) {
            NasLogger.warn(LOG_TAG, "NonLinearAdInfo is null. (${linearAdType.name} - NonLinearAd ID: ${this.nonLinearAdInfo?.id})")
            return
        }
        nonLinearAdInfo.creativeViewUrl?.let {
            SimpleEventReporter.reportUri(it)
        }
        nonLinearAdInfo.view?.show(container) ?: run {
            NasLogger.warn(LOG_TAG, "GfpNonLinearAdView is null. (${linearAdType.name} - NonLinearAd ID: ${this.nonLinearAdInfo?.id})")
        }
    }

    override fun showOverlayUi() {
        inStreamVideoPlayerController?.showOverlayUi()
    }

    override fun skip() {
        inStreamVideoPlayerController?.skip()
    }

    /**
     * The start listener is told first and is called even when no controller is loaded yet.
     */
    override fun start(autoPlay: Boolean) {
        startListener?.onStart(autoPlay)
        inStreamVideoPlayerController?.start(autoPlay)
    }

    /**
     * The controller is stored before listeners run, so adQoeInfo, which reads from it, is
     * available inside onAdLoaded.
     */
    fun successToLoad(controller: InStreamVideoPlayerController) {
        this.inStreamVideoPlayerController = controller
        adListener?.onAdLoaded(this)
        qoeListener?.onAdLoaded(adQoeInfo)
    }

    /**
     * A null or blank message is passed on as null, for example "  " becomes null, while "ok" is
     * passed through unchanged.
     */
    fun successToLog(eventMessage: String?) {
        eventUrlLogListener?.onSuccessToLogEvent(
            if (eventMessage.isNullOrBlank()) null else eventMessage
        )
    }

    /**
     * Called from start with the same autoPlay flag, ahead of the controller.
     */
    interface OnStartListener {
        fun onStart(autoPlay: Boolean)
    }
}
