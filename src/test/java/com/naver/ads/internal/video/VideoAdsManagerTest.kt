/*
 * Drives VideoAdsLoaderImpl and the AdsManager it delivers with one inline VAST document and a
 * RecordingPlayer that plays nothing. Each test triggers player callbacks itself, then checks the
 * ordered event and error types the manager reported. load attaches the collectors only once the
 * manager exists, so events from loading are not recorded. The main looper is idled by hand, both
 * while waiting for the manager and to advance time in the timeout test.
 */
package com.naver.ads.internal.video

import ads.core.NeloReportOptions
import ads.rendering.AdErrorBase
import ads.rendering.AdErrorType
import ads.rendering.AdPlayError
import ads.rendering.AdsManager
import ads.rendering.VideoAdEventType
import ads.rendering.VideoAdsRenderingOptions
import ads.rendering.VideoProgressUpdate
import ads.vast.ResolvedAdMediaInfo
import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.player.AdPlayer
import com.naver.ads.video.player.VideoAdDisplayContainer
import com.naver.ads.video.vast.ResolvedAdPodInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoAdsManagerTest {

    /**
     * Kotlin runs init blocks and property initializers in textual order, so the Nelo URL property
     * is set before the context, player and container below are created.
     */
    init {
        System.setProperty(NeloReportOptions.NELO_URL_PROPERTY, "http://127.0.0.1:1/nelo/_store")
    }

    /** Plays nothing: records what the ads manager asks of it; the test drives its listeners. */
    private class RecordingPlayer : AdPlayer {
        /**
         * Holds every listener the manager registered and the media URLs it asked to load. ended
         * is never set here, so isEnded reports false.
         */
        val listeners = mutableListOf<AdPlayer.Listener>()
        val loaded = mutableListOf<String>()
        var ended = false

        override fun addListener(listener: AdPlayer.Listener) { listeners += listener }
        override fun removeListener(listener: AdPlayer.Listener) { listeners -= listener }
        override fun loadAd(adMediaInfo: ResolvedAdMediaInfo, adPodInfo: ResolvedAdPodInfo) { loaded += adMediaInfo.mediaUrl }
        override fun playAd(adMediaInfo: ResolvedAdMediaInfo) = Unit
        override fun pauseAd(adMediaInfo: ResolvedAdMediaInfo) = Unit
        override fun stopAd(adMediaInfo: ResolvedAdMediaInfo) = Unit
        override fun seekTo(adMediaInfo: ResolvedAdMediaInfo, positionMillis: Long) = Unit
        override fun mute(muted: Boolean) = Unit
        override fun isMuted(): Boolean = true
        override fun isEnded(): Boolean = ended
        override fun getAdProgress(): VideoProgressUpdate = VideoProgressUpdate.NOT_SET
        override fun getVolume(): Int = 0
        override fun release() = Unit
    }

    private val context = RuntimeEnvironment.getApplication()
    private val player = RecordingPlayer()
    /**
     * One container and player per test instance. When a test loads several managers they all use
     * this player, and their errors land in the same list.
     */
    private val container = VideoAdDisplayContainer(FrameLayout(context), player)
    private val events = mutableListOf<VideoAdEventType>()
    private val errors = mutableListOf<AdErrorBase>()

    private val vast = """<VAST version="4.0"><Ad id="a1"><InLine>
        <AdSystem>stand-in</AdSystem><AdTitle>t</AdTitle>
        <Impression><![CDATA[http://127.0.0.1:1/imp]]></Impression>
        <Creatives><Creative id="c1"><Linear><Duration>00:00:10</Duration>
          <MediaFiles><MediaFile delivery="progressive" type="video/mp4" width="320" height="180" bitrate="500"><![CDATA[http://127.0.0.1:1/v.mp4]]></MediaFile></MediaFiles>
        </Linear></Creative></Creatives></InLine></Ad></VAST>"""

    private fun request(inStream: Boolean = false) =
        VideoAdsRequest.Builder(VastRequestSource.XmlSource(vast)).setInStreamAd(inStream).build()

    /** Requests the ads the way the players do and waits for the parsed manager. */
    private fun load(adsRequest: VideoAdsRequest): AdsManager {
        var manager: AdsManager? = null
        val loadErrors = mutableListOf<AdErrorBase>()
        val loader = VideoAdsLoaderImpl(context, container)
        loader.addAdErrorListener { loadErrors += it }
        loader.addAdsLoadedListener { manager = it }
        loader.requestAds(adsRequest)
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 20 ms, idling the main looper so posted callbacks run, until a manager or a
        // load error arrives or 10 s pass. checkNotNull then fails with the collected load errors.
        while (manager == null && loadErrors.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return checkNotNull(manager) { "no ads manager: $loadErrors" }.apply {
            addAdEventListener { events += it.type }
            addAdErrorListener { errors += it }
        }
    }

    /**
     * A new object on each call, built with the URL, type and the numbers 500, 320 and 180 of the
     * MediaFile in vast.
     */
    private fun mediaInfo(): ResolvedAdMediaInfo =
        ResolvedAdMediaInfo("http://127.0.0.1:1/v.mp4", 500, 320, 180, "video/mp4", null, -1)

    @Test
    fun loadedAdPlaysItsMediaFileAndCompletesTheBreak() {
        val manager = load(request())

        // initialize makes the manager load the media into the player, report LOADED and create
        // the controller view.
        manager.initialize(VideoAdsRenderingOptions())

        assertEquals(listOf("http://127.0.0.1:1/v.mp4"), player.loaded)
        assertEquals(VideoAdEventType.LOADED, events.last())
        assertNotNull(manager.currentAdControllerView)

        // toList copies the listeners so the manager may add or remove some while they are called.
        // Prepare then end should report media loaded, completion and all-ads-completed in that
        // order, with no errors.
        player.listeners.toList().forEach { it.onPrepared(mediaInfo()) }
        player.listeners.toList().forEach { it.onEnded(mediaInfo()) }

        assertEquals(
            listOf(VideoAdEventType.MEDIA_LOADED, VideoAdEventType.COMPLETED, VideoAdEventType.ALL_ADS_COMPLETED),
            events.filter { it in setOf(VideoAdEventType.MEDIA_LOADED, VideoAdEventType.COMPLETED, VideoAdEventType.ALL_ADS_COMPLETED) }
        )
        assertEquals(emptyList<AdErrorBase>(), errors)
    }

    @Test
    fun misuseAndPlayerFailuresReachTheErrorListener() {
        // start before initialize
        load(request()).start()
        // an in-stream ad without a content progress provider
        load(request(inStream = true)).initialize(VideoAdsRenderingOptions())
        // a player error of the only ad, with no content to go back to
        load(request()).apply { initialize(VideoAdsRenderingOptions()) }
        player.listeners.toList().forEach { it.onError(mediaInfo(), AdPlayError(AdErrorType.VIDEO_PLAY_ERROR, "decoder")) }

        // Errors from the three managers arrive in call order in one list, and the last keeps the
        // player's message.
        assertEquals(
            listOf(AdErrorType.VIDEO_PLAY_ERROR, AdErrorType.PLAYLIST_NO_CONTENT_TRACKING, AdErrorType.VIDEO_PLAY_ERROR),
            errors.map { it.type }
        )
        assertEquals("decoder", errors.last().message)
    }

    @Test
    fun mediaThatNeverPreparesTimesOut() {
        val manager = load(request())
        manager.initialize(VideoAdsRenderingOptions(loadVideoTimeout = 3_000L))

        player.listeners.toList().forEach { it.onBuffering(mediaInfo()) }
        // With a 3,000 ms load timeout, no error has arrived after 2,900 ms of main-looper time.
        // Another 200 ms brings it to 3,100 ms, and exactly one timeout error must follow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_900))
        assertEquals(emptyList<AdErrorBase>(), errors)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

        assertEquals(listOf(AdErrorType.VAST_MEDIA_LOAD_TIMEOUT), errors.map { it.type })
    }
}
