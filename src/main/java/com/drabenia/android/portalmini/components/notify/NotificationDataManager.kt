/*
 * Applies notification preference changes to NotificationUseCase storage, starts or cancels the
 * two ScheduleManager job pairs, then registers again through NotiManager. The code passed along
 * comes from getUnreadCount and is tested bit by bit in hasNotificationFlags; when no counted bit
 * is set, register receives 0 instead. The register and unregister overloads forward their
 * arguments unchanged to NotiManager. A private state field makes notifyWithDelay send the
 * zero-code registration only once in a row. The context used is the App instance taken when the
 * object is first initialised.
 */
package com.drabenia.android.portalmini.components.notify

import android.annotation.SuppressLint
import android.content.Context
import com.drabenia.android.portalmini.App
import com.drabenia.android.portalmini.components.notify.receiver.ScheduleManager
import com.drabenia.android.portalmini.domain.usecase.NotificationUseCase
import com.drabenia.android.portalmini.domain.usecase.UserUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@SuppressLint("StaticFieldLeak")
object NotificationDataManager : KoinComponent {

    /**
     * state starts at 0, which matches neither constant, so the first notifyWithDelay call that
     * finds no counted bit still registers.
     */
    private const val STATE_IDLE = 1
    private const val STATE_ACTIVE = 2

    private val dataUseCase: NotificationUseCase by inject()
    private val scheduleUseCase: UserUseCase by inject()
    private val appContext: Context = App.getInstance()
    private var state: Int = 0

    /**
     * Each call creates a fresh ScheduleManager; enabled schedules the Tv jobs with the
     * application context, otherwise cancels them.
     */
    private fun updateSchedule(enabled: Boolean) {
        val scheduler = ScheduleManager()
        if (enabled) {
            scheduler.scheduleTvNotifications(appContext)
        } else {
            scheduler.cancelTvNotifications(appContext)
        }
    }

    /**
     * Same pattern as updateSchedule, applied to the Pann jobs.
     */
    private fun updateReceiver(enabled: Boolean) {
        val scheduler = ScheduleManager()
        if (enabled) {
            scheduler.schedulePannNotifications(appContext)
        } else {
            scheduler.cancelPannNotifications(appContext)
        }
    }

    // True if any category bit is set; the first group only counts when the user is registered
    private val hasNotificationFlags: Boolean
        get() {
            // Example: code 0x8 while not logged in matches no bit in the second group, so the
            // result is false; code 0x48 is true through 0x40 whether logged in or not.
            val code = dataUseCase.getUnreadCount()
            if (scheduleUseCase.isLogin()) {
                if (code and 0x8L > 0) return true
                if (code and 0x200L > 0) return true
                if (code and 0x400L > 0) return true
                if (code and 0x800L > 0) return true
                if (code and 0x10L > 0) return true
                if (code and 0x2000L > 0) return true
                if (code and 0x4L > 0) return true
                if (code and 0x8000L > 0) return true
                if (code and 0x8000000L > 0) return true
            }
            if (code and 0x40L > 0) return true
            if (code and 0x100L > 0) return true
            if (code and 0x1000L > 0) return true
            if (code and 0x4000L > 0) return true
            if (code and 0x20000L > 0) return true
            if (code and 0x20000000L > 0) return true
            if (code and 0x10000L > 0) return true
            return code and 0x80L > 0
        }

    /**
     * Turns off the receiver and schedule jobs and the LED, vibration, sound and badge settings,
     * while keeping notifications and popups enabled.
     */
    fun resetNotifications(listener: NotiUpdateAsyncTask.Listener?, callback: NotiDeleteAsyncTask.ResultCallback?) {
        dataUseCase.setNotificationEnabled(true)
        updateReceiver(false)
        updateSchedule(false)
        dataUseCase.setLedEnabled(false)
        dataUseCase.setVibrationEnabled(false)
        dataUseCase.setSoundEnabled(false)
        dataUseCase.setBadgeEnabled(false)
        dataUseCase.setTimeSetting("${System.currentTimeMillis()}")
        dataUseCase.setPopupEnabled(true)
        // Sends the stored code when a counted bit is set, else 0, and forceUpdate is true on both
        // paths.
        if (hasNotificationFlags) {
            register(appContext, listener, dataUseCase.getUnreadCount(), true)
        } else {
            register(appContext, listener, 0, true)
        }
    }

    /**
     * Switches everything on; one timestamp string is written to the preview, message, ringtone
     * and time keys.
     */
    fun enableNotifications(listener: NotiUpdateAsyncTask.Listener?) {
        dataUseCase.setNotificationEnabled(true)
        updateReceiver(true)
        updateSchedule(true)
        dataUseCase.setLedEnabled(true)
        dataUseCase.setVibrationEnabled(true)
        dataUseCase.setSoundEnabled(true)
        dataUseCase.setBadgeEnabled(true)
        val value = "${System.currentTimeMillis()}"
        dataUseCase.setPreviewText(value)
        dataUseCase.setMessageText(value)
        dataUseCase.setRingtoneUri(value)
        dataUseCase.setTimeSetting(value)
        dataUseCase.setPopupEnabled(true)
        // Unlike reset, the stored code is sent without the flag check, with forceUpdate false.
        register(appContext, listener, dataUseCase.getUnreadCount(), false)
    }

    fun register(context: Context, listener: NotiUpdateAsyncTask.Listener?, code: Long, forceUpdate: Boolean) {
        NotiManager.register(context, listener, code, forceUpdate)
    }

    fun register(context: Context, listener: NotiUpdateAsyncTask.Listener?, code: Long) {
        NotiManager.register(context, listener, code)
    }

    fun register(context: Context, listener: NotiUpdateAsyncTask.Listener?, code: Long, lastCode: Long) {
        NotiManager.register(context, listener, code, lastCode)
    }

    /**
     * Same registration as enableNotifications, without touching any setting.
     */
    fun retryNotification(listener: NotiUpdateAsyncTask.Listener?) {
        register(appContext, listener, dataUseCase.getUnreadCount(), false)
    }

    fun setNotifyEnabled(enabled: Boolean) {
        dataUseCase.setAdEnabled(enabled)
        // Every change also writes a current-millis string to a related key; here that key is the
        // start time.
        dataUseCase.setStartTime("${System.currentTimeMillis()}")
    }

    fun setSoundEnabled(enabled: Boolean) {
        dataUseCase.setHeadsUpEnabled(enabled)
        dataUseCase.setRingtoneUri("${System.currentTimeMillis()}")
    }

    fun notifyCurrent(listener: NotiUpdateAsyncTask.Listener?) {
        if (hasNotificationFlags) {
            register(appContext, listener, dataUseCase.getUnreadCount())
        } else {
            register(appContext, listener, 0)
        }
    }

    /**
     * Picks between the stored code and 0 in the same way as notifyCurrent.
     */
    fun notifyDefault(listener: NotiUpdateAsyncTask.Listener?, callback: NotiDeleteAsyncTask.ResultCallback?) {
        if (hasNotificationFlags) {
            register(appContext, listener, dataUseCase.getUnreadCount())
        } else {
            register(appContext, listener, 0)
        }
    }

    fun notifyWithDelay(listener: NotiUpdateAsyncTask.Listener?, callback: NotiDeleteAsyncTask.ResultCallback?, flag: Long) {
        // The switched option's flag turns its kind over in the stored code; the code before goes
        // with the update, and the listener puts it back when the update fails.
        val lastCode = dataUseCase.getUnreadCount()
        // Example: lastCode 0x48 with flag 0x8 writes 0x40.
        dataUseCase.setLastNotificationId(lastCode xor flag)
        if (hasNotificationFlags) {
            state = STATE_ACTIVE
            // Both the flag check and this register call read getUnreadCount after the write
            // above.
            register(appContext, listener, dataUseCase.getUnreadCount(), lastCode)
        } else if (state != STATE_IDLE) {
            state = STATE_IDLE
            register(appContext, listener, 0, lastCode)
        }
    }

    fun updateLastTime() {
        dataUseCase.setTimeSetting("${System.currentTimeMillis()}")
    }

    /**
     * Popups are always switched on; only the badge follows the argument.
     */
    fun disableSchedule(enabled: Boolean) {
        dataUseCase.setPopupEnabled(true)
        dataUseCase.setBadgeEnabled(enabled)
        dataUseCase.setTimeSetting("${System.currentTimeMillis()}")
    }

    /**
     * Each unregister overload passes its arguments straight to the NotiManager overload of the
     * same shape.
     */
    fun unregister(context: Context) {
        NotiManager.unregister(context)
    }

    fun unregister(context: Context, callback: NotiDeleteAsyncTask.ResultCallback?) {
        NotiManager.unregister(context, callback)
    }

    fun unregister(context: Context, callback: NotiDeleteAsyncTask.ResultCallback?, notiId: Long) {
        NotiManager.unregister(context, callback, notiId)
    }

    fun unregister(context: Context, callback: NotiDeleteAsyncTask.ResultCallback?, deleteAll: Boolean) {
        NotiManager.unregister(context, callback, deleteAll)
    }

    fun unregister(context: Context, notiKey: String?) {
        NotiManager.unregister(context, notiKey)
    }

    fun unregister(context: Context, notiKey: String?, callback: NotiDeleteAsyncTask.ResultCallback?, deleteAll: Boolean) {
        NotiManager.unregister(context, notiKey, callback, deleteAll)
    }
}
