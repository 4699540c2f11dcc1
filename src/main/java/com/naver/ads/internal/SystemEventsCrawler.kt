package com.naver.ads.internal

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import androidx.annotation.VisibleForTesting
import com.naver.ads.NasLogger
import app.diagnostics.NetworkTypeMonitor
import diagnostics.ScreenState
import app.diagnostics.VpnMonitor
import events.EventBreadcrumb
import events.InspectorObserver
import events.ObserverRegistry
import java.io.Closeable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Turns system broadcasts into listener callbacks and "device.event" breadcrumbs on the hub given
 * to start(). The registered flag lives in the companion, so it is shared by every instance.
 */
class SystemEventsCrawler(private val context: Context) : InspectorObserver, Closeable {
    @VisibleForTesting
    var receiver: BroadcastReceiver? = null
    private var hub: ObserverRegistry? = null

    interface Listener {
        fun onEvent(action: String, data: Map<String, Any?>)
    }

    private val lock = Any()
    private val callbacks = mutableListOf<Listener>()

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun start(hub: ObserverRegistry) {
        // Only the first start() registers until close() or a failed registration clears the
        // shared flag. Later calls return without setting the hub.
        if (!registered.compareAndSet(false, true)) return

        this.hub = hub
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                // A null intent is dropped before any state update or dispatch.
                intent ?: return

                when (intent.action) {
                    Intent.ACTION_SCREEN_OFF,
                    Intent.ACTION_SCREEN_ON -> {
                        // SCREEN_ON gives true and SCREEN_OFF gives false.
                        val isScreenOn = intent.action != Intent.ACTION_SCREEN_OFF
                        ScreenState.setScreenState(isScreenOn)
                    }

                    ConnectivityManager.CONNECTIVITY_ACTION -> {
                        NetworkTypeMonitor.refreshNetworkType(context)
                        VpnMonitor.updateVpnState(context)
                    }
                }
                // Every action is dispatched, whether or not the when above matched it. State is
                // updated first.
                dispatchIntent(intent)
            }
        }

        val filter = IntentFilter().apply {
            // Checks if Airplane Mode was disabled or enabled.
            addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED)
            addAction(Intent.ACTION_APP_ERROR)
            // Battery level is low.
            addAction(Intent.ACTION_BATTERY_LOW)
            // Battery level is okay again after being low.
            addAction(Intent.ACTION_BATTERY_OKAY)
            // The phone has completed the boot process.
            addAction(Intent.ACTION_BOOT_COMPLETED)
            addAction(Intent.ACTION_BUG_REPORT)
            // The camera button was pressed.
            addAction(Intent.ACTION_CAMERA_BUTTON)

            // The current device's locale, display size, font scaling, have changed.
            addAction(Intent.ACTION_CONFIGURATION_CHANGED)
            // The date has changed.
            addAction(Intent.ACTION_DATE_CHANGED)
            // Dock status has changed.
            // Targeted at clients who would like to monitor dock-related state.
            addAction(Intent.ACTION_DOCK_EVENT)
            // A new input method has been selected.
            addAction(Intent.ACTION_INPUT_METHOD_CHANGED)
            // The user's current locale has changed.
            addAction(Intent.ACTION_LOCALE_CHANGED)
            // Power Connected
            addAction(Intent.ACTION_POWER_CONNECTED)
            // Power Disconnected
            addAction(Intent.ACTION_POWER_DISCONNECTED)
            // The device has been requested to reboot.
            addAction(Intent.ACTION_REBOOT)



            // The user's current locale has changed.
            addAction(Intent.ACTION_LOCALE_CHANGED)
            // Intent sent when the user toggle device locked.
            // Screen becomes not interactive.


            addAction(Intent.ACTION_SCREEN_OFF)
            // Intent sent when the user toggle device.Screen becomes interactive.
            addAction(Intent.ACTION_SCREEN_ON)
            // The device is shutting down.
            addAction(Intent.ACTION_SHUTDOWN)
            // The user's time zone has changed.
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
            // The user's system time changed.
            addAction(Intent.ACTION_TIME_CHANGED)

            addAction(Intent.ACTION_DREAMING_STARTED)
            addAction(Intent.ACTION_DREAMING_STOPPED)

            // Connectivitychanged.
            addAction(ConnectivityManager.CONNECTIVITY_ACTION) // CONNECTIVITY_ACTION
        }

        try {
            // From TIRAMISU on, the flagged overload is used and the receiver is marked exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                context.registerReceiver(receiver, filter)
            }
        } catch (thrown: Throwable) {
            NasLogger.warn(
                tag = LOG_TAG,
                message = "Failed to register SystemEventsBroadcastReceiver."
            )
            // Clearing the flag lets a later start() try again.
            registered.set(false)
        }
    }

    override fun close() {
        receiver?.let(context::unregisterReceiver)
        receiver = null
        hub = null
        // This also clears the shared flag, so another start() can register again.
        registered.set(false)
    }

    // region system events
    private fun dispatchIntent(intent: Intent) {
        val action = intent.action ?: "unknown"

        // Connectivity changes only refresh the monitors above. No listener or hub event is sent.
        if (action == ConnectivityManager.CONNECTIVITY_ACTION) return

        // An extra named "action" overwrites this entry, because extras are copied afterwards.
        val eventData = mutableMapOf<String, Any>("action" to action)

        intent.extras?.let { bundle ->
            try {
                for (key in bundle.keySet()) {
                    // Extras with null values are left out, so every map value is non-null.
                    bundle[key]?.let { eventData[key] = it }
                }
            } catch (thrown: Throwable) {
                // Keys copied before the failure stay in the map, and the event is still
                // dispatched.
                NasLogger.warn(LOG_TAG, "'$action' action threw an error.")
            }
        }

        // Listeners run while the lock is held. A listener must not add or remove listeners from
        // onEvent, because the list is being iterated.
        synchronized(lock) {
            for (callback in callbacks) {
                callback.onEvent(action, eventData)
            }
        }

        // Listeners and the hub receive the same map instance.
        hub?.addBreadcrumb(EventBreadcrumb("system", "device.event", eventData))
    }
    //endregion

    fun addListener(callback: Listener) {
        synchronized(lock) { callbacks.add(callback) }
    }

    fun removeListener(callback: Listener) {
        synchronized(lock) { callbacks.remove(callback) }
    }

    companion object {
        private val LOG_TAG = SystemEventsCrawler::class.java.simpleName
        private val registered = AtomicBoolean(false)
    }
}
