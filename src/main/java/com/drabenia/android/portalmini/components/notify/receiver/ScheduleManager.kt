/*
 * Reschedules this app's local notification alarms with the system AlarmManager when a custom
 * boot-complete broadcast arrives, and offers schedule and cancel helpers for three alarm groups
 * (news, Pann, TV). On receipt it reads the stored last update time, falling back to the current
 * time when it is missing or unparseable. It then checks three NotificationUseCase flags and, for
 * each enabled group, registers alarms a fixed number of days after that base time, skipping any
 * whose time has already passed. Every alarm is a broadcast PendingIntent aimed at ScheduleService
 * and keyed by a fixed request code, so setting one replaces the earlier alarm with that code.
 * Cancelling rebuilds the same intent. The schedule* methods cancel a group first and then set its
 * alarms relative to now.
 */
package com.drabenia.android.portalmini.components.notify.receiver

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.drabenia.android.portalmini.common.utils.Logger
import com.drabenia.android.portalmini.domain.usecase.AppConfigUseCase
import com.drabenia.android.portalmini.domain.usecase.NotificationUseCase
import java.util.Calendar
import java.util.Date
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ScheduleManager: BroadcastReceiver(), KoinComponent{

    /**
     * Set to the context of the most recent onReceive call.
     */
    var currentContext: Context? = null

    /**
     * Koin resolves both use cases lazily, on first access, which happens inside onReceive.
     */
    private val notifySettingsUseCase: NotificationUseCase by inject()
    private val prefsUseCase: AppConfigUseCase by inject()

    override fun onReceive(context: Context, intent: Intent) {
        currentContext = context
        // Compared with the constant on the left, so a null action simply fails the check.
        if ("com.drabenia.intent.action.BOOT_COMPLETE" == intent.action) {

            // The value is kept as a string and parsed only after the flag check below, so a bad
            // value is corrected only when at least one group is enabled.
            var lastUpdateTimeStr = prefsUseCase.getLastUpdateTime()
            // 업데이트된 시간이 없을 시, 현재 시간부터 등록하도록 함.
            if (lastUpdateTimeStr == null || lastUpdateTimeStr == "") {
                lastUpdateTimeStr = System.currentTimeMillis().toString()
            }

            // The outer check skips parsing entirely when no group is enabled; each flag is tested
            // again below to pick which groups to reset.
            if (notifySettingsUseCase.isMarkedRead
                || notifySettingsUseCase.isHeadsUpEnabled
                || notifySettingsUseCase.isVerified()
            ) {
                val lastUpdateTime = try {
                    // toLong throws NumberFormatException for non-numeric text; the catch branch
                    // yields the current time and saves it, so later boots parse cleanly.
                    lastUpdateTimeStr.toLong()
                } catch (e: NumberFormatException) {
                    // 잘못된 값이 있을 시, 현재 시간부터 등록하도록 함.
                    System.currentTimeMillis().apply {
                        // 잘못된 값을 보정.
                        prefsUseCase.saveLastUpdateTime(this.toString())

                        Logger.debugText("ExampleApp", "${ScheduleManager::class.java.simpleName} ${e.message}")
                    }
                }

                // Groups are independent, so any combination of the three flags can be active and
                // each resets only its own request codes.
                if (notifySettingsUseCase.isMarkedRead) {
                    resetNewsNotifications(context, lastUpdateTime)
                }
                if (notifySettingsUseCase.isHeadsUpEnabled) {
                    resetPannNotifications(context, lastUpdateTime)
                }
                if (notifySettingsUseCase.isVerified()) {
                    resetTvNotifications(context, lastUpdateTime)
                }
            }
        }
    }

    /**
     * extras are not part of PendingIntent matching, so only the request code and target class
     * must agree with the alarm being removed. Returns true unless building the intent or
     * cancelling throws.
     */
    fun cancelAlarm(context: Context, requestCode: Int): Boolean {
        try {
            val alarmIntent = Intent(context, ScheduleService::class.java).apply {
                putExtra(REQUEST_CODE, requestCode)
            }
            val alarmPendingIntent = PendingIntent.getBroadcast(
                context,
                requestCode,
                alarmIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(alarmPendingIntent)
            return true
        } catch (e: Exception) {
            return false
        }
    }

    fun setExactAlarm(context: Context, requestCode: Int, triggerTime: Long): Boolean {
        try {

            val alarmIntent = Intent(context, ScheduleService::class.java).apply {
                putExtra(REQUEST_CODE, requestCode)
                putExtra(TRIGGER_TIME, triggerTime)
            }
            Logger.verboseText("TEMP", " ScheduleManager requestCode: $requestCode triggerTime : $triggerTime")
            // FLAG_CANCEL_CURRENT drops any existing PendingIntent with this request code before
            // creating a new one, so the new trigger-time extra takes effect and the earlier alarm
            // under that code is replaced.
            val alarmPendingIntent = PendingIntent.getBroadcast(context, requestCode, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val manager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            // setAndAllowWhileIdle can fire during device idle, but the system may deliver it with
            // some delay rather than at the exact millisecond.
            manager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, alarmPendingIntent)

            Logger.verboseText("TEMP", "requestCode($requestCode) :" + Date(triggerTime))
            return true
        } catch (e: Exception) {
            return false
        }
    }

    fun setRepeatingAlarm(context: Context, requestCode: Int, triggerTime: Long, weekMillis: Long): Boolean {
        try {
            val alarmIntent = Intent(context, ScheduleService::class.java).apply {
                putExtra(REQUEST_CODE, requestCode)
            }
            val alarmPendingIntent = PendingIntent.getBroadcast(
                context,
                requestCode,
                alarmIntent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val manager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Repeats every interval, for example 604,800,000 ms (one week), starting at
            // triggerTime; since API 19 the system treats repeating alarms as inexact.
            manager.setRepeating(AlarmManager.RTC_WAKEUP, triggerTime, weekMillis, alarmPendingIntent)
            Logger.verboseText("TEMP", "requestCode($requestCode) :" + Date(triggerTime))
            return true
        } catch (e: Exception) {
            return false
        }

    }

    fun resetNewsNotifications(context: Context, lastUpdateTime: Long) {
        Logger.verboseText("TEMP", " News Noti reset ...")

        /* ~~~ 아침 ~~~ */
        val morningTriggerTime = calculateTriggerTime(lastUpdateTime, 5, true)
        // Only future times are registered. Example: if the last update was 10 days ago, the day-5
        // morning alarm is skipped but the day-20 evening alarm is still set.
        if (morningTriggerTime > System.currentTimeMillis()) {
            setExactAlarm(context, NEWS_MORNING_REQUEST_CODE, morningTriggerTime)
        }

        // Despite the variable name, morning is passed as true, so this alarm also falls in the
        // 7:30–8:30 window.
        val eveningTriggerTime = calculateTriggerTime(lastUpdateTime, 20, true)
        if (eveningTriggerTime > System.currentTimeMillis()) {
            setExactAlarm(context, NEWS_EVENING_REQUEST_CODE, eveningTriggerTime)
        }

        /* ~~~ 주1회 ~~~ */
        val weeklyNewsTriggerTime = calculateTriggerTime(lastUpdateTime, 37, true)
        // The weekly alarm is re-registered only while less than 365 days have passed since the
        // last update; its first trigger at day 37 may already lie in the past even when this
        // check passes.
        val maxTime = calculateTriggerTime(lastUpdateTime, 365, true)
        if (maxTime > System.currentTimeMillis()) {
            setRepeatingAlarm(context, NEWS_WEEKLY_REQUEST_CODE, weeklyNewsTriggerTime, WEEK_MILLIS.toLong())
        }
        Logger.verboseText("TEMP", " News Noti reset ")
        Logger.verboseText("TEMP", " ")
    }

    fun resetPannNotifications(context: Context, lastUpdateTime: Long) {
        Logger.verboseText("TEMP", " Pann Noti reset... ")

        /* ~~~ 첫번째 ~~~ */
        val firstTriggerTime = calculateTriggerTime(lastUpdateTime, 10, false)
        // Pann alarms use the evening window (morning = false) at days 10 and 25 after the base
        // time.
        if (firstTriggerTime > System.currentTimeMillis()) {
            setExactAlarm(context, PANN_REQUEST_CODE_FIRST, firstTriggerTime)
        }

        /* ~~~ 두번째 ~~~ */
        val secondTriggerTime = calculateTriggerTime(lastUpdateTime, 25, false)
        if (secondTriggerTime > System.currentTimeMillis()) {
            setExactAlarm(context, PANN_REQUEST_CODE_SECOND, secondTriggerTime)
        }
        Logger.verboseText("TEMP", " Pann Noti reset ")
        Logger.verboseText("TEMP", " ")
    }

    fun resetTvNotifications(context: Context, lastUpdateTime: Long) {
        Logger.verboseText("TEMP", " TV Noti reset... ")

        /* ~~~ 첫번째 ~~~ */
        val firstTriggerTime = calculateTriggerTime(lastUpdateTime, 15, false)
        // TV alarms use the evening window at days 15 and 30, with request codes in the 3000 range
        // so they never clash with news or Pann.
        if (firstTriggerTime > System.currentTimeMillis()) {
            setExactAlarm(context, TV_REQUEST_CODE_FIRST, firstTriggerTime)
        }

        /* ~~~ 두번째 ~~~ */
        val secondTriggerTime = calculateTriggerTime(lastUpdateTime, 30, false)
        if (secondTriggerTime > System.currentTimeMillis()) {
            setExactAlarm(context, TV_REQUEST_CODE_SECOND, secondTriggerTime)
        }
    }

    /**
     * Cancelling first clears any leftover alarms. No future check is needed here because every
     * offset is at least 5 days from now.
     */
    fun scheduleNewsNotifications(context: Context) {
        cancelNewsNotifications(context)
        Logger.verboseText("TEMP", " News Noti adding.. ")
        setExactAlarm(context, NEWS_MORNING_REQUEST_CODE, getWeekdayTriggerTime(5))
        setExactAlarm(context, NEWS_EVENING_REQUEST_CODE, getWeekdayTriggerTime(20))
        setRepeatingAlarm(context, NEWS_WEEKLY_REQUEST_CODE, getWeekdayTriggerTime(37), WEEK_MILLIS.toLong())
        Logger.verboseText("TEMP", " ")
    }

    fun cancelNewsNotifications(context: Context) {
        cancelAlarm(context, NEWS_MORNING_REQUEST_CODE)
        cancelAlarm(context, NEWS_EVENING_REQUEST_CODE)
        cancelAlarm(context, NEWS_WEEKLY_REQUEST_CODE)
        Logger.verboseText("TEMP", " News Noti removed ")
        Logger.verboseText("TEMP", " ")
    }

    fun schedulePannNotifications(context: Context) {
        cancelPannNotifications(context)
        Logger.verboseText("TEMP", " Pann Noti adding.. ")
        setExactAlarm(context, PANN_REQUEST_CODE_FIRST, getTriggerTimeFor(10, false))
        setExactAlarm(context, PANN_REQUEST_CODE_SECOND, getTriggerTimeFor(25, false))
        Logger.verboseText("TEMP", " ")
    }

    fun cancelPannNotifications(context: Context) {
        cancelAlarm(context, PANN_REQUEST_CODE_FIRST)
        cancelAlarm(context, PANN_REQUEST_CODE_SECOND)
        Logger.verboseText("TEMP", " Pann Noti removed ")
        Logger.verboseText("TEMP", " ")
    }

    fun scheduleTvNotifications(context: Context) {
        cancelTvNotifications(context)
        Logger.verboseText("TEMP", " Tv Noti adding.. ")
        setExactAlarm(context, TV_REQUEST_CODE_FIRST, getTriggerTimeFor(15, false))
        setExactAlarm(context, TV_REQUEST_CODE_SECOND, getTriggerTimeFor(30, false))
        Logger.verboseText("TEMP", "addTVSchedule")
    }

    fun cancelTvNotifications(context: Context) {
        cancelAlarm(context, TV_REQUEST_CODE_FIRST)
        cancelAlarm(context, TV_REQUEST_CODE_SECOND)
        Logger.verboseText("TEMP", " TV Noti removed ")
        Logger.verboseText("TEMP", " ")
    }

    /**
     * Both helpers use the current time as the base; getWeekdayTriggerTime always picks the
     * morning window.
     */
    private fun getTriggerTimeFor(dayLater: Int, morning: Boolean): Long =
            calculateTriggerTime(System.currentTimeMillis(), dayLater, morning)

    private fun getWeekdayTriggerTime(dayLater: Int): Long =
            calculateTriggerTime(System.currentTimeMillis(), dayLater, true)

    /**
     * Builds the time in the default time zone: it adds the day offset, then overwrites hour,
     * minute and second, keeping the base's milliseconds. Example: base Monday 14:10, dayLater 5,
     * morning with hour 8 and minute 12 gives Saturday 08:12:ss.
     */
    private fun calculateTriggerTime(baseTime: Long, dayLater: Int, morning: Boolean): Long {
        val alarmTime = Calendar.getInstance()
        alarmTime.timeInMillis = baseTime
        var hour: Int
        var minute: Int
        var second: Int

        if (morning) {
            hour = randomInRange(7, 8)
            // Hour 7 takes minutes 30–59 and hour 8 takes 0–30, so morning times span 07:30:00 to
            // 08:30:59. The evening branch gives 19:30:00 to 20:30:59 the same way.
            minute = if (hour == 7) randomInRange(30, 59) else randomInRange(0, 30)
            second = randomInRange(0, 59)
        } else {
            hour = randomInRange(19, 20)
            minute = if (hour == 19) randomInRange(30, 59) else randomInRange(0, 30)
            second = randomInRange(0, 59)
        }

        // Adding DAY_OF_MONTH rolls over month and year boundaries, so large offsets such as 365
        // work.
        alarmTime.add(Calendar.DAY_OF_MONTH, dayLater)
        alarmTime.set(Calendar.HOUR_OF_DAY, hour)
        alarmTime.set(Calendar.MINUTE, minute)
        alarmTime.set(Calendar.SECOND, second)

        return alarmTime.timeInMillis
    }


    /**
     * 특정 범위에서 난수를 생성하는 메소드.
     *
     * @param min 최소값
     * @param max 최대값
     * @return min과 max 사이의 난수
     */
    fun randomInRange(min: Int, max: Int): Int {
        // Both bounds are inclusive: Math.random() is in [0, 1), so the offset is 0 to max − min.
        // For example, (7, 8) yields 7 or 8.
        return min + (Math.random() * (max - min + 1)).toInt()
    }

    /**
     * Returns the first Monday more than two days after the base day, keeping the base time of
     * day. Example: a Friday base gives Sunday after +2, then +1 gives the Monday three days
     * later. A Saturday base lands on Monday after +2, then +7 gives the Monday nine days later.
     */
    fun calculateNextMonday(baseTime: Long): Calendar? {
        val alarmTime = Calendar.getInstance()
        alarmTime.timeInMillis = baseTime

        alarmTime.add(Calendar.DAY_OF_MONTH, 2)
        when (alarmTime[Calendar.DAY_OF_WEEK]) {
            Calendar.SUNDAY -> alarmTime.add(Calendar.DAY_OF_MONTH, 1)
            Calendar.MONDAY -> alarmTime.add(Calendar.DAY_OF_MONTH, 7)
            Calendar.TUESDAY -> alarmTime.add(Calendar.DAY_OF_MONTH, 6)
            Calendar.WEDNESDAY -> alarmTime.add(Calendar.DAY_OF_MONTH, 5)
            Calendar.THURSDAY -> alarmTime.add(Calendar.DAY_OF_MONTH, 4)
            Calendar.FRIDAY -> alarmTime.add(Calendar.DAY_OF_MONTH, 3)
            Calendar.SATURDAY -> alarmTime.add(Calendar.DAY_OF_MONTH, 2)
        }

        return alarmTime
    }

     @Deprecated("정책 변경에 따라서...")
    private fun calculateNextWednesday(baseTime: Long): Calendar {
        val alarmTime = Calendar.getInstance()
        alarmTime.timeInMillis = baseTime

        // Same shape as calculateNextMonday, but for Wednesday. A Sunday base gives Tuesday after
        // +2 and then the Wednesday three days later; a Monday base lands on Wednesday after +2
        // and moves on to the one nine days later.
        alarmTime.add(Calendar.DAY_OF_MONTH, 2)
        when (alarmTime[Calendar.DAY_OF_WEEK]) {
            Calendar.SUNDAY -> alarmTime.add(Calendar.DAY_OF_MONTH, 3)
            Calendar.MONDAY -> alarmTime.add(Calendar.DAY_OF_MONTH, 2)
            Calendar.TUESDAY -> alarmTime.add(Calendar.DAY_OF_MONTH, 1)
            Calendar.WEDNESDAY -> alarmTime.add(Calendar.DAY_OF_MONTH, 7)
            Calendar.THURSDAY -> alarmTime.add(Calendar.DAY_OF_MONTH, 6)
            Calendar.FRIDAY -> alarmTime.add(Calendar.DAY_OF_MONTH, 5)
            Calendar.SATURDAY -> alarmTime.add(Calendar.DAY_OF_MONTH, 4)
        }
        alarmTime.set(Calendar.HOUR_OF_DAY, 8)
        alarmTime.set(Calendar.MINUTE, randomInRange(0, 60))
        alarmTime.set(Calendar.SECOND, randomInRange(0, 60))
        return alarmTime
    }

    @Deprecated("전달 받은 parameter를 수정하지 않는 방식의 getTriggerTime 을 사용할 것.")
    private fun applyRandomTime(alarmTime: Calendar) {
        val hour = randomInRange(7, 8)

        val minute = if (hour == 7) randomInRange(30, 59) else randomInRange(0, 30)
        val second = randomInRange(0, 59)

        alarmTime.set(Calendar.HOUR_OF_DAY, hour)
        alarmTime.set(Calendar.MINUTE, minute)
        alarmTime.set(Calendar.SECOND, second)
    }

    companion object {
        /**
         * Intent extra keys: every alarm carries its request code, and exact alarms also carry
         * their trigger time.
         */
        const val REQUEST_CODE = "REQUEST_CODE"
        const val TRIGGER_TIME = "TRIGGER_TIME"
        const val UNSET = -1
        const val SLOT_ONE = 1
        const val SLOT_TWO = 2
        const val SLOT_THREE = 3
        const val UNSET_CODE = -1
        /**
         * Each group uses its own thousands range, so request codes, and therefore PendingIntents,
         * stay distinct across groups.
         */
        const val NEWS_MORNING_REQUEST_CODE = 1000
        const val NEWS_EVENING_REQUEST_CODE = 1001
        const val NEWS_WEEKLY_REQUEST_CODE = 1002
        /**
         * 7 × 24 × 60 × 60 × 1000 = 604,800,000, which fits in an Int; callers convert it to Long
         * before passing it to AlarmManager.
         */
        const val WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000
        const val PANN_REQUEST_CODE_FIRST = 2000
        const val PANN_REQUEST_CODE_SECOND = 2001
        const val TV_REQUEST_CODE_FIRST = 3000
        const val TV_REQUEST_CODE_SECOND = 3001
    }
}
