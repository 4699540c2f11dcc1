/*
 * Mutable item count, date strings and two image strings, defaulting to zero or empty.
 */
package app.model2

data class IntroInfo(
    var itemCount: Int=0,
    var startDate: String="",
    var endDate: String="",
    var updateDate: String="",
    var centerImage: String="",
    var backgroundImage: String=""
)
