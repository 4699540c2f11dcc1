/*
 * Holds an event popup's name, times, image and landing URLs, per-platform version bounds and an
 * integer status; every property has a default, so it can be built empty.
 */
package app.model2

data class EventPopupInfo(
        var eventName: String = "",
        var startTime: String = "",
        var endTime: String = "",
        var imgUrl: String = "",
        var imgLandscapeUrl: String = "",
        var landingUrl: String = "",
        var androidVerMin: String = "",
        var androidVerMax: String = "",
        var iosVerMin: String = "",
        var iosVerMax: String = "",
        var supportAppStatus: Int = 0
)
