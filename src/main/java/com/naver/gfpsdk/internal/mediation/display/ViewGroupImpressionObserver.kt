/*
 * Tracks the visibility of a group of views and reports only the intersecting entries.
 * internalCheck filters each observed entry down to its intersecting items and fires only when
 * some remain; the secondary constructor's callback passes fired entries to every context not yet
 * invalidated.
 */
package com.naver.gfpsdk.internal.mediation.display

import com.naver.ads.visibility.ResultCallback
import com.naver.gfpsdk.internal.mediation.nda.ViewGroupObserverEntry

internal class ViewGroupImpressionObserver(
    callback: ResultCallback<ViewGroupObserverEntry>,
    private val viewGroupImpressionContexts: List<ViewGroupImpressionContext>
) : VisibilityTrackerBase<ViewGroupObserverEntry>(callback) {

    override var oldObserverEntry: ViewGroupObserverEntry = ViewGroupObserverEntry(emptyList())

    constructor(
        viewGroupImpressionContexts: List<ViewGroupImpressionContext>
    ) : this(
        { _, newEntry ->
            viewGroupImpressionContexts.forEach { context ->
                if (!context.isInvalidated()) {
                    context.check(newEntry)
                }
            }
        },
        viewGroupImpressionContexts
    )

    override fun internalCheck(observerEntry: ViewGroupObserverEntry) {
        val visibleOnly = observerEntry.filterItems { it.visibilityState.isIntersecting }
        if (visibleOnly.hasItems()) {
            fire(visibleOnly)
        }
    }

    override fun isInvalidated(): Boolean {
        // The observer is invalidated only once every context is, and an empty list makes all()
        // true.
        return viewGroupImpressionContexts.all { it.isInvalidated() }
    }
}
