/*
 * Extends the ad web view with tap-gated click handling and open measurement tracking. A touch
 * listener feeds a gesture detector that flags single taps. URL loading then passes special
 * schemes to the listener and treats other URLs as clicks only after such a tap.
 * startOmidMeasurement creates the measurement tracker, finishOmidSession records impressions
 * through it, and destroy finishes and drops it.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.annotation.VisibleForTesting
import com.naver.ads.NasLogger
import com.naver.ads.webview.AdWebView
import com.naver.ads.webview.AdWebViewRenderingOptions
import com.naver.gfpsdk.internal.OmidManager
import com.naver.gfpsdk.internal.OmidVisibilityTracker

@SuppressLint("ClickableViewAccessibility", "ViewConstructor")
class NdaAdWebView(context: Context, renderingOptions: AdWebViewRenderingOptions) :
    AdWebView(context, renderingOptions) {

    companion object {
        @VisibleForTesting
        val LOG_TAG = NdaAdWebView::class.java.simpleName
    }

    var omidSession: OmidVisibilityTracker? = null
    /**
     * A single tap sets this flag and the next unsupported-scheme URL clears it, so one tap allows
     * at most one click.
     */
    private var singleTapped = false
    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            singleTapped = true
            return super.onSingleTapUp(e)
        }
    }
    private val gestureDetector: GestureDetector =
        GestureDetector(context, gestureListener).apply { setIsLongpressEnabled(false) }

    init {
        // Lets media in the ad start without a user gesture.
        settings.mediaPlaybackRequiresUserGesture = false
        setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)

            when (event.action) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                    // user ended touch
                    parent?.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Returning false leaves the event to the web view's own handling.
            false
        }
    }

    override fun destroyInternal() {
        omidSession?.finishTracking()
        omidSession = null
        super.destroyInternal()
    }

    fun finishOmidSession() {
        omidSession?.recordImpression()
    }

    fun startOmidMeasurement() {
        NasLogger.debug(LOG_TAG, "[OMID] invokeOmidStartMeasurement")
        if (OmidManager.isActivated) {
            // Stays null when measurement is off or no tracker is created.
            omidSession = OmidVisibilityTracker.createHtmlDisplayTracker(this)?.apply {
                startTracking()
            }
        }
    }

    override fun shouldOverrideUrlLoading(url: String?): Boolean {
        if (url.isNullOrBlank()) {
            return true
        }

        val uri = Uri.parse(url)
        when (AdWebViewScheme.parse(uri.scheme)) {
            // For these schemes the listener opens the URI and the method returns true at the end.
            AdWebViewScheme.MRAID, AdWebViewScheme.GFP_TAG, AdWebViewScheme.GLAD_MEDIATOR, AdWebViewScheme.GLAD_AD_MUTE -> {
                adWebViewListener?.onOpenUri(uri)
            }
            // This is the only path that returns false.
            AdWebViewScheme.DATA_URL -> {
                // Don't change
                return false
            }
            AdWebViewScheme.NOT_SUPPORTED -> {
                if (singleTapped) {
                    singleTapped = false
                    // A URL with no prior tap, or one the click handler rejects, falls through to
                    // return true without reporting a click.
                    if (clickHandler.handleClick(context, url)) {
                        adWebViewListener?.onAdClicked()
                        return true
                    }
                }
            }
        }
        return true
    }
}
