/*
 * Holds one autocomplete suggestion: an id, q, a keyword, and nested integer lists in highlighted.
 */
package app.model2

data class SearchAutoCompleteInfo(
        var id: Int,
        var q: String,
        var keyword: String,
        var highlighted: List<List<Int>>
)
