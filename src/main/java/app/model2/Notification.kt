/*
 * Holds a user's notification settings as one data class: on/off flags per service and alarm, with
 * time strings for the timed alarms, plus an etiquette mode and its time. On construction, the
 * init block hands etiquetteTime to formatTimeLabels, and only afterwards is etiquetteStartMode
 * initialized.
 */
package app.model2

import java.util.Calendar

/**
 * Generated equals, hashCode, toString and copy use only these constructor parameters, so the
 * etiquette fields declared in the body are ignored; copy builds a new instance, which runs init
 * again on the copied etiquetteTime.
 */
data class Notification(
    var serviceNewsAlarm: Boolean,
    var serviceNewsFlashAlarm: Boolean,
    var serviceMailAlarm: Boolean,
    var serviceNewsReplyAlarm: Boolean,
    var servicePannReplyAlarm: Boolean,
    var contentDialogAlarm: Boolean,
    var contentDialogTimeAlarm: String,
    var etiquetteMode: Boolean,
    var etiquetteTime: String,
    var contentRecommendPannAlarm: Boolean,
    var contentRecommendPannAlarmTime: String,
    var servicePannTodaysTalkAlarm: Boolean,
    var servicePannBestReplyAlarm: Boolean,
    var servicePannMycommentsAlarm: Boolean,
    var contentRecommendNateTvAlarm: Boolean,
    var contentRecommendNateTvAlarmTime: String,
    var serviceNateTvReplyAlarm: Boolean,
    var serviceMailRecvAll: Boolean,
    var contentRecommendFortuneAlarm: Boolean,
    var contentRecommendFortuneAlarmTime: String,
    val serviceTodayFortuneAlarm: Boolean,
    var serviceNotice : Boolean,
    var newsFlashAlarmConfirmDialog : Boolean,
    var osNotificationsEnabled : Boolean,
    var registerNotiTime : String,
    var eventNoticeAlarm :Boolean,
    var eventNoticeAlarmTime : String,
    var contentRecommendToonNBookAlarm :Boolean,
    var contentRecommendToonNBookAlarmTime : String,
    var eventOnDealAlarm: Boolean,
    var eventOnDealAlarmTime: String
) {
    /**
     * Being lateinit, reading any of these three before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var etiquetteCalendar: Calendar
    lateinit var etiquetteStartTime: String
    lateinit var etiquetteEndTime: String

    init {
        // Runs once per construction, after every constructor property is assigned, so
        // etiquetteTime already holds its passed value here.
        formatTimeLabels(etiquetteTime)
    }

    // Set after the time labels have been derived, so it always starts at StartTime.
    var etiquetteStartMode = EtiquetteStartMode.StartTime
}
