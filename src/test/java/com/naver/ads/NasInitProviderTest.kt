package com.naver.ads

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyDisplayInfo
import android.telephony.TelephonyManager
import app.diagnostics.NasFlags
import bootstrap.LibraryBootstrap
import com.naver.ads.network.NetworkUtils
import com.naver.ads.internal.AdsInitializer
import com.naver.ads.internal.InspectorManager
import com.naver.gfpsdk.AdsTestStart
import com.naver.gfpsdk.GfpSdk
import connectivity.NetworkType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowTelephonyManager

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

    @Test
    fun onAnLteNetworkTheDisplayInfoArrivingAfterTheReadingTellsA5gNsaNetwork() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED,
            ),
        )
        // The library's start takes the first network reading; 5G NSA shows an LTE subtype.
        LibraryBootstrap.bootstrap(app)
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setTelephonyDisplayInfo(
            ShadowTelephonyManager.createTelephonyDisplayInfo(
                TelephonyManager.NETWORK_TYPE_LTE, TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA,
            ),
        )
        assertEquals(NetworkType.NETWORK_TYPE_5G_NSA, NetworkUtils.currentNetworkType())
    }
}
