/*
 * Runs two native ad flows under Robolectric against the local ad server started by AdsTestStart:
 * a load that is bound into a GfpNativeAdView and then tapped, and a load for an unknown ad unit
 * that fails. Each test builds a GfpAdLoader with an AdEventListener and a native-ad callback,
 * calls loadAd, then polls with AdsTestStart.waitUntil, because results arrive asynchronously.
 * Server request counts are read before an action and compared after it, so each check needs a new
 * hit on that path.
 */
package com.naver.gfpsdk

import android.app.Activity
import android.app.Application
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A native ad loaded from the ad server through GfpAdLoader, shown in GfpNativeAdView. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GfpNativeAdTest {

    @Test
    fun nativeAdFromTheAdServerIsShownAndTracked() {
        // The returned server handle supplies the request counts and baseUrl that the assertions
        // use.
        val server = AdsTestStart.start()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Baseline taken before loading, so the later check needs an acknowledgement sent by this
        // load.
        val acks = server.count("/track/ack")
        // Set by the withNativeAd callback and polled below. The `!!` after waiting relies on the
        // poll having seen it set.
        var loaded: GfpNativeAd? = null
        // Incremented by onAdClicked. After one tap the test expects exactly 1.
        var clicked = 0
        GfpAdLoader.Builder(activity, AdParam.Builder().setAdUnitId("native").build())
            .withAdListener(object : AdEventListener() {
                override fun onAdClicked(ad: GfpAd) {
                    clicked++
                }
            })
            .withNativeAd { loaded = it }
            .build()
            .loadAd()
        AdsTestStart.waitUntil { loaded != null }
        val ad = loaded!!
        assertEquals("Stand-in native ad", ad.title)
        assertEquals("An ad served by the local stand-in server.", ad.body)
        assertEquals("Open", ad.callToAction)
        // The load is acknowledged to the ad server.
        AdsTestStart.waitUntil { server.count("/track/ack") > acks }

        // The app binds the texts into its views; the library draws the ad's image into GfpMediaView.
        val title = TextView(activity).apply { text = ad.title }
        val body = TextView(activity).apply { text = ad.body }
        val callToAction = Button(activity).apply { text = ad.callToAction }
        val media = GfpMediaView(activity)
        val adChoices = GfpAdChoicesView(activity)
        // All asset views share one container that is both added to the ad view and registered as
        // assetsContainer. Each view is also registered in its own role below.
        val assets = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            listOf(adChoices, title, media, body, callToAction).forEach { addView(it) }
        }
        val adView = GfpNativeAdView(activity).apply {
            addView(assets)
            assetsContainer = assets
            adChoicesView = adChoices
            titleView = title
            bodyView = body
            callToActionView = callToAction
            mediaView = media
        }
        activity.setContentView(adView)
        adView.setNativeAd(ad)
        // The media view gains a child only once the image has been drawn. The server count then
        // shows that the image was fetched from the ad server.
        AdsTestStart.waitUntil { media.childCount > 0 }
        assertTrue(server.count("/img/main.png") > 0)

        val clicks = server.count("/track/click")
        // A tap on the view registered as callToActionView is expected to send one click tracking
        // request and call onAdClicked once.
        callToAction.performClick()
        AdsTestStart.waitUntil { server.count("/track/click") > clicks }
        assertEquals(1, clicked)
        // The click opens the ad's landing page.
        val landing = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The started activity must carry a data URI, or `!!` throws. The URI must begin with the
        // server's base URL followed by click/native.
        assertTrue(landing.dataString!!.startsWith(server.baseUrl() + "click/native"))
    }

    @Test
    fun failedAdCallReachesTheListenerWithItsError() {
        AdsTestStart.start()
        var failure: GfpError? = null
        // Uses the application context rather than an activity, since no views are bound in this
        // test.
        GfpAdLoader.Builder(RuntimeEnvironment.getApplication(), AdParam.Builder().setAdUnitId("no_such_unit").build())
            .withAdListener(object : AdEventListener() {
                override fun onError(ad: GfpAd?, error: GfpError, responseInfo: GfpResponseInfo?) {
                    failure = error
                }
            })
            .withNativeAd { }
            .build()
            .loadAd()
        // The ad server answers 404 for an ad unit it does not know.
        AdsTestStart.waitUntil { failure != null }
        // A 404 from the ad server is expected to surface as this error type with the
        // GFP_SERVER_ERROR subcode.
        assertEquals(GfpErrorType.LOAD_REQUEST_WF_ERROR, failure!!.errorType)
        assertEquals("GFP_SERVER_ERROR", failure!!.errorSubCode)
    }
}
