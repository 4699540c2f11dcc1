/*
 * Flattens an autocomplete DTO into entities, one per subkey, each repeating the query q.
 */
package app.portal.dto

import app.entity.SearchAutoCompleteEntity

fun SearchAutoCompleteDto.toSearchSuggestions(): List<SearchAutoCompleteEntity> {
    val suggestions = mutableListOf<SearchAutoCompleteEntity>()

    subkeys.forEach {
        val suggestion = SearchAutoCompleteEntity(
            q = q,
            keyword = it.keyword,
            highlighted = it.highlighted
        )
        suggestions.add(suggestion)
    }

    // Drops entries equal under the entity's equals, keeping first-occurrence order.
    return suggestions.distinct()
}
