package app.diagnostics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import events.EventBreadcrumb
import events.InspectorObserver
import events.ObserverRegistry
import java.io.Closeable
import java.lang.ref.WeakReference

/** Follows the app's activities: keeps the current one and records each lifecycle step. */
class ActivityObserver(private val application: Application) : InspectorObserver, Closeable,
    Application.ActivityLifecycleCallbacks {

    private var hub: ObserverRegistry? = null
    private var current: WeakReference<Activity>? = null

    /** The activity resumed last, while it is alive. */
    fun activity(): Activity? = current?.get()

    override fun start(hub: ObserverRegistry) {
        this.hub = hub
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun close() {
        application.unregisterActivityLifecycleCallbacks(this)
        hub = null
    }

    private fun record(activity: Activity, state: String) {
        hub?.addBreadcrumb(
            EventBreadcrumb("activity", "ui.lifecycle", mapOf("name" to activity.javaClass.simpleName, "state" to state))
        )
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        current = WeakReference(activity)
        record(activity, "created")
    }

    override fun onActivityStarted(activity: Activity) = record(activity, "started")

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
        record(activity, "resumed")
    }

    override fun onActivityPaused(activity: Activity) = record(activity, "paused")

    override fun onActivityStopped(activity: Activity) = record(activity, "stopped")

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = record(activity, "saveInstanceState")

    override fun onActivityDestroyed(activity: Activity) {
        if (current?.get() === activity) current = null
        record(activity, "destroyed")
    }
}
