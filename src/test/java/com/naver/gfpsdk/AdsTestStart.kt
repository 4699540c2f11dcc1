package com.naver.gfpsdk

import ads.core.NeloReportOptions
import android.os.Bundle
import android.os.Looper
import com.naver.ads.NasInitProvider
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.ads.AdStubServer

/**
 * Starts the ads library the way the app does: the manifest's init provider, whose meta-data names
 * GfpInitializer, with this test run's publisher code, against the ad-server stand-in. The library
 * keeps its state in objects, which live as long as the test sandbox, so it starts once and every
 * ads test shares the one stand-in.
 */
object AdsTestStart {
    val server: AdStubServer by lazy { AdStubServer(0).start() }

    fun start(): AdStubServer {
        System.setProperty(Gfp.Api.SERVER_URL_PROPERTY, server.baseUrl())
        // Crash and log reports go to the stand-in too.
        System.setProperty(NeloReportOptions.NELO_URL_PROPERTY, server.baseUrl() + "nelo/_store")
        val app = RuntimeEnvironment.getApplication()
        val packageManager = shadowOf(app.packageManager)
        // An installed app has an install source; Robolectric's package manager needs it set.
        packageManager.setInstallSourceInfo(app.packageName, "com.android.vending", "com.android.vending")
        // The library reads the publisher code from the app's meta-data.
        packageManager.getInternalMutablePackageInfo(app.packageName).applicationInfo.run {
            metaData = (metaData ?: Bundle()).apply { putString("com.naver.gfpsdk.PUBLISHER_CD", "stub-publisher") }
        }
        Robolectric.setupContentProvider(NasInitProvider::class.java, "com.drabenia.android.portalmini.NasInitProvider")
        return server
    }

    /** Runs the main looper until the check holds: the library loads on background threads. */
    fun waitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(check())
    }
}
