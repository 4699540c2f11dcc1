package com.drabenia.android.portalmini

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import ads.core.NeloReportOptions
import com.drabenia.auth.external.config.NetConfig
import com.naver.gfpsdk.Gfp
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import stubs.ads.AdStubServer
import stubs.auth.SignInServer
import stubs.portal.PortalStubServer
import java.io.File
import java.net.URI

/**
 * The start: boots the app as Android would (the manifest's Application, then the LAUNCHER activity),
 * follows the activities it starts, prints the one on screen with its text and saves a screenshot to
 * target/start.png. Run by the README's start command; left out of the test run. Before the app starts
 * it starts the stand-ins the app is pointed at (stubs/): the portal API on the port of the system
 * property portalmini.server, the sign-in server on auth.server (a free port when unset) and the ad
 * server (com.naver.gfpsdk.serverUrl, com.naver.ads.neloUrl), each from its data files; it stops them
 * at the end. It also does the host's part that Robolectric leaves out: the manifest's content
 * providers are created as at process start, with the install source the package manager reports.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        private lateinit var portal: PortalStubServer
        private lateinit var signIn: SignInServer
        private lateinit var ads: AdStubServer
        private val properties = listOf(NetConfig.SERVER_PROPERTY, Gfp.Api.SERVER_URL_PROPERTY, NeloReportOptions.NELO_URL_PROPERTY)
            .associateWith { System.getProperty(it) }

        @BeforeClass @JvmStatic fun startStandIns() {
            portal = PortalStubServer(URI(System.getProperty("portalmini.server")).port)
            signIn = SignInServer(System.getProperty(NetConfig.SERVER_PROPERTY)?.let { URI(it).port } ?: 0,
                mapOf("alice" to "secret1", "bob" to "secret2"))
            System.setProperty(NetConfig.SERVER_PROPERTY, signIn.url())
            ads = AdStubServer(0).start()
            System.setProperty(Gfp.Api.SERVER_URL_PROPERTY, ads.baseUrl())
            System.setProperty(NeloReportOptions.NELO_URL_PROPERTY, ads.baseUrl() + "nelo/_store")
            println("Stand-ins: portal ${portal.url()}, sign-in ${signIn.url()}, ads ${ads.baseUrl()}")
        }

        @AfterClass @JvmStatic fun stopStandIns() {
            portal.close()
            signIn.stop()
            ads.stop()
            properties.forEach { (key, value) -> if (value == null) System.clearProperty(key) else System.setProperty(key, value) }
        }
    }

    @Test fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, "com.android.vending", "com.android.vending")
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
            .providers.orEmpty().sortedByDescending { it.initOrder }.forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
                println("provider: ${it.name}")
            }
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(launch, 0).first().activityInfo
        var intent = launch.setClassName(app, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        var activity: Activity = start(intent)
        repeat(5) {
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
            val next = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity ?: return@repeat
            if (next.component?.packageName != app.packageName) return@repeat
            println("started: ${next.component?.className}")
            intent = next
            activity = start(intent)
            pages(activity.window.decorView).forEach { println("  page: $it") }
        }
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        val root = activity.window.decorView
        println("On screen: ${activity.javaClass.name}")
        texts(root).forEach { println("  text: $it") }
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/start.png")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${out.absolutePath}")
        println("Ads library start calls at the ad stand-in: ${ads.count("/is/v2")}")
    }

    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun pages(v: View): List<String> = when (v) {
        is WebView -> listOfNotNull(shadowOf(v).lastLoadedUrl)
        is ViewGroup -> (0 until v.childCount).flatMap { pages(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOfNotNull(v.text?.toString()?.takeIf { it.isNotBlank() })
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
