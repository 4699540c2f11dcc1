package com.naver.gfpsdk.internal.mediation.display

import com.naver.ads.visibility.DefaultViewObserverEntry

/**
 * The visibility of one child (slot) of an observed view group, by its position in the group.
 */
internal data class ViewGroupItemObserverEntry(
    val itemId: Int,
    val visibilityState: DefaultViewObserverEntry,
)
