package com.drabenia.android.portalmini.app

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.components.notify.receiver.NetworkStateReceiver
import com.drabenia.android.portalmini.components.notify.receiver.ScheduleManager
import com.drabenia.android.portalmini.data.repository.AppConfigRepositoryImpl
import com.drabenia.android.portalmini.data.source.local.AppConfigurationDataSource
import com.drabenia.android.portalmini.domain.usecase.AppConfigUseCase
import com.drabenia.android.portalmini.domain.usecase.NotificationUseCase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Alarms: the network coming up sends the boot action, which re-arms the content alarms; an alarm runs its task. */
@RunWith(RobolectricTestRunner::class)
class AlarmTest {
    private val app = RuntimeEnvironment.getApplication()
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))

    @Test fun theBootActionArmsTheNewsPannAndTvAlarmsAndAnAlarmShowsItsNotification() {
        GlobalContext.get().get<NotificationUseCase>().apply {
            setSyncEnabled(true) // news, as the notification settings screen switches it
            setLedEnabled(true) // pann
            setVibrationEnabled(true) // tv
        }
        NetworkStateReceiver().onReceive(app, Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()

        val armed = alarms.scheduledAlarms.associateBy { shadowOf(it.operation).savedIntent.getIntExtra(ScheduleManager.REQUEST_CODE, -1) }
        assertEquals(setOf(1000, 1001, 1002, 2000, 2001, 3000, 3001), armed.keys)

        armed.getValue(2000).operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(app.getString(R.string.alarm_pann_title), shown.extras.getString(Notification.EXTRA_TITLE))
    }

    @Test fun theLaunchTimeTheBootActionCountsFromOutlivesTheProcess() {
        GlobalContext.get().get<AppConfigUseCase>().setLaunchTime("1700000000000") // as the portal records a launch
        // after a reboot the boot action runs in a new process, whose store starts from what was saved
        assertEquals("1700000000000", AppConfigUseCase(AppConfigRepositoryImpl(AppConfigurationDataSource())).getLastUpdateTime())
    }
}
