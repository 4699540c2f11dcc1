/*
 * Tests four out-stream video pieces: the default control overlay, visibility-driven pause and
 * resume in MediaRenderer, teardown of an OutStreamVideoRenderer, and the event body built by
 * QoeEventTracker. Interfaces the tests do not inspect, such as the video library's ResolvedAd and
 * the NDA ResolvedAd, are filled with java.lang.reflect.Proxy objects. These return null for each
 * call, except that the NDA one answers getSlots with an empty list. The renderer test reads VAST
 * markup from fullscreen.json on disk, waits for asynchronous resource resolution by sleeping and
 * idling the main looper, and renders into an NdaMediaView. Assertions compare control state,
 * callback order and field values by exact equality.
 */
package com.naver.gfpsdk.internal.mediation.display

import ads.rendering.PlayerState
import ads.rendering.VideoAdEventType
import ads.rendering.VideoAdsRenderingOptions
import ads.rendering.VideoProgressUpdate
import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.core.view.descendants
import org.robolectric.RuntimeEnvironment
import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.util.ClickHandler
import com.naver.ads.video.player.EventProvider
import com.naver.ads.video.player.OutStreamVideoAdPlayback
import com.naver.ads.video.player.VideoPlayerView
import com.naver.ads.video.player.ViewEvent
import com.naver.ads.video.vast.ResolvedAd
import com.naver.gfpsdk.ExpandableAdEvent
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.ResolvedTheme
import com.naver.gfpsdk.internal.AutoPlayConfig
import com.naver.gfpsdk.internal.GfpNativeVideoOptions
import com.naver.gfpsdk.internal.NativeAsset
import com.naver.gfpsdk.internal.NativeData
import com.naver.gfpsdk.internal.ResourceRequest
import com.naver.gfpsdk.internal.VideoAdRequestParam
import com.naver.gfpsdk.mediation.QoeTrackingInfo
import com.naver.ads.visibility.DefaultViewObserverEntry
import com.naver.gfpsdk.internal.mediation.nda.ResolvedAd as NdaResolvedAd
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File
import java.lang.reflect.Proxy
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OutStreamVideoControlsTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun controlsFollowThePlayerAndReportTaps() {
        // The factory's view is cast to PlaybackControlView to reach its buttons and progress
        // text. The cast throws if the factory returns another type.
        val view = DefaultOutStreamVideoControlView.DefaultOutStreamVideoControlViewFactory().create(context) as PlaybackControlView
        val events = mutableListOf<EventProvider>()
        // Every event the controls send is recorded in order for the comparison below.
        view.eventListener = object : VideoPlayerView.EventListener {
            override fun onEvent(adEvent: EventProvider) { events.add(adEvent) }
        }
        // The request asks for auto-play and muted play. After initialize, the mute button is
        // expected selected, and its description offers the opposite action, Unmute.
        val request = VideoAdsRequest.Builder(VastRequestSource.XmlSource("<VAST/>"))
            .setAdWillAutoPlay(true).setAdWillPlayMuted(true).build()
        // A ResolvedAd proxy answering null to every method is enough for initialize here.
        view.initialize(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ResolvedAd::class.java)) { _, _, _ -> null } as ResolvedAd, request, VideoAdsRenderingOptions())
        assertTrue(view.muteButton.isSelected)
        assertEquals("Unmute", view.muteButton.contentDescription)
        // Playing at VideoProgressUpdate(75_000, 0, 100_000) must produce this exact progress
        // text, and the playback button must offer Pause.
        view.update(PlayerState.STATE_PLAYING, VideoProgressUpdate(75_000, 0, 100_000), true)
        assertEquals("1\uEE0115", view.progressText.text.toString())
        assertEquals("Pause", view.playbackButton.contentDescription)
        // Tapping mute while muted must emit Unmuted. Tapping playback while playing must then
        // emit Paused, in that order.
        view.muteButton.performClick()
        view.playbackButton.performClick()
        assertEquals(listOf<EventProvider>(ViewEvent.Unmuted, ViewEvent.Paused), events)
        // Once the player reports STATE_ENDED, the rewind button must become visible.
        view.update(PlayerState.STATE_ENDED, VideoProgressUpdate(100_000, 0, 100_000), false)
        assertEquals(View.VISIBLE, view.rewindButton.visibility)
    }

    @Test
    fun videoPausesWhenScrolledAwayOrBackgroundedAndResumesOnReturn() {
        val calls = mutableListOf<String>()
        // The proxy answers getSlots with an empty list and returns null for every other method.
        val ad = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NdaResolvedAd::class.java)) { _, m, _ ->
            if (m.name == "getSlots") emptyList<NativeSlot>() else null
        } as NdaResolvedAd
        // The overrides record which hook runs, so the test sees the renderer's decisions rather
        // than real playback. The observation condition is 50 percent.
        val renderer = object : MediaRenderer(ad, MediaRenderer.ResolvedObservationCondition.Percentage(50)) {
            override fun onPause() { calls += "pause" }
            override fun onResume() { calls += "resume" }
            override fun restore(visibilityFlag: Boolean?) { calls += "restore" }
            override fun onPlaybackStateChanged(playing: Boolean) { calls += "stopped" }
        }
        // Builds an entry with the given ratio. The third argument is 100 when the ratio is above
        // 0 and 0 otherwise, and the last argument is the background flag. The other arguments are
        // fixed.
        fun entry(ratio: Double, inBackground: Boolean = false) =
            DefaultViewObserverEntry(null, ratio, if (ratio > 0) 100 else 0, true, false, false, inBackground)

        // Five entries are fed: visible, hidden, visible, hidden in background, visible. Together
        // they must yield exactly the four calls asserted below, in that order.
        renderer.onObservationEntry(entry(1.0))
        renderer.onObservationEntry(entry(0.0))
        renderer.onObservationEntry(entry(1.0))
        renderer.onObservationEntry(entry(0.0, inBackground = true))
        renderer.onObservationEntry(entry(1.0))
        assertEquals(listOf("stopped", "resume", "pause", "restore"), calls)
    }

    @Test
    fun destroyingAVideoRendererResetsItsPlayerView() {
        // Takes the adm of the first ad in fullscreen.json and replaces its {base} placeholder
        // with a local address.
        val vast = JSONObject(File("stubs/server/stubs/ads/data/fullscreen.json").readText())
            .getJSONArray("ads").getJSONObject(0).getJSONObject("adInfo").getString("adm")
            .replace("{base}", "http://127.0.0.1:1")
        // Native data with a click URL and media type 2 whose body is the VAST markup. The `!!`
        // requires parsing to succeed.
        val nativeData = NativeData.createFromJSONObject(
            JSONObject().put("link", JSONObject().put("curl", "http://127.0.0.1:1/click"))
                .put("media", JSONObject().put("type", 2).put("body", vast))
        )!!
        val resolving = ResolvedAdBase.resolveNativeNormalAd(
            nativeData, GfpNativeAdOptions.Builder().build(), ResolvedAdBase.getDefaultImageRequestFactory(),
            VideoAdRequestParam(), null, emptyList(), null
        )
        // Polls up to 100 times at 50 ms each, about 5 s, idling the main looper so posted
        // callbacks run. If resolution is still incomplete, result!! below throws.
        var tries = 0
        while (!resolving.isComplete && tries++ < 100) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The video is played out-stream, with no content around it.
        val request = VideoAdsRequest.Builder(VastRequestSource.XmlSource(vast)).setInStreamAd(false)
            .setExtra(ResourceRequest.createBundle("main_video")).build()
        // The resource map key and the request's extra bundle both use main_video, so the renderer
        // can pair the request with its resolved video resource.
        val ad = ResolvedAdData(
            NativeAsset.MediaType.VIDEO,
            mapOf("main_video" to resolving.result!!.getVideoResource("main_video")!!),
            videoAdsRequests = listOf(request),
        )
        val renderer = OutStreamVideoRenderer(ad, GfpNativeVideoOptions(), AutoPlayConfig())
        val media = NdaMediaView(context)
        // Rendering options use a click handler that always returns true, the NdaMediaView as
        // target, a zero extended bottom background height and a black background.
        val options = MediaRenderingOptions(
            object : ClickHandler {
                override fun handleClick(context: Context, vararg clickThroughs: String) = true
            },
            media, MediaExtensionRenderingOptions(ResolvedTheme.SYSTEM, extendedBottomBackgroundHeight = 0),
            MediaRenderingOptions.MediaBackgroundType.BLACK, false, ResolvedTheme.SYSTEM, null,
        )
        renderer.render(context, options, object : RenderableAd.Listener {
            override fun onAdError(error: GfpError) {}
            override fun onAdEvent(adEvent: AdEvent) {}
            override fun onExpandableAdEvent(event: ExpandableAdEvent) {}
        })
        // Finds the first OutStreamVideoAdPlayback under the media view, then its overlay view.
        // After render, the overlay is expected fully opaque.
        val controls = media.descendants.filterIsInstance<OutStreamVideoAdPlayback>().first()
            .findViewById<View>(ads.rendering.R.id.ad_overlay_view)
        assertEquals(1f, controls.alpha)

        // Destroying the renderer resets its player view, which hides the ad's controls again.
        renderer.destroy()
        // After destroy, the same overlay view must have alpha 0.
        assertEquals(0f, controls.alpha)
    }

    @Test
    fun qoeBodyCarriesTheSpan() {
        // The third argument lists 5 and 10, and the last argument is the cookie string that
        // getCookieString must return unchanged.
        val info = QoeTrackingInfo("127.0.0.1:1", "/qoe", listOf(5, 10), "svc", "owner", "app", "viewer", "client", "NNB=x")
        val tracker = QoeEventTracker(info, 30_000L)
        // buildEventBody(12_000, 3, 7_000, 30_000) must put 7_000 into ld[0].li.mst and 12_000
        // into ld[0].li.met. The third argument therefore goes to mst and the first to met.
        val body = JSONObject(tracker.buildEventBody(12_000L, 3, 7_000L, 30_000L))
        val li = body.getJSONArray("ld").getJSONObject(0).getJSONObject("li")
        assertEquals(7_000L, li.getLong("mst"))
        assertEquals(12_000L, li.getLong("met"))
        assertEquals("NNB=x", tracker.getCookieString())
        // The time table policy's first poll yields 5, the first entry of the list given to
        // QoeTrackingInfo.
        assertEquals(5, tracker.timeTablePolicy!!.poll())
    }
}
