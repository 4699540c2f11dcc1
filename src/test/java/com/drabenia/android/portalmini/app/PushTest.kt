package com.drabenia.android.portalmini.app

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import com.drabenia.android.portalmini.components.notify.receiver.MyFcmListenerService
import com.drabenia.android.portalmini.domain.usecase.NotificationUseCase
import com.drabenia.auth.external.preference.AuthPreference
import com.drabenia.auth.external.util.AuthUserUtil
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.portal.PortalStubServer
import java.net.BindException
import java.net.URI

/** Push: FCM hands the app's service a data message or a new token, as the Firebase stand-in does. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()
    private val service = Robolectric.buildService(MyFcmListenerService::class.java).create().get()

    private fun push(kind: String, bulk: String, key: String) = RemoteMessage.Builder("portal").setData(mapOf(
        "title" to "New mail", "body" to "From Alice", "app_options" to kind, "bulk_id" to bulk, "send_key" to key, "url" to "https://m.portal.example/news/1")).build()

    private fun shown() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Before fun signedInWithTheMailAlarmOn() {
        AuthPreference.accessToken = "token"
        AuthPreference.accessTokenSecret = "secret"
        GlobalContext.get().get<NotificationUseCase>().setLastNotificationId(4L) // kind 3 (mail) = bit 4
    }

    @Test fun aDataMessageShowsANotificationWithItsTitleAndBody() {
        service.onMessageReceived(push("3", "b1", "k1"))
        val shown = shown().single()
        assertEquals("New mail", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("From Alice", shown.extras.getString(Notification.EXTRA_TEXT))
        val tap = shadowOf(shown.contentIntent).savedIntent // opens the app on the message's page
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, tap.component)
        assertEquals("https://m.portal.example/news/1", tap.dataString)
    }

    @Test fun aRepeatedBulkAndAKindSwitchedOffAreNotShown() {
        service.onMessageReceived(push("3", "b2", "k1"))
        service.onMessageReceived(push("3", "b2", "k2")) // same bulk again
        service.onMessageReceived(push("4", "b3", "k3")) // news replies (bit 8) are off
        assertEquals(1, shown().size)
    }

    @Test fun aNewTokenIsKeptAndRegisteredWithThePortal() {
        // the update sends the quiet hours and needs a stored range (no default is stored yet)
        GlobalContext.get().get<NotificationUseCase>().setTimeRange("22:0:7:0")
        portal().use { server ->
            val token = FirebaseMessaging.getInstance().token.result
            service.onNewToken(token)
            assertEquals(token, AuthUserUtil.getInstance(app).cuckooToken)
            val end = System.currentTimeMillis() + 10_000
            while (token !in server.tokens() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertTrue(token in server.tokens())
        }
    }

    /** The stand-in on the port the app's clients are set to; waits while another test run holds it. */
    private fun portal(): PortalStubServer {
        val port = URI(System.getProperty("portalmini.server")).port
        repeat(300) { try { return PortalStubServer(port) } catch (e: BindException) { Thread.sleep(200) } }
        return PortalStubServer(port)
    }
}
