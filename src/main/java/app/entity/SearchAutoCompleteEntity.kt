/*
 * One autocomplete suggestion: the query, the suggested keyword, and nested integer lists used for
 * highlighting.
 */
package app.entity

data class SearchAutoCompleteEntity (
    var q: String,
    var keyword: String,
    var highlighted: List<List<Int>>
)
