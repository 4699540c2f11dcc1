/*
 * Converts between Notification and NotificationEntity by passing the same 31 fields by position,
 * so each argument list must follow the target constructor's parameter order, and swapping two
 * fields of the same type would still compile. It also turns an etiquette time string of the form
 * "hour:minute:hour:minute" into either a Calendar with a stored start mode or start and end
 * labels with a morning or afternoon marker.
 */
package app.model2

import app.entity.NotificationEntity
import java.util.Calendar

// Notification -> NotificationEntity 변환
fun Notification.toNotificationEntity() = NotificationEntity(
    serviceNewsAlarm, serviceNewsFlashAlarm, serviceMailAlarm, serviceNewsReplyAlarm,
    servicePannReplyAlarm, contentDialogAlarm, contentDialogTimeAlarm, etiquetteMode,
    etiquetteTime, contentRecommendPannAlarm, contentRecommendPannAlarmTime,
    servicePannTodaysTalkAlarm, servicePannBestReplyAlarm, servicePannMycommentsAlarm,
    contentRecommendNateTvAlarm, contentRecommendNateTvAlarmTime, serviceNateTvReplyAlarm,
    serviceMailRecvAll, contentRecommendFortuneAlarm, contentRecommendFortuneAlarmTime,
    serviceTodayFortuneAlarm, serviceNotice, newsFlashAlarmConfirmDialog,
    osNotificationsEnabled, registerNotiTime, eventNoticeAlarm, eventNoticeAlarmTime,
    contentRecommendToonNBookAlarm, contentRecommendToonNBookAlarmTime,
    eventOnDealAlarm, eventOnDealAlarmTime
)

// NotificationEntity -> Notification 변환
fun NotificationEntity.toNotification() = Notification(
    serviceNewsAlarm, serviceNewsFlashAlarm, serviceMailAlarm, serviceNewsReplyAlarm,
    servicePannReplyAlarm, contentDialogAlarm, contentDialogTimeAlarm, etiquetteMode,
    etiquetteTime, contentRecommendPannAlarm, contentRecommendPannAlarmTime,
    servicePannTodaysTalkAlarm, servicePannBestReplyAlarm, servicePannMycommentsAlarm,
    contentRecommendNateTvAlarm, contentRecommendNateTvAlarmTime, serviceNateTvReplyAlarm,
    serviceMailRecvAll, contentRecommendFortuneAlarm, contentRecommendFortuneAlarmTime,
    serviceTodayFortuneAlarm, serviceNotice, newsFlashAlarmConfirmDialog,
    osNotificationsEnabled, registerNotiTime, eventNoticeAlarm, eventNoticeAlarmTime,
    contentRecommendToonNBookAlarm, contentRecommendToonNBookAlarmTime,
    eventOnDealAlarm, eventOnDealAlarmTime
)

// Notification의 확장 함수들

// etiquetteTime("시:분:시:분")에서 timerType에 따라 시작(0,1) 또는 종료(2,3) 시각을 Calendar에 설정
fun Notification.applyTimer(timerType: EtiquetteStartMode, etiquetteTime: String) {
    val cal = Calendar.getInstance()
    // A value such as "22:30:07:00" splits into four parts: indices 0 and 1 hold the start time
    // and indices 2 and 3 hold the end time.
    val timeStr = etiquetteTime.split(":").toTypedArray()

    if (timeStr.isNotEmpty()) {
        // StartTime reads the first pair, and any other mode reads the second pair, so
        // "22:30:07:00" with a non-start mode gives 7:00.
        val h = if (timerType == EtiquetteStartMode.StartTime) {
            timeStr[0].toInt()
        } else {
            timeStr[2].toInt()
        }
        val m = if (timerType == EtiquetteStartMode.StartTime) {
            timeStr[1].toInt()
        } else {
            timeStr[3].toInt()
        }

        // Only the hour and minute are set, so the date, seconds and milliseconds keep the current
        // time's values.
        cal.set(Calendar.HOUR_OF_DAY, h)
        cal.set(Calendar.MINUTE, m)
    }

    // Stores the mode together with the calendar so the two describe the same boundary.
    etiquetteStartMode = timerType
    etiquetteCalendar = cal
}

// "오전/오후 hh:mm" 형식의 시작/종료 라벨 생성 (정오는 12로 표시)
fun Notification.formatTimeLabels(etiquetteTime: String) {
    val timeStr = etiquetteTime.split(":").toTypedArray()
    val todayCal = Calendar.getInstance()
    todayCal.set(Calendar.HOUR_OF_DAY, timeStr[0].toInt())
    todayCal.set(Calendar.MINUTE, timeStr[1].toInt())
    val amPm = todayCal.get(Calendar.AM_PM)
    // Calendar.HOUR is 0 at noon, so hour 12 is shown as 12; 13:05 gives "오후 01:05", and midnight
    // gives "오전 00". The leading space separates the hour from the marker.
    val hourStr = String.format(" %02d", if (todayCal.get(Calendar.HOUR_OF_DAY) == 12) todayCal.get(Calendar.HOUR_OF_DAY) else todayCal.get(Calendar.HOUR))
    val minuteStr = String.format("%02d", todayCal.get(Calendar.MINUTE))
    val amPmStr = if (amPm == Calendar.AM) "오전" else "오후"
    val startTime = amPmStr + hourStr + ":" + minuteStr

    // Reuses the same calendar for the end time; its AM_PM and HOUR are recomputed from the new
    // hour.
    todayCal.set(Calendar.HOUR_OF_DAY, timeStr[2].toInt())
    todayCal.set(Calendar.MINUTE, timeStr[3].toInt())

    val amPm2 = todayCal.get(Calendar.AM_PM)
    val hourStr2 = String.format(" %02d", if (todayCal.get(Calendar.HOUR_OF_DAY) == 12) todayCal.get(Calendar.HOUR_OF_DAY) else todayCal.get(Calendar.HOUR))
    val minuteStr2 = String.format("%02d", todayCal.get(Calendar.MINUTE))
    val amPmStr2 = if (amPm2 == Calendar.AM) "오전" else "오후"
    val endTime = amPmStr2 + hourStr2 + ":" + minuteStr2

    // 라벨을 필드에 저장
    etiquetteStartTime = startTime
    etiquetteEndTime = endTime
}
