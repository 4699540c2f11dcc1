/*
 * Builds visibility observers for a RecyclerView or a GridLayout that report each child currently
 * intersecting the visible area, paired with an item index. observeWith hands an entry function to
 * the visibility tracker, which calls it with the target view and the overlap flag. Each function
 * returns an empty ViewGroupObserverEntry when the target is not the expected type.
 */
package com.naver.gfpsdk.internal.mediation.display

import com.naver.gfpsdk.internal.mediation.nda.ItemObserverEntry
import com.naver.gfpsdk.internal.mediation.nda.ViewGroupObserverEntry
import android.view.View
import android.widget.GridLayout
import androidx.annotation.VisibleForTesting
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.naver.ads.visibility.ViewObserver
import com.naver.ads.visibility.ViewObserver.Companion.computeEntry
import com.naver.ads.visibility.ViewObserver.Companion.observeWith

internal object ViewGroupViewObserver {

    fun RecyclerView.createRecyclerViewObserver(
        context: VisibilityTrackerBase<ViewGroupObserverEntry>
    ): ViewObserver {
        return observeWith(
            context,
            ::currentRecyclerViewObserverEntry
        )
    }

    @VisibleForTesting
    internal fun currentRecyclerViewObserverEntry(
        targetView: View,
        useOverlapFullView: Boolean
    ): ViewGroupObserverEntry {
        val recyclerView = targetView as? RecyclerView
        val layoutManager = recyclerView?.layoutManager
        // Without a RecyclerView or its layout manager there are no children to measure, so an
        // empty entry is returned.
        if (layoutManager == null) {
            return ViewGroupObserverEntry(emptyList())
        }
        // The map is keyed by the layout manager's getPosition rather than by child slot, so an
        // item keeps its index as the list scrolls. If a position appears twice, the later view
        // wins.
        val viewByIndexMap: MutableMap<Int, View> = mutableMapOf()
        for (i in 0 until layoutManager.childCount) {
            layoutManager.getChildAt(i)?.also {
                viewByIndexMap[layoutManager.getPosition(it)] = it
            }
        }
        val entries =
            viewByIndexMap.mapNotNull { (index, view) ->
                view.computeEntry(useOverlapFullView).takeIf {
                    it.isIntersecting
                }?.run {
                    ItemObserverEntry(index, this)
                }
            }
        return ViewGroupObserverEntry(entries)
    }

    fun GridLayout.createGridLayoutObserver(
        context: VisibilityTrackerBase<ViewGroupObserverEntry>
    ): ViewObserver {
        return observeWith(
            context,
            ::currentGridLayoutObserverEntry
        )
    }

    @VisibleForTesting
    internal fun currentGridLayoutObserverEntry(
        targetView: View,
        useOverlapFullView: Boolean
    ): ViewGroupObserverEntry {
        val gridLayout = targetView as? GridLayout
        // Grid items use their child order as the index. Non-intersecting children are skipped as
        // in the RecyclerView case, and a target that is not a GridLayout yields an empty list.
        val entries = gridLayout?.children?.mapIndexedNotNull { index, view ->
            view.computeEntry(useOverlapFullView).takeIf {
                it.isIntersecting
            }?.run {
                ItemObserverEntry(index, this)
            }
        }?.toList() ?: emptyList()

        return ViewGroupObserverEntry(entries)
    }
}
