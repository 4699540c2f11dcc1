package app.model2

import app.entity.EventPopupEntity

/**
 * The event (breaking notice) popup of the service info, with the period and the app versions it
 * is shown for. loginCondition 0 shows it only to logged-in users, 1 only to logged-out users.
 */
data class BreakingSisa(
    var title: String = "",
    var startDate: String = "",
    var endDate: String = "",
    var imgUrl: String = "",
    var imgLandscapeUrl: String = "",
    var landingUrl: String = "",
    var minVersion: String = "",
    var maxVersion: String = "",
    var loginCondition: Int = 0
)

fun EventPopupEntity.toBreakingSisa(): BreakingSisa =
    BreakingSisa(
        title = eventName,
        startDate = startTime,
        endDate = endTime,
        imgUrl = imgUrl,
        imgLandscapeUrl = imgLandscapeUrl,
        landingUrl = landingUrl,
        minVersion = androidVerMin,
        maxVersion = androidVerMax,
        loginCondition = supportAppStatus
    )
