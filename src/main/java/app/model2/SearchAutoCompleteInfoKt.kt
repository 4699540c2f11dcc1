/*
 * Converts autocomplete entities to SearchAutoCompleteInfo, copying q, keyword and highlighted and
 * taking each id from a file-level counter.
 */
package app.model2

import app.entity.SearchAutoCompleteEntity

/**
 * This counter is private to this file, shared by every call and never reset, so ids keep rising:
 * converting two lists of three gives ids 0–2, then 3–5.
 */
private var nextId = 0
fun List<SearchAutoCompleteEntity>.toSearchAutoCompleteInfoList() = map {
    it.toSearchAutoCompleteInfo()
}
fun SearchAutoCompleteEntity.toSearchAutoCompleteInfo(): SearchAutoCompleteInfo =
    SearchAutoCompleteInfo(
        id = nextId++,
        q = this.q,
        keyword = this.keyword,
        highlighted = this.highlighted
    )
