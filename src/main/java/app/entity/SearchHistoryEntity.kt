/*
 * Mutable search history item pairing a numeric id with its keyword; as a plain class, equality is
 * by reference.
 */
package app.entity

class SearchHistoryEntity(
    var historyId: Int = 0,
    var keyword: String = ""
)
