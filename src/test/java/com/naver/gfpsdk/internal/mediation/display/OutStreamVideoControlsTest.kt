package com.naver.gfpsdk.internal.mediation.display

import ads.rendering.PlayerState
import ads.rendering.VideoAdEventType
import ads.rendering.VideoAdsRenderingOptions
import ads.rendering.VideoProgressUpdate
import android.app.Application
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.player.EventProvider
import com.naver.ads.video.player.VideoPlayerView
import com.naver.ads.video.player.ViewEvent
import com.naver.ads.video.vast.ResolvedAd
import com.naver.gfpsdk.mediation.QoeTrackingInfo
import com.naver.ads.visibility.DefaultViewObserverEntry
import com.naver.gfpsdk.internal.mediation.nda.ResolvedAd as NdaResolvedAd
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.lang.reflect.Proxy
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OutStreamVideoControlsTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun controlsFollowThePlayerAndReportTaps() {
        val view = DefaultOutStreamVideoControlView.DefaultOutStreamVideoControlViewFactory().create(context) as PlaybackControlView
        val events = mutableListOf<EventProvider>()
        view.eventListener = object : VideoPlayerView.EventListener {
            override fun onEvent(adEvent: EventProvider) { events.add(adEvent) }
        }
        val request = VideoAdsRequest.Builder(VastRequestSource.XmlSource("<VAST/>"))
            .setAdWillAutoPlay(true).setAdWillPlayMuted(true).build()
        view.initialize(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ResolvedAd::class.java)) { _, _, _ -> null } as ResolvedAd, request, VideoAdsRenderingOptions())
        assertTrue(view.muteButton.isSelected)
        assertEquals("Unmute", view.muteButton.contentDescription)
        view.update(PlayerState.STATE_PLAYING, VideoProgressUpdate(75_000, 0, 100_000), true)
        assertEquals("1\uEE0115", view.progressText.text.toString())
        assertEquals("Pause", view.playbackButton.contentDescription)
        view.muteButton.performClick()
        view.playbackButton.performClick()
        assertEquals(listOf<EventProvider>(ViewEvent.Unmuted, ViewEvent.Paused), events)
        view.update(PlayerState.STATE_ENDED, VideoProgressUpdate(100_000, 0, 100_000), false)
        assertEquals(View.VISIBLE, view.rewindButton.visibility)
    }

    @Test
    fun videoPausesWhenScrolledAwayOrBackgroundedAndResumesOnReturn() {
        val calls = mutableListOf<String>()
        val ad = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NdaResolvedAd::class.java)) { _, m, _ ->
            if (m.name == "getSlots") emptyList<NativeSlot>() else null
        } as NdaResolvedAd
        val renderer = object : MediaRenderer(ad, MediaRenderer.ResolvedObservationCondition.Percentage(50)) {
            override fun onPause() { calls += "pause" }
            override fun onResume() { calls += "resume" }
            override fun restore(visibilityFlag: Boolean?) { calls += "restore" }
            override fun onPlaybackStateChanged(playing: Boolean) { calls += "stopped" }
        }
        fun entry(ratio: Double, inBackground: Boolean = false) =
            DefaultViewObserverEntry(null, ratio, if (ratio > 0) 100 else 0, true, false, false, inBackground)

        renderer.onObservationEntry(entry(1.0))
        renderer.onObservationEntry(entry(0.0))
        renderer.onObservationEntry(entry(1.0))
        renderer.onObservationEntry(entry(0.0, inBackground = true))
        renderer.onObservationEntry(entry(1.0))
        assertEquals(listOf("stopped", "resume", "pause", "restore"), calls)
    }

    @Test
    fun qoeBodyCarriesTheSpan() {
        val info = QoeTrackingInfo("127.0.0.1:1", "/qoe", listOf(5, 10), "svc", "owner", "app", "viewer", "client", "NNB=x")
        val tracker = QoeEventTracker(info, 30_000L)
        val body = JSONObject(tracker.buildEventBody(12_000L, 3, 7_000L, 30_000L))
        val li = body.getJSONArray("ld").getJSONObject(0).getJSONObject("li")
        assertEquals(7_000L, li.getLong("mst"))
        assertEquals(12_000L, li.getLong("met"))
        assertEquals("NNB=x", tracker.getCookieString())
        assertEquals(5, tracker.timeTablePolicy!!.poll())
    }
}
