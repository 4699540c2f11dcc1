/*
 * Holds splash settings; any omitted field falls back to zero or an empty string.
 */
package app.entity

data class SplashEntity(
    var itemCount: Int = 0,
    var startDate: String = "",
    var endDate: String = "",
    var updateDate: String = "",
    var centerImage: String = "",
    var backgroundImage: String = "",
)
