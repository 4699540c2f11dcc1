package com.drabenia.android.portalmini

import com.drabenia.android.portalmini.common.utils.AndroidResourceProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The build's R and resources.apk reach the app's own resource reader; the manifest is the app's. */
@RunWith(RobolectricTestRunner::class)

class BuildResourcesTest {
    @Test fun appResourceProviderReadsTheManifestLabel() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("com.drabenia.android.portalmini", app.packageName)
        val label = app.packageManager.getApplicationLabel(app.applicationInfo).toString()
        assertEquals(label, AndroidResourceProvider(app).getString(R.string.app_name))
    }
}
