/*
 * Checks, in one Robolectric run, that the application object has finished its start-up work and
 * that launching the package reaches the portal screen. The first half reads back shared state
 * left by the application's start: the static instance, the Koin container, the base URL taken
 * from the portalmini.server system property and two notification channels. The second half takes
 * the launcher intent, starts SplashActivity with a page URI attached, advances the main looper's
 * clock and inspects the activity it started next.
 */
package com.drabenia.android.portalmini.app

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import com.drabenia.android.portalmini.App
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.common.utils.UrlUtil
import com.drabenia.android.portalmini.domain.usecase.NotificationUseCase
import com.drabenia.android.portalmini.presentation.view.Portal
import com.drabenia.android.portalmini.presentation.view.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The start: the manifest's App runs its onCreate whole, then the launcher hands on to the portal. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test fun appStartsAndTheLauncherHandsOnToThePortal() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, App.instance)
        assertSame(app, App.getInstance())
        assertNotNull(GlobalContext.get().get<NotificationUseCase>())
        // With the property set to an address, baseUrl must equal exactly that text with one slash
        // appended.
        assertEquals(System.getProperty("portalmini.server") + "/", UrlUtil.baseUrl) // the setting points it at this machine
        val channels = app.getSystemService(NotificationManager::class.java)
        assertNotNull(channels.getNotificationChannel(app.getString(R.string.alert_channel_id)))
        assertNotNull(channels.getNotificationChannel(app.getString(R.string.silent_channel_id)))

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch.setData(android.net.Uri.parse("https://m.portal.example/news")))
            .setup().get()
        // Three seconds of main-looper time let any delayed hand-off posted by the splash screen
        // run; Portal must then be the next started activity, and it must carry the URI unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        val next: Intent = shadowOf(splash).nextStartedActivity
        assertEquals(Portal::class.java.name, next.component!!.className)
        assertEquals("https://m.portal.example/news", next.dataString)
    }
}
