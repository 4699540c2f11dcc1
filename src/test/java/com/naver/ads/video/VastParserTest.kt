/*
 * Checks the VAST parser end to end on inline XML: a linear inline ad filtered by allowed MIME
 * type, a truncated document, and a response that carries only an Error element. The blocking
 * parseAsync runs on a one-off worker thread through onWorker, whose Future rethrows parser
 * failures as ExecutionException. The listener-based parse is driven instead by polling and idling
 * the Robolectric main looper until its final callback arrives. All tests share one default
 * VastRequestOptions, and every tracking URL points at a loopback port.
 */
package com.naver.ads.video

import ads.core.NeloReportOptions
import ads.rendering.AdError
import ads.rendering.AdErrorType
import ads.rendering.MimeType
import ads.vast.VastEventListener
import ads.vast.VastParser
import ads.vast.VastRequestOptions
import android.app.Application
import android.net.Uri
import android.os.Looper
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.ads.video.vast.ResolvedVast
import com.naver.ads.video.vast.SelectedAd
import com.naver.ads.video.vast.raw.Extension
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import vast.Vast
import vast.Wrapper
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Robolectric supplies the android.net.Uri, Looper and Application that the parser and listener
 * touch; the plain Application class keeps the app's own Application startup out of these tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VastParserTest {

    /**
     * Default options from the builder, shared unchanged by every test.
     */
    private val options = VastRequestOptions.VastOptionsBuilder().build()

    init {
        // Error logs of the parser go to the crash-report stand-in address, never the library's own.
        System.setProperty(NeloReportOptions.NELO_URL_PROPERTY, "http://127.0.0.1:1/nelo/_store")
    }

    /** parseAsync blocks, so it runs off the main thread, as its callers do. */
    private fun <T> onWorker(block: () -> T): T {
        // A fresh single-thread executor per call; get waits at most 10 seconds, throws
        // TimeoutException past that, and throws ExecutionException wrapping whatever block threw.
        val executor = Executors.newSingleThreadExecutor()
        try {
            return executor.submit(Callable { block() }).get(10, TimeUnit.SECONDS)
        } finally {
            // shutdown in finally stops the executor from taking more work even when get throws;
            // it does not interrupt a task still running after a timeout.
            executor.shutdown()
        }
    }

    /**
     * Builds a one-ad VAST 4.0 InLine document with a 10-second linear creative skippable at 5
     * seconds and an AdChoices icon; mediaFiles is pasted raw inside MediaFiles, so callers pass
     * complete MediaFile elements.
     */
    private fun linearVast(mediaFiles: String) = """<VAST version="4.0"><Ad id="a1"><InLine>
        <AdSystem>stand-in</AdSystem><AdTitle>t</AdTitle>
        <Impression><![CDATA[http://127.0.0.1:1/imp]]></Impression>
        <Creatives><Creative id="c1"><Linear skipoffset="00:00:05"><Duration>00:00:10</Duration>
          <MediaFiles>$mediaFiles</MediaFiles>
          <VideoClicks><ClickThrough><![CDATA[http://127.0.0.1:1/click]]></ClickThrough></VideoClicks>
          <Icons><Icon program="AdChoices" width="10" height="10">
            <StaticResource creativeType="image/png"><![CDATA[http://127.0.0.1:1/i.png]]></StaticResource>
            <IconClicks><IconClickThrough><![CDATA[http://127.0.0.1:1/privacy]]></IconClickThrough></IconClicks>
          </Icon></Icons>
        </Linear></Creative></Creatives></InLine></Ad></VAST>"""

    @Test
    fun inlineVastResolvesToAnAdWithTheAllowedMediaAndItsAdChoices() {
        // Two candidates, a 640x360 webm first and a 320x180 mp4 second, so ending up with the mp4
        // shows filtering rather than document order.
        val xml = linearVast(
            """<MediaFile delivery="progressive" type="video/webm" width="640" height="360" bitrate="900"><![CDATA[http://127.0.0.1:1/v.webm]]></MediaFile>
               <MediaFile delivery="progressive" type="video/mp4" width="320" height="180" bitrate="500"><![CDATA[http://127.0.0.1:1/v.mp4]]></MediaFile>"""
        )
        // Pre-optimization keeps only media of the listed MIME types; with PROGRESSIVE_MP4 alone
        // the webm file is dropped before the ad is resolved.
        val parser = VastParser.create(VastParser.PreOptimizationOptions(mimeTypes = listOf(MimeType.PROGRESSIVE_MP4)))

        val vast = onWorker { parser.parseAsync(VastRequestSource.XmlSource(xml), options) }

        assertEquals("4.0", vast.version)
        // single() fails unless exactly one ad resolved, and the cast fails unless it is a
        // SelectedAd.
        val ad = vast.resolvedAds.single() as SelectedAd
        assertEquals("a1", ad.id)
        assertEquals(listOf("http://127.0.0.1:1/imp"), ad.impressionUrlTemplates)
        // Only the mp4 file is allowed, so the ad is sized by it.
        assertTrue(ad.isLinear)
        assertEquals(320 to 180, ad.linearWidth to ad.linearHeight)
        val linear = ad.creatives.filterIsInstance<ResolvedLinear>().single()
        assertEquals(listOf("http://127.0.0.1:1/v.mp4"), linear.mediaFiles.map { it.uri })
        // Times come out in milliseconds: Duration 00:00:10 becomes 10_000 and skipoffset 00:00:05
        // becomes 5_000.
        assertEquals(10_000L to 5_000L, linear.duration to linear.skipOffset)
        // The AdChoices icon's click-through becomes the ad's AdChoices.
        assertEquals("http://127.0.0.1:1/privacy", ad.adChoices?.clickThrough)
        // An ad outside any pod still gets pod info, as position 1 of 1.
        assertEquals(1 to 1, ad.adPodInfo.adPosition to ad.adPodInfo.totalAds)
    }

    @Test
    fun malformedXmlFailsWithAParsingError() {
        val parser = VastParser.create()
        val error = try {
            // The Ad element is never closed, so the XML cannot be parsed.
            onWorker { parser.parseAsync(VastRequestSource.XmlSource("<VAST version=\"4.0\"><Ad>"), options) }
            null
        } catch (e: ExecutionException) {
            // ExecutionException wraps what parseAsync threw, so its cause is the parser's own
            // error.
            e.cause
        }
        // If parsing had succeeded, error is null and the cast throws, so the test passes only
        // when an AdError of this type came back.
        assertEquals(AdErrorType.VAST_PARSING_ERROR, (error as AdError).type)
    }

    @Test
    fun emptyResponseReachesTheListenerAsAnError() {
        val failures = mutableListOf<AdError>()
        var resolved: ResolvedVast? = null
        // Only onFailedToParse and onParsedResolvedVast are recorded; the other callbacks do
        // nothing.
        val listener = object : VastEventListener {
            override fun onAdResolved(vast: Vast, uri: Uri?, index: Int) = Unit
            override fun onRedirect(uri: Uri, index: Int, wrapper: Wrapper?) = Unit
            override fun onDurationLoaded(uri: Uri, index: Int, duration: Long) = Unit
            override fun onFailedToParse(error: AdError, extensions: List<Extension>) {
                failures += error
            }
            override fun onParsedResolvedVast(resolvedVast: ResolvedVast) {
                resolved = resolvedVast
            }
        }

        // parse returns at once and reports through the listener, unlike the blocking parseAsync.
        VastParser.create().parse(
            VastRequestSource.XmlSource("<VAST version=\"4.0\"><Error><![CDATA[http://127.0.0.1:1/err?e=[ERRORCODE]]]></Error></VAST>"),
            options,
            listener
        )
        // The work runs in the background and reports on the main thread.
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 seconds: the sleep gives the background work time, and idle runs
        // whatever it posted to the main looper, where the callbacks land.
        while (resolved == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        // A VAST with no Ad elements yields exactly one failure, of type VAST_EMPTY_RESPONSE.
        assertEquals(listOf(AdErrorType.VAST_EMPTY_RESPONSE), failures.map { it.type })
        // resolved!! throws if the loop timed out without a result; on success the empty response
        // still resolves, with no ads.
        assertEquals(emptyList<Any>(), resolved!!.resolvedAds)
        // The Error URL comes back as a template, with the ERRORCODE macro left unexpanded.
        assertEquals(listOf("http://127.0.0.1:1/err?e=[ERRORCODE]"), resolved!!.errorUrlTemplates)
    }
}
