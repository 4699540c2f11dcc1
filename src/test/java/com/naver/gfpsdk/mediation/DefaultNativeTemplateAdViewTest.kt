/*
 * Checks under Robolectric that the call-to-action's text color is back to the color it had right
 * after binding when user interest is switched on and then straight off, once a second of
 * main-looper work has run. The bound view, assets and options are reused for both interest
 * changes.
 */
package com.naver.gfpsdk.mediation

import android.app.Application
import android.os.Looper
import com.naver.gfpsdk.GfpMediaData
import com.naver.gfpsdk.GfpNativeAdView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.time.Duration

/** The default native template's call-to-action as the user's interest comes and goes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DefaultNativeTemplateAdViewTest {

    @Test
    fun callToActionIsBackToItsNormalColorsWhenInterestEndsBeforeTheFadeDoes() {
        val context: Application = RuntimeEnvironment.getApplication()
        val view = DefaultNativeTemplateAdView(context)
        // Dynamic proxies implement the asset and media interfaces. Every assets method but
        // getCallToAction returns null, so only the call-to-action text, "Open", is set.
        val assets = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NativeAssetProvider::class.java)) { _, m, _ ->
            if (m.name == "getCallToAction") "Open" else null
        } as NativeAssetProvider
        val media = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GfpMediaData::class.java)) { _, _, _ -> null } as GfpMediaData
        val options = NativeTemplateAdView.RenderingOptions(null, media, false)
        view.bind(GfpNativeAdView(context), assets, options)
        val normal = view.callToActionView.currentTextColor

        view.onUserShowInterestChanged(true, assets, options)
        view.onUserShowInterestChanged(false, assets, options)
        // Runs the main-looper tasks due within the next second, so work posted by the two
        // interest changes has finished before the color is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(normal, view.callToActionView.currentTextColor)
    }
}
