/*
 * Tests the NDA full-screen flow in three parts. FullScreenActivity reports its lifecycle to
 * adapters through broadcasts, FullScreenAd loads and shows a rewarded video, and
 * FullScreenAd.createBundle maps ad info into video request extras. Adapters are simulated by
 * registering a FullScreenBroadcastReceiver per channel id on a host activity. The activity,
 * started with EXTRA_RECEIVE_CHANNEL_ID, is expected to reach only the receiver with the matching
 * id. The main looper is idled after lifecycle steps so broadcasts are delivered before assertions
 * run. FullScreenAd.getActivity and FullScreenActivity.isActivityAlive are static state shared
 * across tests. They are set while the activity lives and cleared on destroy, so tests that start
 * the activity destroy it before returning.
 */
package com.naver.gfpsdk.internal.mediation.nda.fullscreen

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Looper
import com.naver.ads.util.ClickHandler
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.internal.mediation.display.AdErrorListener
import com.naver.gfpsdk.internal.mediation.display.AdEvent
import java.io.File
import com.naver.gfpsdk.internal.AdInfo
import com.naver.gfpsdk.internal.ResponseStatus
import com.naver.gfpsdk.internal.VideoAdCommonParam
import com.naver.gfpsdk.internal.mediation.display.FullScreenAdListener
import com.naver.gfpsdk.internal.mediation.display.FullScreenBroadcastReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.json.JSONObject

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FullScreenActivityTest {

    /**
     * Appends one name per callback, in arrival order, so tests can check both which callbacks ran
     * and their sequence.
     */
    private class Recorder : FullScreenAdListener {
        val events = mutableListOf<String>()
        override fun onAdDestroyed() { events += "destroyed" }
        override fun onAdReadyToStart() { events += "ready" }
        override fun onConfigurationChanged(configuration: Configuration?) { events += "config" }
        override fun onAdHidden() { events += "hidden" }
        override fun onAdShown() { events += "shown" }
    }

    /** Registers a receiver on the host the way the NDA full-screen adapters do when showing. */
    private fun register(host: Activity, channelId: String): Recorder {
        // Each registration gets its own recorder, so events for different channel ids stay apart.
        val recorder = Recorder()
        val receiver = FullScreenBroadcastReceiver(recorder, channelId)
        // The receiver supplies its own intent filter. It is registered as not exported, so only
        // broadcasts from within the app reach it.
        host.registerReceiver(receiver, receiver.intentFilter, Context.RECEIVER_NOT_EXPORTED)
        return recorder
    }

    @Test
    fun activityOfAnAdTellsItsAdapterReadyShownThenDestroyed() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ours = register(host, "1_ours")
        // A second channel that the activity is never told about, used to show that broadcasts are
        // routed by channel id.
        val other = register(host, "2_other")

        val intent = FullScreenActivity.createIntent(host)
            .putExtra(FullScreenActivity.EXTRA_RECEIVE_CHANNEL_ID, "1_ours")
        // setup drives the activity through create, start and resume. The idle that follows
        // delivers the resulting broadcasts.
        val controller = Robolectric.buildActivity(FullScreenActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()

        // The adapter shows the ad on ready_to_show, and the ad draws into the registered activity.
        assertEquals(listOf("ready", "shown"), ours.events)
        // While the activity lives, FullScreenAd hands out this exact instance for drawing.
        assertSame(controller.get(), FullScreenAd.getActivity())
        assertTrue(FullScreenActivity.isActivityAlive.get())
        // Another ad's adapter hears nothing of this activity.
        assertTrue(other.events.isEmpty())

        // Destroy is reached through pause and stop. The looper is then idled so the destroyed
        // broadcast arrives before the assertion.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("destroyed", ours.events.last())
        assertFalse(FullScreenActivity.isActivityAlive.get())
        // A destroyed activity is no longer handed out for drawing.
        assertNull(FullScreenAd.getActivity())
    }

    @Test
    fun pausingTheFocusedActivityHidesTheAdAndResumingShowsItAgain() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ours = register(host, "1_ours")
        val intent = FullScreenActivity.createIntent(host)
            .putExtra(FullScreenActivity.EXTRA_RECEIVE_CHANNEL_ID, "1_ours")
        val controller = Robolectric.buildActivity(FullScreenActivity::class.java, intent).setup()
        // Focus is given first because this test covers a pause that happens while the activity
        // still holds focus.
        controller.windowFocusChanged(true)
        shadowOf(Looper.getMainLooper()).idle()

        // Pausing while still focused (e.g. the screen turns off) tells the adapter to pause the video.
        controller.pause()
        shadowOf(Looper.getMainLooper()).idle()
        // Only the last event is checked, since the setup steps already added earlier events.
        assertEquals("hidden", ours.events.last())
        controller.resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("shown", ours.events.last())
        controller.pause().stop().destroy()
    }

    @Test
    fun rewardedVideoAdOfTheStandInServerShowsInTheActivityAndGrantsItsReward() {
        // Reads the first ad's adInfo from fullscreen.json and replaces {base} in its adm with a
        // local address on port 8091.
        val json = JSONObject(File("stubs/server/stubs/ads/data/fullscreen.json").readText())
            .getJSONArray("ads").getJSONObject(0).getJSONObject("adInfo")
        json.put("adm", json.getString("adm").replace("{base}", "http://127.0.0.1:8091"))
        val loading = FullScreenAd.loadFullScreenAd(
            AdInfo.createFromJSONObject(json)!!,
            FullScreenAd.FullScreenAdOption(0, true, VideoAdCommonParam.getDefault())
        )
        // Polls up to 100 times at 50 ms each, idling the main looper. If loading is still
        // incomplete, result!! below throws.
        var tries = 0
        while (!loading.isComplete && tries++ < 100) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val ad = loading.result!!
        assertEquals(FullScreenAd.FullScreenType.REWARD_VIDEO, ad.getFullScreenType())
        val errors = mutableListOf<GfpError>()
        val events = mutableListOf<AdEvent.AdEventType>()
        // Errors and event types are collected so the test can require no errors and an exact
        // event order.
        ad.setAdErrorListener(AdErrorListener { errors += it })
        ad.setAdEventListener(AdEvent.Listener { events += it.type })

        // Shown the way the rewarded adapter does once the activity reports ready_to_show.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The activity is started without a channel id, since no receiver is registered in this
        // test.
        val controller = Robolectric.buildActivity(FullScreenActivity::class.java, FullScreenActivity.createIntent(host)).setup()
        // showAd must draw into the running activity. After idling, the only events expected are
        // START then IMPRESSION, with no errors.
        ad.showAd(object : ClickHandler {
            override fun handleClick(context: Context, vararg clickThroughs: String) = true
        })
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(errors.isEmpty())
        assertEquals(listOf(AdEvent.AdEventType.FULL_SCREEN_AD_START, AdEvent.AdEventType.FULL_SCREEN_AD_IMPRESSION), events)
        val renderer = ad.getFullScreenRenderer()!!
        // The ad has no server reward callback: finishing the video grants the reward at once.
        renderer.onPlaybackFinished(isUserInitiated = true)
        assertEquals(ResponseStatus.SUCCESS.getCode(), renderer.rewardStatusCode.get())
        assertEquals(AdEvent.AdEventType.FULL_SCREEN_AD_COMPLETE, events.last())
        // Closing must emit CLOSED as the latest event.
        renderer.notifyAdClosed()
        assertEquals(AdEvent.AdEventType.FULL_SCREEN_AD_CLOSED, events.last())

        // Teardown: the ad is resumed and destroyed, then the activity is destroyed so the shared
        // static state is cleared.
        ad.notifyResumed()
        ad.destroy()
        controller.pause().stop().destroy()
    }

    /**
     * Parses a JSON literal into AdInfo. The `!!` requires the parse to succeed.
     */
    private fun adInfo(json: String): AdInfo = AdInfo.createFromJSONObject(JSONObject(json))!!

    @Test
    fun rewardSettingsReachTheVideoRequestOnlyForRewardAds() {
        // With this option the bundle must carry is_ad_choice_needed 1 and the reward settings.
        val rewardOption = FullScreenAd.FullScreenAdOption(1, true, VideoAdCommonParam.getDefault())
        // rewardGrant 15 must become 15_000, and showCloseButton 1 and preventLeave 1 must become
        // true. The s2sCallback object must set exist_reward_callback, and the tag must be
        // main_video.
        val withCallback = FullScreenAd.createBundle(
            adInfo("""{"adm":"<VAST/>","rewardedInfo":{"rewardGrant":15,"showCloseButton":1,"preventLeave":1,
                "s2sCallback":{"url":"http://127.0.0.1/reward"}}}"""),
            rewardOption
        )
        // Seconds become milliseconds; a server callback makes the renderer wait for verification.
        assertEquals(15_000L, withCallback.getLong("reward_grant"))
        assertTrue(withCallback.getBoolean("show_close_button"))
        assertTrue(withCallback.getBoolean("prevent_leave"))
        assertTrue(withCallback.getBoolean("exist_reward_callback"))
        assertEquals("main_video", withCallback.getString("tag"))
        assertEquals(1, withCallback.getInt("is_ad_choice_needed"))

        // Without a server callback the key is absent, so the reward is granted at once.
        val noCallback = FullScreenAd.createBundle(
            adInfo("""{"adm":"<VAST/>","rewardedInfo":{"rewardGrant":5}}"""), rewardOption
        )
        // Only rewardGrant is given here, so exist_reward_callback must be missing, not false.
        assertFalse(noCallback.containsKey("exist_reward_callback"))

        // An interstitial carries its skip settings and none of the reward ones.
        val interstitialInfo = adInfo("""{"adm":"<VAST/>","rewardedInfo":{"rewardGrant":5},
            "instlInfo":{"adSkippable":1,"skipAfter":5,"skipMin":3}}""")
        // With the non-reward option and the interstitial info, skipAfter 5 and skipMin 3 are
        // copied. reward_grant is left out even though rewardedInfo is present, and
        // video_load_timeout takes the default.
        val interstitial = FullScreenAd.createBundle(
            interstitialInfo,
            FullScreenAd.FullScreenAdOption(0, false, VideoAdCommonParam.getDefault(), interstitialInfo.interstitialInfo)
        )
        assertEquals(5, interstitial.getInt("skipAfter"))
        assertEquals(3, interstitial.getInt("skipMin"))
        assertFalse(interstitial.containsKey("reward_grant"))
        assertEquals(VideoAdCommonParam.DEFAULT_VIDEO_LOAD_TIMEOUT, interstitial.getLong("video_load_timeout"))
    }
}
