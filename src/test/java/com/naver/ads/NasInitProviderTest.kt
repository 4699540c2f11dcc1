package com.naver.ads

import android.app.Application
import app.diagnostics.NasFlags
import com.naver.ads.internal.AdsInitializer
import com.naver.ads.internal.InspectorManager
import com.naver.gfpsdk.AdsTestStart
import com.naver.gfpsdk.GfpSdk
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NasInitProviderTest {

    @Test
    fun providerFromTheManifestStartsTheCoreAndTheAdSdk() {
        // The system creates the manifest's provider when the process starts (Robolectric leaves
        // that step to the test); its meta-data names GfpInitializer.
        val server = AdsTestStart.start()
        assertNotNull(AdsInitializer.appContextOrNull())
        assertTrue(NasFlags.initialized)
        assertNotNull(InspectorManager.findActivityObserver())
        assertTrue(NasFlags.nasUserId.value.isNotBlank())
        // GfpInitializer started the ad SDK, which initialized itself at the ad server with the
        // app's publisher code.
        AdsTestStart.waitUntil { GfpSdk.isInitialized() }
        assertTrue(server.requests().any { it.method == "POST" && it.path == "/is/v2" && it.body.contains("stub-publisher") })
    }
}
