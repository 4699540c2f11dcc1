package com.naver.gfpsdk.internal.mediation.nda

import com.naver.ads.visibility.ViewObserverEntry

/**
 * A ViewGroupObserverEntry is a composite of ItemObserverEntries for multiple items.
 */
internal data class ViewGroupObserverEntry(

    /** List of child items ItemObserverEntries */
    val itemObserverEntries: List<ItemObserverEntry>

) : ViewObserverEntry {

    // region Accessors
    fun visibleItemIds(): Set<Int> =
        itemObserverEntries.filter { it.visibilityState.isIntersecting }.map { it.itemId }.toSet()

    // Sorted so that the hash does not depend on the order of the items
    fun itemIdsHash(): Int = itemObserverEntries.map { it.itemId }.sorted().joinToString(",").hashCode()

    /**
     * This is false after filterItems drops every item, since the result then wraps an empty list.
     */
    fun hasItems(): Boolean = itemObserverEntries.isNotEmpty()
    // endregion

    // region Methods
    /**
     * Return a new ViewGroupObserverEntry containing filtered itemObserverEntries.
     *
     * @param predicate             itemObserverEntry predicate.
     * @return filtered ViewGroupObserverEntry
     */
    fun filterItems(
            predicate: (ItemObserverEntry) -> Boolean
    ): ViewGroupObserverEntry {
        // Builds a new entry and leaves this one's list untouched. Kept items stay in their
        // original order.
        return ViewGroupObserverEntry(itemObserverEntries.filter(predicate))
    }
    // endregion
}
