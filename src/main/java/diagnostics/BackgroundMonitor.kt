/*
 * Counts started activities through the lifecycle callbacks that register installs, and reports
 * background when the count drops to zero. Listeners hear only real transitions, because update
 * compares with the stored state first.
 */
package diagnostics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.naver.ads.visibility.BackgroundObserver.BackgroundListener
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Knows whether the app is in the background (no started activity) from the activity lifecycle,
 * and tells the listeners when that changes. [register] hooks it to the application.
 */
internal object BackgroundMonitor : Application.ActivityLifecycleCallbacks {

    /**
     * A set, so a listener added twice is notified once; copy-on-write lets a listener remove
     * itself during notification.
     */
    private val listeners = CopyOnWriteArraySet<BackgroundListener>()
    private var registered = false
    private var startedCount = 0

    /** Until the monitor sees an activity it reports the foreground. */
    @Volatile
    private var inBackground = false

    @Synchronized
    fun register(application: Application) {
        // A second register call adds no second callback, which would count each start twice.
        if (!registered) {
            registered = true
            application.registerActivityLifecycleCallbacks(this)
        }
    }

    fun addListener(listener: BackgroundListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: BackgroundListener) {
        listeners.remove(listener)
    }

    fun isInBackground(): Boolean = inBackground

    private fun update(background: Boolean) {
        if (inBackground != background) {
            inBackground = background
            listeners.forEach { it.onBackgroundStateChanged(background) }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        update(false)
    }

    override fun onActivityStopped(activity: Activity) {
        // Clamped at zero against stops of activities started before register. Two started
        // activities give 2; one stop leaves 1, and the next reaches 0.
        startedCount = (startedCount - 1).coerceAtLeast(0)
        // A stop during a configuration change is followed by a new start, so it is not reported
        // as background.
        if (startedCount == 0 && !activity.isChangingConfigurations) {
            update(true)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
