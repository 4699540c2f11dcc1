/*
 * Drives the app's FCM service directly with hand-built data messages and checks which ones become
 * notifications, depending on the switches flipped in the settings screens. Each test opens a
 * PortalStubServer on the port named by the portalmini.server property, so the registrations sent
 * by switches and token updates have somewhere to go, and closes it through use. Notifications are
 * read from Robolectric's shadow NotificationManager, which keeps every posted one, so the tests
 * compare counts before and after each message. settle runs at the end so that queued responses
 * land on the main looper before the server closes.
 */
package com.drabenia.android.portalmini.app

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.drabenia.android.portalmini.components.notify.receiver.MyFcmListenerService
import com.drabenia.android.portalmini.domain.usecase.NotificationUseCase
import com.drabenia.android.portalmini.databinding.GuideListBinding
import com.drabenia.android.portalmini.databinding.SettingBinding
import com.drabenia.android.portalmini.presentation.view.NotificationSettingItemActivity
import com.drabenia.android.portalmini.presentation.view.SettingActivity
import com.drabenia.android.portalmini.presentation.view.SwitchListAdapter
import com.drabenia.auth.external.util.AuthUserUtil
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import java.text.SimpleDateFormat
import java.util.Date

/** Push: FCM hands the app's service a data message or a new token, as the Firebase stand-in does. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One service instance, created through Robolectric, takes every message in a test; messages
     * are delivered by calling onMessageReceived on it directly.
     */
    private val service = Robolectric.buildService(MyFcmListenerService::class.java).create().get()

    /**
     * kind fills app_options and bulk fills both bulk_id and send_key, so passing the same bulk
     * twice sends an identical message; title, body and url are fixed and are checked against the
     * shown notification.
     */
    private fun push(kind: String, bulk: String) = RemoteMessage.Builder("portal").setData(mapOf(
        "title" to "Top story", "body" to "Markets rise", "app_options" to kind, "bulk_id" to bulk, "send_key" to bulk, "url" to "https://m.portal.example/news/1")).build()

    private fun shown() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test fun theNewsSwitchLetsNewsMessagesThroughUntilItIsSwitchedOff() = portal().use {
        // Notifications are marked as enabled before any message arrives, so the counts below
        // depend only on the switches.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(true)
        // the settings hub's news row opens the item screen with type 0; its first switch is News (a new user, signed out)
        val screen = Robolectric.buildActivity(NotificationSettingItemActivity::class.java,
            Intent(app, NotificationSettingItemActivity::class.java).putExtra("type", 0)).setup().get()
        // Measuring and laying out the window at a fixed 1080 by 1920 makes the list bind its
        // rows; without a layout pass findViewHolderForAdapterPosition(0) returns null.
        screen.window.decorView.run { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
        val news = (DataBindingUtil.findBinding<GuideListBinding>(screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!.itemList
            .findViewHolderForAdapterPosition(0) as SwitchListAdapter.SwitchViewHolder).binding.primarySwitch
        // The first click switches News on, so the next message must be shown; the second click
        // further down switches it off again.
        news.performClick()

        service.onMessageReceived(push("1", "b1"))
        val note = shown().single()
        assertEquals("Top story", note.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Markets rise", note.extras.getString(Notification.EXTRA_TEXT))
        val tap = shadowOf(note.contentIntent).savedIntent // opens the app on the message's page
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, tap.component)
        assertEquals("https://m.portal.example/news/1", tap.dataString)
        service.onMessageReceived(push("1", "b1")) // the same bulk again
        service.onMessageReceived(push("7", "b2")) // breaking news (bit 64) is off
        // Three messages have arrived but only one notification shows: the repeated bulk is
        // dropped, and kind 7 does not get through while only News is on.
        assertEquals(1, shown().size)

        news.performClick()
        // With News off again, a fresh bulk of kind 1 must leave the count at one.
        service.onMessageReceived(push("1", "b3"))
        assertEquals(1, shown().size)
        settle()
    }

    @Test fun eachNotificationRowOfTheSettingsHubLetsItsKindThroughOnlyWhileOn() = portal().use {
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(true)
        val hub = Robolectric.buildActivity(SettingActivity::class.java, Intent(app, SettingActivity::class.java)).setup().get()
        val rows = DataBindingUtil.findBinding<SettingBinding>(hub.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        // Counter behind unique bulk values (h0, h1, ...), so no message is dropped as a repeat of
        // an earlier one.
        var bulk = 0
        // Each hub row is paired with the app_options value it is expected to govern. Each pass
        // switches the row on, expects exactly one new notification, switches the row off and
        // expects no more.
        for ((row, kind) in listOf(rows.settingEventNotificationSwitch to "8", rows.settingOnDealNotificationSwitch to "30",
                rows.settingServiceNotificationSwitch to "17", rows.settingToonNBookNotificationSwitch to "18")) {
            // Counts are taken relative to before, because notifications from earlier rows stay in
            // the shadow manager.
            val before = shown().size
            row.performClick()
            // Idling after the click lets work the switch posted to the main looper finish, such
            // as the row's date text checked next, before the message is sent.
            shadowOf(Looper.getMainLooper()).idle()
            // the event and on-deal rows show the date they were agreed on
            mapOf("8" to rows.settingEventTime, "30" to rows.settingOnDealNotificationDesc)[kind]
                ?.let { assertTrue(kind, it.text.endsWith(SimpleDateFormat("yyyy.MM.dd").format(Date()))) }
            service.onMessageReceived(push(kind, "h${bulk++}"))
            assertEquals(kind, before + 1, shown().size)
            row.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            service.onMessageReceived(push(kind, "h${bulk++}"))
            assertEquals(kind, before + 1, shown().size)
        }
        settle()
    }

    @Test fun aNewTokenIsKeptAndRegisteredWithThePortal() {
        // the update sends the quiet hours and needs a stored range (no default is stored yet)
        GlobalContext.get().get<NotificationUseCase>().setTimeRange("22:0:7:0")
        portal().use { server ->
            val token = FirebaseMessaging.getInstance().token.result
            service.onNewToken(token)
            // The token is checked right after onNewToken returns, so it must be stored
            // synchronously.
            assertEquals(token, AuthUserUtil.getInstance(app).cuckooToken)
            // Registration with the server is asynchronous. The loop polls the server's token set
            // for up to ten seconds and idles the main looper every 20 ms so that callbacks
            // delivered there can run.
            val end = System.currentTimeMillis() + 10_000
            while (token !in server.tokens() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertTrue(token in server.tokens())
        }
    }

    /** Lets the switches' registrations with the portal finish before it closes (their results come on the main looper). */
    private fun settle() = repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    /** The stand-in on the port the app's clients are set to; waits while another test run holds it. */
    private fun portal(): PortalStubServer {
        // Only the port is taken from the property; the app's clients already use that address, as
        // the start test checks for UrlUtil.baseUrl.
        val port = URI(System.getProperty("portalmini.server")).port
        // A BindException means the port is still taken, so it retries every 200 ms for up to 300
        // tries, about a minute. The last attempt outside the loop lets the exception escape if
        // the port never frees.
        repeat(300) { try { return PortalStubServer(port) } catch (e: BindException) { Thread.sleep(200) } }
        return PortalStubServer(port)
    }
}
