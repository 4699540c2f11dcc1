/*
 * Converts search history entities to SearchHistoryInfo, taking ids from this file's own counter,
 * which is separate from the autocomplete counter.
 */
package app.model2

import app.entity.SearchHistoryEntity

/**
 * Never reset, so each conversion gets the next id; separate lists keep counting up instead of
 * starting again at 0.
 */
private var nextId = 0
fun List<SearchHistoryEntity>.toSearchHistoryInfoList() = map { it.toSearchHistoryInfo() }
fun SearchHistoryEntity.toSearchHistoryInfo(): SearchHistoryInfo =
    SearchHistoryInfo(
        id = nextId++,
        keyword = this.keyword
    )
