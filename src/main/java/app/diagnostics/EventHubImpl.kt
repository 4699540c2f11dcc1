/*
 * Stores event breadcrumbs in a queue built with capacity MAX_BREADCRUMBS and, after storing each
 * one, hands it to every callback registered at that moment.
 */
package app.diagnostics

import com.naver.ads.collect.BoundedQueue
import com.naver.ads.collect.LockedQueue
import events.EventBreadcrumb
import events.ObserverRegistry
import java.util.Queue
import java.util.concurrent.CopyOnWriteArrayList

class EventHubImpl : ObserverRegistry {

    private val breadcrumbs: Queue<EventBreadcrumb> =
        LockedQueue(BoundedQueue(MAX_BREADCRUMBS))

    /**
     * Copy-on-write list, so callbacks added or removed while a notification loop runs do not
     * disturb that loop.
     */
    private val callbacks = CopyOnWriteArrayList<ObserverRegistry.Callback>()

    override fun addBreadcrumb(breadcrumb: EventBreadcrumb) {
        breadcrumbs.add(breadcrumb)
        callbacks.forEach { it.onBreadcrumbAdded(breadcrumb) }
    }

    override fun addCallback(callback: ObserverRegistry.Callback) {
        callbacks.add(callback)
    }

    override fun removeCallback(callback: ObserverRegistry.Callback) {
        callbacks.remove(callback)
    }

    fun clear() {
        breadcrumbs.clear()
    }

    /**
     * Returns the live queue itself rather than a snapshot, so a later clear() is visible through
     * it.
     */
    fun getBreadcrumbs(): Queue<EventBreadcrumb> = breadcrumbs

    companion object {
        const val MAX_BREADCRUMBS = 90
    }
}
