/*
 * Exercises the video player's views under Robolectric against one inline VAST ad, parsed lazily
 * on a worker thread the first time a test touches it. Companion tests build views through the
 * companion factory for slots of different sizes and read the EventProvider values each view
 * reports. Overlay tests take the default overlay from VideoAdsRenderingOptions and drive it with
 * clicks, player-state updates and dispatched UI events. The last tests measure the out-stream
 * playback view and run a full out-stream request whose media never loads, advancing the main
 * looper's clock until the load timeout error arrives.
 */
package com.naver.ads.video.player

import ads.rendering.AdErrorBase
import ads.rendering.AdErrorType
import ads.rendering.AdPlayError
import ads.rendering.PlayerState
import ads.rendering.VideoAdEventType
import ads.rendering.R
import ads.rendering.VideoAdsRenderingOptions
import ads.rendering.VideoProgressUpdate
import ads.vast.VastParser
import ads.vast.VastRequestOptions
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.vast.ResolvedAd
import com.naver.ads.video.vast.ResolvedCompanion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** The out-stream ad player and its own views: the companion view a slot gets, the default control overlay. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoPlayerViewsTest {

    /**
     * The Robolectric application, used as the context for every view.
     */
    private val context = RuntimeEnvironment.getApplication()

    /**
     * One ad with two creatives: c1 is a 10-second linear with a single 320x180 mp4, and c2 holds
     * a concurrent 320x50 companion and a 300x250 companion with no rendering mode.
     */
    private val xml = """<VAST version="4.1"><Ad id="a1"><InLine><AdSystem>s</AdSystem><AdTitle>t</AdTitle>
        <Impression><![CDATA[http://127.0.0.1:1/imp]]></Impression>
        <Creatives>
          <Creative id="c1"><Linear><Duration>00:00:10</Duration><MediaFiles>
            <MediaFile delivery="progressive" type="video/mp4" width="320" height="180" bitrate="500"><![CDATA[http://127.0.0.1:1/v.mp4]]></MediaFile>
          </MediaFiles></Linear></Creative>
          <Creative id="c2"><CompanionAds>
            <Companion width="320" height="50" renderingMode="concurrent"><HTMLResource><![CDATA[<p>banner</p>]]></HTMLResource></Companion>
            <Companion width="300" height="250"><HTMLResource><![CDATA[<p>end card</p>]]></HTMLResource></Companion>
          </CompanionAds></Creative>
        </Creatives></InLine></Ad></VAST>"""

    /** parseAsync blocks, so it runs off the main thread, as its callers do. */
    private val ad: ResolvedAd by lazy {
        // Being lazy, the parse runs once per test instance on first use, with default request
        // options; single() fails unless exactly one ad resolved.
        val executor = Executors.newSingleThreadExecutor()
        try {
            executor.submit(Callable {
                VastParser.create().parseAsync(VastRequestSource.XmlSource(xml), VastRequestOptions.VastOptionsBuilder().build())
            }).get(10, TimeUnit.SECONDS).resolvedAds.single()
        } finally {
            // Shutting down in finally releases the worker even if get times out or the parse
            // fails.
            executor.shutdown()
        }
    }

    /**
     * Recomputed on every read, filtering the ad's creatives down to its companions.
     */
    private val companions: List<ResolvedCompanion> get() = ad.creatives.filterIsInstance<ResolvedCompanion>()

    /**
     * The factory picks a companion for the slot from the ad's companions; the listener set right
     * after creation appends every event the view reports to the caller's list.
     */
    private fun companionView(slot: CompanionAdSlot, events: MutableList<EventProvider>) =
        CompanionAdView.CompanionAdViewFactory().create(context, slot, companions).apply {
            eventListener = VideoPlayerView.EventListener { events += it }
        }

    @Test
    fun aSlotGetsTheCompanionOfItsSizeAndOnlyTheCreativeKindItAllows() {
        val container = FrameLayout(context)
        val events = mutableListOf<EventProvider>()
        // A 300x250 slot matches the 300x250 companion exactly, and the created view is placed in
        // the slot's container.
        val endCard = companionView(CompanionAdSlot.create(300, 250, container), events)
        // The 300x250 companion has the default rendering mode, which an end-card slot accepts.
        assertSame(container, endCard.parent)
        // The one event reported is a SkippedEvent whose companion is the 300-wide one.
        assertEquals(300, (events.single() as CompanionAdEvent.SkippedEvent).companion.width)

        // The 320x50 one is declared concurrent, which an end-card slot refuses.
        events.clear()
        // The list was cleared, so the single event seen next belongs to this view.
        companionView(CompanionAdSlot.create(320, 50, FrameLayout(context)), events)
        val failed = events.single() as CompanionAdEvent.FailedEvent
        // Height and error code are paired so one assertion checks that the failure names the
        // 50-high companion and a rendering failure.
        assertEquals(50 to AdErrorType.COMPANION_AD_RENDERING_FAILED, failed.companion?.height to failed.errorCode)

        // A fixed slot no creative fits cannot be filled at all.
        val error = try {
            // 200x200 matches neither 320x50 nor 300x250, so create throws AdPlayError instead of
            // returning a view.
            companionView(CompanionAdSlot.create(200, 200, FrameLayout(context)), events)
            null
        } catch (e: AdPlayError) {
            e
        }
        // Had create returned, error would be null and its type null, so the assertion would fail.
        assertEquals(AdErrorType.COMPANION_ASSET_MISMATCH, error?.type)
    }

    @Test
    fun theDefaultOverlaySendsTheViewersControlClicksAndShowsThePlaybackControlWhilePlaying() {
        // The overlay the rendering options supply by default, built straight from its factory.
        val overlay = VideoAdsRenderingOptions().adOverlayViewFactory.create(context)
        val events = mutableListOf<EventProvider>()
        overlay.eventListener = VideoPlayerView.EventListener { events += it }
        // setAdWillPlayMuted(false) makes the overlay start unmuted, so the first click below
        // mutes and the second unmutes.
        val request = VideoAdsRequest.Builder(VastRequestSource.XmlSource(xml)).setAdWillPlayMuted(false).build()
        overlay.initialize(ad, request, VideoAdsRenderingOptions())

        val mute = overlay.findViewById<ImageButton>(R.id.mute_control_button)
        mute.performClick()
        mute.performClick()
        assertEquals(listOf(ViewEvent.Muted, ViewEvent.Unmuted), events)

        val playback = overlay.findViewById<ImageButton>(R.id.playback_control_button)
        // Before any player update the playback button stays hidden.
        assertEquals(View.GONE, playback.visibility)
        // A playing state shows the button and marks it selected.
        overlay.update(PlayerState.STATE_PLAYING, VideoProgressUpdate(1_000, 2_000, 10_000), false)
        assertEquals(View.VISIBLE, playback.visibility)
        assertTrue(playback.isSelected)
        // Clicking the selected button while playing reports Paused as the latest event.
        playback.performClick()
        assertEquals(ViewEvent.Paused, events.last())

        // STATE_NONE with NOT_SET progress hides the button again.
        overlay.update(PlayerState.STATE_NONE, VideoProgressUpdate.NOT_SET, false)
        assertEquals(View.GONE, playback.visibility)
    }

    @Test
    fun anEventOfAPlayerViewNestedInTheOverlayGoesUpToTheOverlaysListener() {
        val overlay = VideoAdsRenderingOptions().adOverlayViewFactory.create(context)
        val events = mutableListOf<EventProvider>()
        overlay.eventListener = VideoPlayerView.EventListener { events += it }
        // A second overlay with no listener of its own, added as a child of the first.
        val nested = VideoAdsRenderingOptions().adOverlayViewFactory.create(context)
        overlay.addView(nested)

        // The event from the nested view, which has no listener, still reaches the outer overlay's
        // listener; the next one comes from the overlay itself, and both arrive in dispatch order.
        PlayerEventDispatch.dispatchUiEvent(nested, ViewEvent.Muted)
        PlayerEventDispatch.dispatchUiEvent(overlay, ViewEvent.Unmuted)

        assertEquals(listOf(ViewEvent.Muted, ViewEvent.Unmuted), events)
    }

    @Test
    fun aZeroAspectRatioOfAVideoWhoseSizeIsNotKnownLeavesTheVideoViewItsWidth() {
        val playback = OutStreamVideoAdPlayback(context)
        // 0 stands for a video whose size is not yet known.
        playback.setAspectRatio(0f)
        val video = playback.findViewById<View>(R.id.texture_view)
        // Both dimensions are offered EXACTLY, yet the view picks its own height.
        video.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        // 607 is 1080 × 9 / 16 = 607.5 with the fraction dropped, so the expected result keeps the
        // full 1080 width and a 16:9 height rather than the 1920 offered.
        assertEquals(1080 to 607, video.measuredWidth to video.measuredHeight)
    }

    @Test
    fun anOutStreamRequestPlaysItsAdUnderTheDefaultOverlayAndAMediaThatNeverLoadsTimesOut() {
        val playback = OutStreamVideoAdPlayback(context)
        val errors = mutableListOf<AdErrorBase>()
        val events = mutableListOf<VideoAdEventType>()
        // The player renders into the playback view; the two lambdas collect each reported error
        // and the type of each event, and the third argument is null.
        val player = VideoAdsPlayer.create(context, playback, null, { errors += it }, { events += it.type })

        // The media address answers nothing, so the player keeps buffering until the load timeout.
        player.requestAndPlayAds(
            VideoAdsRequest.Builder(VastRequestSource.XmlSource(xml)).setInStreamAd(false).build(),
            VideoAdsRenderingOptions(loadVideoTimeout = 1_000),
        )
        val deadline = System.currentTimeMillis() + 10_000
        // Each pass sleeps 20 ms for background work, then advances the main looper's clock by 50
        // ms and runs what came due, so delayed main-thread work comes due without waiting for it
        // in real time; the loop stops at the first error or after 10 seconds.
        while (errors.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }

        // events.toString() is the failure message, showing what did arrive; LOADED and
        // AD_BUFFERING must both be among them, in any order.
        assertTrue(events.toString(), events.containsAll(listOf(VideoAdEventType.LOADED, VideoAdEventType.AD_BUFFERING)))
        // The default overlay with its controls lies over the video.
        assertTrue(playback.findViewById<View>(R.id.mute_control_button) != null)
        // Exactly one error is reported, and it is the media load timeout.
        assertEquals(listOf(AdErrorType.VAST_MEDIA_LOAD_TIMEOUT), errors.map { it.type })
        // destroy releases the player once the checks are done.
        player.destroy()
    }
}
