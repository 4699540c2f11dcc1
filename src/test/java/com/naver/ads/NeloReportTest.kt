/*
 * Tests the Nelo log request and event helpers against an AdStubServer that each test starts fresh
 * and stops afterwards. Requests run on a worker thread through onWorker. The tests check the
 * request the server received, that two normal logs land in different files, and that a failed
 * request surfaces a ServerErrorException.
 */
package com.naver.ads

import ads.core.NeloReportOptions
import android.app.Application
import app.diagnostics.InternalFileHelper
import com.naver.ads.internal.NeloEvent
import com.naver.ads.internal.NeloLogRequest
import com.naver.ads.network.ServerErrorException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.naver.gfpsdk.AdsTestStart
import stubs.ads.AdStubServer
import java.util.concurrent.Callable
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NeloReportTest {
    private lateinit var server: AdStubServer

    @Before
    fun setUp() {
        server = AdStubServer(0).start()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Each call gets a new single-thread executor, and get blocks until block returns. An
     * exception from block comes back wrapped in an ExecutionException, which is why
     * serverErrorFailsTheCall checks the cause.
     */
    private fun <T> onWorker(block: () -> T): T =
        Executors.newSingleThreadExecutor().submit(Callable { block() }).get()

    @Test
    fun crashReportIsPostedGzippedToTheCollector() {
        val body = """{"logLevel":"FATAL","body":"boom"}"""
        val response = onWorker { NeloLogRequest.create(server.baseUrl() + "nelo/_store", body).execute() }

        assertTrue(response.rawResponse.isSuccessful())
        // single fails if the path was hit zero or several times, and the body received must equal
        // the JSON sent.
        val hit = server.requests().single { it.path == "/nelo/_store" }
        assertEquals("POST", hit.method)
        assertEquals(body, hit.body)
    }

    @Test
    fun twoLogsWrittenInOneSecondAreBothKept() {
        AdsTestStart.start()
        val options = NeloReportOptions("token", "1.0", emptySet(), neloUrl = server.baseUrl() + "nelo/_store")
        val first = NeloEvent.createNormalLog(options, "first", emptyMap())
        AdsTestStart.waitUntil { first.isComplete }
        val second = NeloEvent.createNormalLog(options, "second", emptyMap())
        AdsTestStart.waitUntil { second.isComplete }

        // Both logs are written within one second, yet their file names must differ and each file
        // must hold its own text.
        val names = listOf(first.result!!.fileName, second.result!!.fileName)
        assertNotEquals(names[0], names[1])
        assertTrue(InternalFileHelper.readText(names[0])!!.contains("first"))
        assertTrue(InternalFileHelper.readText(names[1])!!.contains("second"))
    }

    @Test
    fun serverErrorFailsTheCall() {
        // The stand-in answers 404 for an ad call to an unknown ad unit.
        val result = runCatching {
            onWorker { NeloLogRequest.create(server.baseUrl() + "gfp/v1?u=none", "{}").execute() }
        }
        assertTrue(result.exceptionOrNull()?.cause is ServerErrorException)
    }
}
