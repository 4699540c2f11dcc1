package app.entity

/**
 * Every field is a constructor parameter with no default, so all settings must be supplied.
 * serviceTodayFortuneAlarm and eventOnDealAlarm are val, so changing them needs copy(), while the
 * rest can be set in place. As a data class, equals and copy cover every field.
 */
data class NotificationEntity(
    var serviceNewsAlarm: Boolean,
    var serviceNewsFlashAlarm: Boolean,
    var serviceMailAlarm: Boolean, // 쪽지 알림
    var serviceNewsReplyAlarm: Boolean,
    var servicePannReplyAlarm: Boolean, // 내 댓글에 답글 알림
    var contentDialogAlarm: Boolean,// 콘텐츠 설정 팝업 알림
    var contentDialogTimeAlarm: String,// 콘텐츠 설정 팝업 알림 시간
    var etiquetteMode: Boolean, // 에티켓 모드
    var etiquetteTime: String,    // 에티켓 모드 시간
    var contentRecommendPannAlarm: Boolean,
    var contentRecommendPannAlarmTime: String,
    var servicePannTodaysTalkAlarm: Boolean,
    var servicePannBestReplyAlarm: Boolean,
    var servicePannMycommentsAlarm: Boolean,
    var contentRecommendNateTvAlarm: Boolean,
    var contentRecommendNateTvAlarmTime: String,
    var serviceNateTvReplyAlarm: Boolean,
    var serviceMailRecvAll: Boolean,
    var contentRecommendFortuneAlarm: Boolean,               // 운세 알림 수신 여부
    var contentRecommendFortuneAlarmTime: String,            // 운세 알림 수신 시간
    val serviceTodayFortuneAlarm: Boolean,                      // 오늘의운세 알림 받기 여부
    var serviceNotice: Boolean,                              // 공지사항/서비스 안내
    var newsFlashAlarmConfirmDialog: Boolean,                // 속보 알림 받기 설정 팝업
    var osNotificationsEnabled: Boolean,
    var registerNotiTime: String,
    var eventNoticeAlarm: Boolean, //이벤트 알림 받기 체크여부
    var eventNoticeAlarmTime: String, //이벤트 알림 시간
    var contentRecommendToonNBookAlarm: Boolean, //웹툰/웹소설 알림
    var contentRecommendToonNBookAlarmTime: String, //웹툰/웹소설 알림 시간
    val eventOnDealAlarm: Boolean,
    var eventOnDealAlarmTime: String
)
