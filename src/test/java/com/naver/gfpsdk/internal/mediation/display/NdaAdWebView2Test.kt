/*
 * Drives NdaAdWebView2 and NdaAdWebView by calling WebView callbacks directly: page finish goes
 * through the shadow's WebViewClient, and ad commands go through shouldOverrideUrlLoading with
 * custom schemes. The banner helper builds a 320x50 inline banner, records every controller
 * callback as a string in the shared events list, and fills markup. It returns both the wrapper
 * and the AdWebView found as the first child of adWebViewContainer. Tests assert the exact
 * recorded order, so each step adds a precise entry. With useJsTag false, page finish alone
 * reports loaded. With useJsTag true, only gfptag commands settle the load, and only the first
 * result is reported.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import com.naver.ads.util.ClickHandler
import com.naver.ads.util.BrowserFallbackHandler
import com.naver.ads.webview.AdWebView
import com.naver.ads.webview.AdWebViewControllerListener
import com.naver.ads.webview.AdWebViewEventListener
import com.naver.ads.webview.AdWebViewErrorCode
import com.naver.ads.webview.AdWebViewRenderingOptions
import com.naver.ads.webview.AdWebViewSize
import com.naver.gfpsdk.BannerViewLayoutType
import com.naver.gfpsdk.HostParam
import com.naver.gfpsdk.ResolvedTheme
import mraid.MraidPlacementType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NdaAdWebView2Test {

    /**
     * JUnit creates a new test instance per method, so each test starts with an empty list.
     * Callback arguments are embedded in the strings, so the assertions also check values.
     */
    private val events = mutableListOf<String>()

    private fun banner(useJsTag: Boolean): Pair<NdaAdWebView2, AdWebView> {
        val view = NdaAdWebView2(
            RuntimeEnvironment.getApplication(),
            AdWebViewRenderingOptions("http://127.0.0.1/", AdWebViewSize(320, 50), MraidPlacementType.INLINE, BrowserFallbackHandler()),
            NdaAdWebViewRenderingOptions(useJsTag, BannerViewLayoutType.FIXED, HostParam.Builder().build(), ResolvedTheme.LIGHT),
        )
        view.setControllerListener(object : AdWebViewControllerListener {
            override fun onAdLoaded() { events += "loaded" }
            override fun onAdClicked() { events += "clicked" }
            override fun onAdMuted() { events += "muted" }
            override fun onAdResize() { events += "resized" }
            override fun onAdMetaChanged(adMeta: Map<String, String>) { events += "meta:$adMeta" }
            override fun onAdError(error: AdWebViewErrorCode) { events += "error:$error" }
        })
        view.fillContent("<p>ad</p>")
        // After fillContent the AdWebView is expected at child index 0 of the container. Otherwise
        // the cast throws.
        return view to view.adWebViewContainer.getChildAt(0) as AdWebView
    }

    @Test
    fun markupCommandsResizeMuteAndMeta() {
        val (view, webView) = banner(useJsTag = false)
        // For a banner without a JS tag, page finish alone must emit loaded.
        shadowOf(webView).webViewClient.onPageFinished(webView, "http://127.0.0.1/")
        assertEquals(listOf("loaded"), events)
        webView.shouldOverrideUrlLoading("glad://resize?width=300&height=250")
        assertEquals(300 to 250, view.bannerAdSize.width to view.bannerAdSize.height)
        // Width 0 is not taken literally. The width falls back to the configured 320, not the
        // previous 300, while the height becomes 100.
        webView.shouldOverrideUrlLoading("glad://resize?width=0&height=100")
        assertEquals(320 to 100, view.bannerAdSize.width to view.bannerAdSize.height)
        webView.shouldOverrideUrlLoading("gladAdMute://adMuteCompleted")
        // Query parameters become the meta map, so k=v arrives as {k=v}.
        webView.shouldOverrideUrlLoading("glad://adMetaChanged?k=v")
        assertEquals(listOf("loaded", "resized", "resized", "muted", "meta:{k=v}"), events)
    }

    @Test
    fun onlyTheTappedNavigationOfAMarkupAdCountsAsAClick() {
        // Uses the older NdaAdWebView with a ClickHandler that always returns true, and listens
        // through adWebViewListener instead of a controller listener.
        val view = NdaAdWebView(
            RuntimeEnvironment.getApplication(),
            AdWebViewRenderingOptions("http://127.0.0.1/", AdWebViewSize(320, 50), MraidPlacementType.INLINE, object : ClickHandler {
                override fun handleClick(context: Context, vararg clickThroughs: String) = true
            }),
        )
        view.adWebViewListener = object : AdWebViewEventListener {
            override fun onAdLoaded() {}
            override fun onAdClicked() { events += "clicked" }
            override fun onOpenUri(uri: Uri) {}
            override fun onAdError(adWebViewError: AdWebViewErrorCode) {}
        }
        val now = SystemClock.uptimeMillis()
        // A down and an up at the same point, 50 ms apart, make a tap. Only the next navigation
        // after it is expected to count as a click.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        view.shouldOverrideUrlLoading("https://127.0.0.1/landing")
        // A later navigation the page starts by itself, without a tap, is no click.
        view.shouldOverrideUrlLoading("https://127.0.0.1/auto")
        assertEquals(listOf("clicked"), events)
    }

    @Test
    fun jsTagBannerLoadsOnItsTagAndTheFirstResultWins() {
        val (_, webView) = banner(useJsTag = true)
        // With a JS tag, page finish must not emit loaded. The list stays empty until a gfptag
        // command arrives.
        shadowOf(webView).webViewClient.onPageFinished(webView, "http://127.0.0.1/")
        assertEquals(emptyList<String>(), events)
        // failLoad arrives first, so error:FAILED_TO_LOAD is the only event. The following
        // finishLoad must add nothing.
        webView.shouldOverrideUrlLoading("gfptag://failLoad")
        webView.shouldOverrideUrlLoading("gfptag://finishLoad")
        assertEquals(listOf("error:FAILED_TO_LOAD"), events)
    }
}
