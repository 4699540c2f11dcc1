/*
 * Read-only pairing of a numeric id with a search keyword.
 */
package app.model2

data class SearchHistoryInfo(
    val id: Int,
    val keyword: String
)
