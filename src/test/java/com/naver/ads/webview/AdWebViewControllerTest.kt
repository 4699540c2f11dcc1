/*
 * Tests the web-view controller that shows HTML ads, using its factory, a recording listener and a
 * recording click handler. showCompanion builds an inline controller, fills it with markup and
 * returns the controller together with the AdWebView it placed first in its container. The tests
 * then drive that view through the Robolectric shadow's WebViewClient and through
 * shouldOverrideUrlLoading. Listener calls are logged as strings in one list, so each assertion
 * checks both which events came and their order.
 */
package com.naver.ads.webview

import android.app.Application
import android.content.Context
import android.webkit.RenderProcessGoneDetail
import org.robolectric.RuntimeEnvironment
import com.naver.ads.util.ClickHandler
import mraid.MraidPlacementType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdWebViewControllerTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Listener calls in arrival order, as "loaded", "clicked" or "error:" followed by the code.
     */
    private val events = mutableListOf<String>()
    /**
     * Every click-through handed to the click handler, whether it opened it or not.
     */
    private val opened = mutableListOf<String>()
    /**
     * What the click handler answers; tests flip it to false to make the handler decline.
     */
    private var handlerOpens = true

    private val clickHandler = object : ClickHandler {
        override fun handleClick(context: Context, vararg clickThroughs: String): Boolean {
            opened += clickThroughs
            return handlerOpens
        }
    }

    private val listener = object : AdWebViewControllerListener {
        override fun onAdLoaded() {
            events += "loaded"
        }

        override fun onAdClicked() {
            events += "clicked"
        }

        override fun onAdError(error: AdWebViewErrorCode) {
            events += "error:$error"
        }
    }

    private fun showCompanion(html: String): Pair<AdWebView2, AdWebView> {
        // Base URL for the loaded markup, inline placement, and the recording click handler.
        val controller = AdWebViewController.Factory("http://127.0.0.1/", MraidPlacementType.INLINE, clickHandler)
            .create(context, AdWebViewSize(-1, -1))
        controller.setControllerListener(listener)
        controller.fillContent(html)
        // Assumes fillContent put the AdWebView at index 0 of the container; the cast fails
        // otherwise.
        return controller to controller.adWebViewContainer.getChildAt(0) as AdWebView
    }

    @Test
    fun companionHtmlLoadsOnceAndPageLinksAreClicksForTheHandler() {
        val (_, webView) = showCompanion("<a href='http://127.0.0.1/landing'>go</a>")
        assertEquals("<a href='http://127.0.0.1/landing'>go</a>", shadowOf(webView).lastLoadDataWithBaseURL.data)
        assertEquals("http://127.0.0.1/", shadowOf(webView).lastLoadDataWithBaseURL.baseUrl)

        val client = shadowOf(webView).webViewClient
        client.onPageFinished(webView, "http://127.0.0.1/")
        // The second onPageFinished adds no event, so the ad counts as loaded only once.
        client.onPageFinished(webView, "http://127.0.0.1/")
        assertEquals(listOf("loaded"), events)

        // A web page the page navigates to is opened by the click handler, never inside the ad.
        assertTrue(webView.shouldOverrideUrlLoading("http://127.0.0.1/landing"))
        // The handler received the URL, and because it reported opening it, a click was reported
        // too.
        assertEquals(listOf("http://127.0.0.1/landing"), opened)
        assertEquals(listOf("loaded", "clicked"), events)

        // Declined by the handler: no click is reported; a command scheme is no click either.
        handlerOpens = false
        // The handler now declines: the URL is still kept out of the WebView, but no click is
        // reported.
        assertTrue(webView.shouldOverrideUrlLoading("https://127.0.0.1/other"))
        assertTrue(webView.shouldOverrideUrlLoading("mraid://close"))
        assertEquals(listOf("loaded", "clicked"), events)
        // Data URLs load in place.
        assertFalse(webView.shouldOverrideUrlLoading("data:text/html,<p>x</p>"))
    }

    @Test
    fun rendererCrashIsReportedAndTheWebViewLeavesTheContainer() {
        val (controller, webView) = showCompanion("<p>ad</p>")
        // A renderer loss that reports a crash, as the WebView would hand to its client.
        val crash = object : RenderProcessGoneDetail() {
            override fun didCrash() = true
            override fun rendererPriorityAtExit() = 0
        }

        // Returning true tells the WebView the loss was handled; a false return would let the
        // system end the app process.
        assertTrue(shadowOf(webView).webViewClient.onRenderProcessGone(webView, crash))

        assertEquals(listOf("error:RENDER_PROCESS_GONE_WITH_CRASH"), events)
        // The dead WebView is removed, leaving the container empty.
        assertEquals(0, controller.adWebViewContainer.childCount)
    }
}
