package events

/** Collects breadcrumbs of system and app events and tells its callbacks of each new one. */
interface ObserverRegistry {
    fun addBreadcrumb(breadcrumb: EventBreadcrumb)

    fun addCallback(callback: Callback)

    fun removeCallback(callback: Callback)

    interface Callback {
        fun onBreadcrumbAdded(breadcrumb: EventBreadcrumb)
    }
}
