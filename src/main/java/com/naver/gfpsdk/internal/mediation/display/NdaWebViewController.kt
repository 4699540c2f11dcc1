/*
 * Routes the command URIs a markup page sends through its web view, handing mute commands to the
 * mute bridge and the rest to the listener. It also measures what percentage of the container is
 * on screen and pushes that number to the page through evaluateJavascript. Exposure reporting
 * starts only after the page sends its exposure setting command, and scroll and layout listeners
 * then keep it current. The state shared by startExposure, resetExposure, pauseExposure and
 * updateExposure is exposureEnabled, exposurePaused and lastExposure. handlePageLoad belongs after
 * the page has loaded, and destroy removes the listeners and detaches the bridge.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.naver.ads.NasLogger
import com.naver.ads.webview.AdWebView
import com.naver.ads.webview.AdWebViewRenderingOptions

/**
 * Runs the commands an NDA markup page sends through its web view: `glad://resize?width=&height=`,
 * `glad://adMetaChanged?key=value...`, `glad://exposureChangeSetting` (from then on the page hears
 * how much of the ad is on screen, in percent, through `gladBridge.onExposureChange`), and the ad
 * mute events of [AdMuteJsBridge].
 */
internal class NdaWebViewController(
    private val context: Context,
    private val adWebViewContainer: ViewGroup,
    private val adWebView: AdWebView,
    private val renderingOptions: AdWebViewRenderingOptions,
    private val ndaOptions: NdaAdWebViewRenderingOptions,
    private val listener: Listener,
) {

    interface Listener {
        fun onResize(width: Int, height: Int)

        fun onAdMetaChanged(params: Map<String, String?>)

        fun onAdMuted()
    }

    /**
     * The bridge is attached as soon as the controller is built, and destroy() detaches it.
     */
    private val adMuteJsBridge = AdMuteJsBridge().apply { attach(adWebView) }

    private var exposureEnabled = false
    private var exposurePaused = false
    /**
     * A computed exposure is never below 0, so -1 makes the next update always send.
     */
    private var lastExposure = -1
    /**
     * This rect is reused by every measurement, so no new rect is allocated on each scroll.
     */
    private val visibleRect = Rect()
    private val exposureListener = ViewTreeObserver.OnScrollChangedListener { updateExposure() }
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { updateExposure() }

    fun handlePageLoad() {
        adMuteJsBridge.registerEventListeners()
        adMuteJsBridge.setAdTheme(ndaOptions.resolvedTheme.key)
    }

    fun handleCommand(uri: Uri) {
        // The mute bridge gets the first look by scheme, and for its commands the host is the
        // command name.
        if (adMuteJsBridge.handles(uri.scheme)) {
            handleAdMuteCommand(uri.host)
            return
        }
        // An unknown or null host maps to NOT_SUPPORTED and is only logged.
        when (NdaCommandType.findByValue(uri.host)) {
            // A missing or non-numeric width or height is passed on as 0.
            NdaCommandType.RESIZE ->
                listener.onResize(uri.intParameter("width"), uri.intParameter("height"))
            // A parameter name with no value maps to null, and for a repeated name only
            // getQueryParameter's value is kept.
            NdaCommandType.AD_META_CHANGED ->
                listener.onAdMetaChanged(uri.queryParameterNames.associateWith { uri.getQueryParameter(it) })
            NdaCommandType.EXPOSURE_CHANGE_SETTING -> startExposure()
            NdaCommandType.NOT_SUPPORTED -> NasLogger.info(LOG_TAG, "${uri.host} is not supported command.")
        }
    }

    private fun handleAdMuteCommand(command: String?) {
        when (command) {
            "adMuteCompleted" -> listener.onAdMuted()
            // While the page handles a touch (a swipe in the mute layer), the parents keep off it.
            "touchStarted" -> adWebViewContainer.parent?.requestDisallowInterceptTouchEvent(true)
            "touchEnded" -> adWebViewContainer.parent?.requestDisallowInterceptTouchEvent(false)
            else -> NasLogger.info(LOG_TAG, "$command is not supported ad mute command.")
        }
    }

    private fun startExposure() {
        // The guard keeps a repeated setting command from adding the listeners twice, but each
        // command still measures again.
        if (!exposureEnabled) {
            exposureEnabled = true
            adWebViewContainer.viewTreeObserver.addOnScrollChangedListener(exposureListener)
            adWebViewContainer.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }
        updateExposure()
    }

    /** Measures the exposure again and tells the page, also when it has not changed. */
    fun resetExposure() {
        exposurePaused = false
        // Clearing the last value makes updateExposure send even an unchanged number.
        lastExposure = -1
        updateExposure()
    }

    /** Tells the page the ad is not seen and stops telling it more until [resetExposure]. */
    fun pauseExposure() {
        // Only the first pause sends 0, and nothing is sent if exposure was never started.
        if (exposureEnabled && !exposurePaused) {
            sendExposure(0)
        }
        exposurePaused = true
    }

    private fun updateExposure() {
        if (!exposureEnabled || exposurePaused) {
            return
        }
        // For example, a 300x250 container has an area of 75000, and 300x125 of it on screen gives
        // 37500 * 100 / 75000 = 50; integer division truncates.
        val area = adWebViewContainer.width * adWebViewContainer.height
        // A zero-sized container, a hidden one or one wholly off screen reports 0.
        val exposure = if (
            area > 0 && adWebViewContainer.isShown && adWebViewContainer.getGlobalVisibleRect(visibleRect)
        ) {
            visibleRect.width() * visibleRect.height() * 100 / area
        } else {
            0
        }
        // Scroll events fire often, so only changed values reach the page.
        if (exposure != lastExposure) {
            sendExposure(exposure)
        }
    }

    private fun sendExposure(exposure: Int) {
        // Recording the 0 sent by pauseExposure is why resetExposure must clear this value to
        // force a resend.
        lastExposure = exposure
        // Each property is checked first, so a page without the bridge function ignores the call.
        adWebView.evaluateJavascript(
            "window.gladBridge && gladBridge.onExposureChange && gladBridge.onExposureChange($exposure);",
            null
        )
    }

    fun destroy() {
        // The listeners are removed only if startExposure added them.
        if (exposureEnabled) {
            adWebViewContainer.viewTreeObserver.removeOnScrollChangedListener(exposureListener)
            adWebViewContainer.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            exposureEnabled = false
        }
        adMuteJsBridge.detach()
    }

    private fun Uri.intParameter(name: String): Int = getQueryParameter(name)?.toIntOrNull() ?: 0

    private companion object {
        val LOG_TAG: String = NdaWebViewController::class.java.simpleName
    }
}
