package com.naver.ads

import android.app.Application
import app.diagnostics.NasFlags
import com.naver.ads.internal.AdsInitializer
import com.naver.ads.internal.InspectorManager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NasInitProviderTest {

    @Test
    fun providerFromTheManifestStartsTheCore() {
        val app = RuntimeEnvironment.getApplication()
        // An installed app has an install source; Robolectric's package manager needs it set.
        Shadows.shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, "com.android.vending", "com.android.vending")
        // The system creates the manifest's provider when the process starts (Robolectric leaves
        // that step to the test).
        Robolectric.setupContentProvider(NasInitProvider::class.java, "com.drabenia.android.portalmini.NasInitProvider")
        assertNotNull(AdsInitializer.appContextOrNull())
        assertTrue(NasFlags.initialized)
        assertNotNull(InspectorManager2.findActivityObserver())
        // The user id is kept in the library's preferences, so it stays the same.
        val userId = NasFlags.nasUserId.value
        assertTrue(userId.isNotBlank())
        assertEquals(userId, app.getSharedPreferences("com.naver.ads.preferences", 0).getString("com.naver.ads.NAS_USER_ID", null))
    }
}
