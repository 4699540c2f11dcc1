/*
 * Immutable holder for a keyword and the thr and from strings.
 */
package app.model2

data class SearchKeywordInfo(
    val keyword: String,
    val thr: String,
    val from: String
)
