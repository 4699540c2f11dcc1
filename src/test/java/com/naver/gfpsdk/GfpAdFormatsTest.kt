/*
 * Loads every public ad format from the shared ad server started by AdsTestStart.start and checks
 * what the user would see and what the server was told. Each test builds a resumed activity, loads
 * through the format's public API, and waits with AdsTestStart.waitUntil, which idles the main
 * looper while the library works on background threads. Server counters live as long as the shared
 * server, so tests read a count first and expect it to rise. Full-screen and inspector screens are
 * opened through startedScreen, which takes the next queued start intent and builds that activity;
 * inspector tests switch the inspector off again in finally.
 */
package com.naver.gfpsdk

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.descendants
import com.drabenia.android.portalmini.screens.onScreen
import com.naver.gfpsdk.internal.inspector.ui.adlogs.GfpAdInspectorAdLogActivity
import com.naver.gfpsdk.internal.inspector.ui.main.GfpAdInspectorMainActivity
import com.naver.gfpsdk.mediation.AdVideoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import stubs.ads.AdStubServer
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Files
import java.nio.file.Paths
import java.time.Duration

/** Each ad format loads from the ad server through its public call and is shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GfpAdFormatsTest {

    /** Robolectric's WebView renders nothing; this one finishes each page load, as a device does. */
    @Implements(WebView::class)
    class PageLoadingWebView : ShadowWebView() {
        /**
         * Fires the client's successful page-load callbacks on every loadDataWithBaseURL, then
         * lets the base shadow record the call so lastLoadDataWithBaseURL still reads it back;
         * only the banner test installs this shadow.
         */
        @Implementation
        override fun loadDataWithBaseURL(baseUrl: String?, data: String?, mimeType: String?, encoding: String?, historyUrl: String?) {
            performSuccessfulPageLoadClientCallbacks()
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
        }
    }

    /** Robolectric's activity context carries no display, a device's does (full-screen ads read its rotation). */
    class ScreenActivity : Activity() {
        /**
         * Answers with the window manager's default display in place of the missing one.
         */
        override fun getDisplay(): Display = getSystemService(WindowManager::class.java).defaultDisplay
    }

    /**
     * setup() runs the activity through create, start and resume, leaving it resumed.
     */
    private fun activity(): Activity = Robolectric.buildActivity(ScreenActivity::class.java).setup().get()

    /**
     * Only the ad unit id is set on the request parameters.
     */
    private fun adParam(adUnit: String) = AdParam.Builder().setAdUnitId(adUnit).build()

    /** Starts the screen the library asked for, the way the system would. */
    private fun startedScreen(className: String): Activity {
        // Takes, and removes from the queue, the start intent the library issued; a missing intent
        // fails here.
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(className, intent.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(className) as Class<Activity>
        // Built with that intent, so the screen sees the extras the library put in it.
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    @Test
    @Config(shadows = [PageLoadingWebView::class])
    fun bannerViewShowsTheMarkupAd() {
        val server = AdsTestStart.start()
        val activity = activity()
        // Snapshot of the shared counter, so the later check needs a new acknowledgement from this
        // test.
        val acks = server.count("/track/ack")
        val banner = GfpBannerAdView(activity, adParam("banner"))
        var loaded = false
        banner.setAdListener(object : BannerAdListener() {
            override fun onAdLoaded(ad: GfpBannerAd) {
                loaded = true
            }
        })
        activity.setContentView(banner)
        banner.loadAd()
        AdsTestStart.waitUntil { loaded }
        // The ad's markup is shown in a web view inside the banner view.
        val webView = banner.descendants.filterIsInstance<WebView>().first()
        // The markup loaded into the web view references the banner image path.
        assertTrue(shadowOf(webView).lastLoadDataWithBaseURL.data.contains("/img/banner.png"))
        AdsTestStart.waitUntil { server.count("/track/ack") > acks }
        // The page asks to hear how much of the ad is on screen; once the viewable impression
        // counts, it hears that all of it is.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "glad://exposureChangeSetting")
        val viewable = server.count("/track/viewable")
        // Advances the main looper's clock 1.5 seconds at once, so time-based work posted there
        // comes due without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        AdsTestStart.waitUntil { server.count("/track/viewable") > viewable }
        // The answer to the page is JavaScript evaluated in the web view, reporting 100 percent
        // exposure.
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("onExposureChange(100)"))
    }

    @Test
    fun nativeSimpleAdIsShownInItsViewAndATapOpensItsLandingPage() {
        val server = AdsTestStart.start()
        val activity = activity()
        var loaded: GfpNativeSimpleAd? = null
        var clicked = 0
        // The listener only counts clicks; the loaded ad arrives through the native-simple
        // callback.
        GfpAdLoader.Builder(activity, adParam("nativesimple"))
            .withAdListener(object : AdEventListener() {
                override fun onAdClicked(ad: GfpAd) {
                    clicked++
                }
            })
            .withNativeSimpleAd { loaded = it }
            .build()
            .loadAd()
        AdsTestStart.waitUntil { loaded != null }
        val adView = GfpNativeSimpleAdView(activity)
        activity.setContentView(adView)
        adView.setNativeSimpleAd(loaded!!)
        // The media view gains a child once the ad's media is laid in; the next line checks that
        // the image was fetched from the server.
        AdsTestStart.waitUntil { adView.mediaView.childCount > 0 }
        assertTrue(server.count("/img/simple.png") > 0)

        // Counted first so the tap can be shown to add exactly one click track.
        val clicks = server.count("/track/click")
        adView.mediaView.performClick()
        AdsTestStart.waitUntil { server.count("/track/click") > clicks }
        // Exactly one more tracking call, not several, after the wait saw the first.
        assertEquals(clicks + 1, server.count("/track/click"))
        assertEquals(1, clicked)
        // The tap also starts an activity whose data is the ad's click URL on the server.
        val landing = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertTrue(landing.dataString!!.startsWith(server.baseUrl() + "click/nativesimple"))
    }

    @Test
    fun nativeAdIsShownThroughTheDefaultTemplate() {
        AdsTestStart.start()
        val activity = activity()
        var loaded: GfpNativeSimpleAd? = null
        // With template options a native ad comes back as a native-simple template ad.
        val options = GfpNativeSimpleAdOptions.Builder().setNativeTemplateOptions(GfpNativeTemplateOptions()).build()
        GfpAdLoader.Builder(activity, adParam("native"))
            .withNativeSimpleAd(options) { loaded = it }
            .build()
            .loadAd()
        AdsTestStart.waitUntil { loaded != null }
        // The callback hands over a GfpNativeSimpleAd, but the object is the template subtype.
        assertTrue(loaded is GfpNativeTemplateAd)
        val adView = GfpNativeSimpleAdView(activity)
        activity.setContentView(adView)
        adView.setNativeSimpleAd(loaded!!)
        // The template lays out the ad's own texts.
        AdsTestStart.waitUntil { adView.descendants.filterIsInstance<TextView>().any { it.text.toString() == "Stand-in native ad" } }
    }

    @Test
    fun aThemeOnTheSimpleOptionsKeepsTheTemplatesVideoSettings() {
        // Needs no server: only the options objects are checked.
        val adOptions = GfpNativeAdOptions(videoAutoPlayEnabled = true)
        val options = GfpNativeSimpleAdOptions.Builder()
            .setTheme(ResolvedTheme.DARK)
            .setNativeTemplateOptions(GfpNativeTemplateOptions(adOptions))
            .build()
        // The theme is laid over the template's ad options; the rest of them stay as given.
        val themed = options.nativeTemplateOptions!!.nativeAdOptions
        // nativeTemplateOptions!! holds because template options were given; the theme set on the
        // simple options shows up on the template's ad options.
        assertEquals(ResolvedTheme.DARK, themed.theme)
        assertTrue(themed.isAutoPlayEnabled)
        // The media options are the very same object, not an equal copy.
        assertSame(adOptions.mediaOptions, themed.mediaOptions)
    }

    @Test
    fun interstitialAdIsShownInTheFullScreenActivity() {
        AdsTestStart.start()
        val activity = activity()
        var loaded = false
        var started = false
        val manager = GfpInterstitialAdManager(activity, adParam("fullscreen"))
        manager.setAdListener(object : InterstitialAdListener {
            override fun onAdLoaded(ad: GfpInterstitialAd) {
                loaded = true
            }
            override fun onAdStarted(ad: GfpInterstitialAd) {
                started = true
            }
            override fun onAdClicked(ad: GfpInterstitialAd) {}
            override fun onAdClosed(ad: GfpInterstitialAd) {}
            override fun onError(ad: GfpInterstitialAd, error: GfpError) {}
        })
        manager.loadAd()
        AdsTestStart.waitUntil { loaded }
        // showAd must return true; the screen it starts exists only as a queued intent until
        // startedScreen builds it.
        assertTrue(manager.showAd(activity))
        // The ad starts in the full-screen activity (the stand-in's empty video then ends it).
        startedScreen("com.naver.gfpsdk.internal.mediation.nda.fullscreen.FullScreenActivity")
        // onAdStarted arrives once that activity is up.
        AdsTestStart.waitUntil { started }
    }

    @Test
    fun rewardedAdIsShownInTheFullScreenActivity() {
        AdsTestStart.start()
        // The video's server accepts and doesn't answer yet, so the player waits as on a slow network.
        val silentVideoServer = ServerSocket(0, 5, InetAddress.getLoopbackAddress())
        // A private copy of the server's data, so only this test's full-screen response is
        // changed.
        val data = Files.createTempDirectory("ads")
        // Resolved against the test's working directory.
        val stubData = Paths.get("stubs/server/stubs/ads/data")
        Files.copy(stubData.resolve("init.json"), data.resolve("init.json"))
        val fullscreen = Files.readString(stubData.resolve("fullscreen.json"))
        // Every media URL under the server's media path now points at the silent socket.
        Files.writeString(data.resolve("fullscreen.json"), fullscreen.replace("{base}/media/", "http://127.0.0.1:${silentVideoServer.localPort}/"))
        // A second server on its own free port serving the edited data; the property makes the
        // library call it instead of the shared one.
        val server = AdStubServer(0, data).start()
        System.setProperty(Gfp.Api.SERVER_URL_PROPERTY, server.baseUrl())
        val activity = activity()
        var loaded = false
        var started = false
        var closed = false
        val manager = GfpRewardedAdManager(activity, adParam("fullscreen"))
        manager.setAdListener(object : RewardedAdListener {
            override fun onAdLoaded(gfpRewardedAd: GfpRewardedAd) {
                loaded = true
            }
            override fun onError(gfpRewardedAd: GfpRewardedAd, error: GfpError) {}
            override fun onAdStarted(gfpRewardedAd: GfpRewardedAd) {
                started = true
            }
            override fun onAdClicked(gfpRewardedAd: GfpRewardedAd) {}
            override fun onAdCompleted(gfpRewardedAd: GfpRewardedAd) {}
            override fun onAdClosed(gfpRewardedAd: GfpRewardedAd) {
                closed = true
            }
            override fun onSuccessServerRewardVerification(gfpRewardedAd: GfpRewardedAd) {}
            override fun onFailedServerRewardVerification(gfpRewardedAd: GfpRewardedAd, gfpError: GfpError) {}
            override fun onReceiveErrorServerRewardVerification(gfpRewardedAd: GfpRewardedAd) {}
        })
        manager.loadAd()
        AdsTestStart.waitUntil { loaded }
        assertTrue(manager.showAd(activity))
        // The ad starts in the full-screen activity.
        val screen = startedScreen("com.naver.gfpsdk.internal.mediation.nda.fullscreen.FullScreenActivity")
        AdsTestStart.waitUntil { started }
        onScreen(screen, "rewarded-ad")
        // Until the reward is met the button reads its countdown; the reward labels wait hidden, with their words.
        val adView = (screen.window.decorView as ViewGroup).descendants.first { it.javaClass.simpleName == "RewardVideoAdViewGroup" }
        // The accessibility description is the ad label followed by the reward countdown.
        assertEquals("Rewarded ad Reward in 5", adView.createAccessibilityNodeInfo().contentDescription)
        // The granted label already holds its text while it is still hidden.
        assertEquals("Reward granted", screen.findViewById<TextView>(R.id.gfp__ad__reward_video_close_reward_text_button).text)
        // The close icon shows from the start (showCloseButton 1); a tap closes the ad and its screen.
        screen.findViewById<View>(R.id.gfp__ad__reward_video_close_icon).performClick()
        // Runs the close work posted to the main looper before its effects are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(closed)
        assertTrue(screen.isFinishing)
        // Stops the second server and closes the socket after the checks pass.
        server.stop()
        silentVideoServer.close()
    }

    @Test
    fun videoAdManagerReportsThatNoVideoProviderIsBundled() {
        AdsTestStart.start()
        val activity = activity()
        // A player that reports position 0 and ignores callbacks; the load fails before it is
        // used.
        val player = object : AdVideoPlayer {
            override fun getCurrentPosition(): Long = 0L
            override fun addPlayerCallback(callback: AdVideoPlayer.PlayerCallback) {}
            override fun removePlayerCallback(callback: AdVideoPlayer.PlayerCallback) {}
        }
        var failure: GfpError? = null
        // Takes the player and a container for the ad, on the same fullscreen unit as the other
        // full-screen tests.
        val manager = GfpVideoAdManager(activity, adParam("fullscreen"), player, FrameLayout(activity))
        manager.setAdListener(object : VideoAdListener() {
            override fun onError(ad: GfpVideoAd, error: GfpError) {
                failure = error
            }
        })
        manager.loadAd()
        // The bundled NDA provider has no in-stream video adapter, so the load fails before any ad call.
        AdsTestStart.waitUntil { failure != null }
        // The failure is told apart by its sub-code.
        assertEquals("GFP_NOT_REGISTERED_PROVIDER", failure!!.errorSubCode)
    }

    @Test
    fun inspectorScreensShowTheLoggedAdCall() {
        val server = AdsTestStart.start()
        // Turned on before the load so the ad call is logged; finally turns it off for later tests
        // in the same sandbox.
        GfpAdInspector.setEnabled(true)
        try {
            val activity = activity()
            var loaded: GfpNativeAd? = null
            GfpAdLoader.Builder(activity, adParam("native")).withNativeAd { loaded = it }.build().loadAd()
            AdsTestStart.waitUntil { loaded != null }
            // The response's one ad is drawn, and its impression tracked.
            val rendered = server.count("/track/rendered")
            val media = GfpMediaView(activity)
            val adChoices = GfpAdChoicesView(activity)
            val adView = GfpNativeAdView(activity).apply {
                // A LinearLayout added to the ad view holds the AdChoices view and the media view,
                // and also becomes the assets container.
                assetsContainer = LinearLayout(activity).also { addView(it) }.apply { addView(adChoices); addView(media) }
                adChoicesView = adChoices
                mediaView = media
            }
            activity.setContentView(adView)
            adView.setNativeAd(loaded!!)
            // The media is drawn first, then the rendered-impression track must reach the server.
            AdsTestStart.waitUntil { media.childCount > 0 }
            AdsTestStart.waitUntil { server.count("/track/rendered") > rendered }

            // Opens the inspector for this ad; the main screen comes out as a queued start intent.
            GfpAdInspector.show(activity, loaded)
            val main = startedScreen(GfpAdInspectorMainActivity::class.java.name)
            // The call's row reads filled, with the ad's provider.
            val row = main.findViewById<ListView>(R.id.gfp__ad__inspector_list).getChildAt(0)
            onScreen(main, "ad-inspector", row)
            assertEquals("Filled", row.findViewById<TextView>(R.id.gfp__ad__inspector_tv_ad_state).text.toString())
            assertEquals("NDA", row.findViewById<TextView>(R.id.gfp__ad__inspector_tv_provider_name).text.toString())

            // A tap on the row opens its log, which lists the ad's events.
            row.performClick()
            val logs = startedScreen(GfpAdInspectorAdLogActivity::class.java.name).findViewById<ListView>(R.id.gfp__ad__inspector_list)
            // A ListView creates views only for visible rows, so selecting the last entry lays out
            // the bottom of the log, where the impression event is looked for.
            logs.setSelection(logs.count - 1)
            // Lets the main looper run the pending layout before the rows are read.
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(logs.descendants.filterIsInstance<TextView>().any { it.text.toString() == "OCCURRED_RENDERED_IMPRESSION" })
        } finally {
            GfpAdInspector.setEnabled(false)
        }
    }

    @Test
    fun anExportThatEndsAfterTheScreenTurnedStillOpensTheShareChooser() {
        AdsTestStart.start()
        GfpAdInspector.setEnabled(true)
        try {
            // A resumed inspector main screen built directly, without a start intent.
            val screen = Robolectric.buildActivity(GfpAdInspectorMainActivity::class.java).setup()
            // Starts the report export from the options menu.
            shadowOf(screen.get()).clickMenuItem(R.id.gfp__ad__inspector_export)
            // The screen turns while the report is written, so the result comes after the fragment has gone.
            screen.pause().stop().destroy()
            val app = shadowOf(RuntimeEnvironment.getApplication())
            // peek leaves the intent queued, so the next line can take it.
            AdsTestStart.waitUntil { app.peekNextStartedActivity() != null }
            // The finished export still starts the system share chooser.
            assertEquals(Intent.ACTION_CHOOSER, app.nextStartedActivity.action)
        } finally {
            // Disabled again even if an assertion failed.
            GfpAdInspector.setEnabled(false)
        }
    }
}
