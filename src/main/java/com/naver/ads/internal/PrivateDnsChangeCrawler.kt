/*
 * Watches link property changes on any network and adds a breadcrumb to the registry when the
 * private DNS active flag or server name differs from the last values it saw. start registers one
 * network callback and close unregisters it. The last seen values live in instance fields and are
 * updated after each breadcrumb, so every report shows an old and a new state. The registration
 * flag sits in the companion object and is shared by every instance, so while one instance is
 * registered, start on another does nothing.
 */
package com.naver.ads.internal

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import androidx.annotation.VisibleForTesting
import com.naver.ads.NasLogger
import com.naver.ads.util.DeviceUtils
import com.naver.ads.util.Preconditions
import events.EventBreadcrumb
import events.InspectorObserver
import events.ObserverRegistry
import java.io.Closeable
import java.util.concurrent.atomic.AtomicBoolean

internal class PrivateDnsChangeCrawler(
    context: Context,
) : InspectorObserver, Closeable {

    /**
     * Holds the application context rather than the context passed in.
     */
    private val context: Context = context.applicationContext
    /**
     * Assigned only inside start; close reaches it only when hub is non-null, which start leaves
     * set only after a successful registration.
     */
    private lateinit var connectivityManager: ConnectivityManager
    private var hub: ObserverRegistry? = null

    @VisibleForTesting
    val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties)

            // Private DNS state is only available on API 28+; report when it changes
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                (privateDnsActive != linkProperties.isPrivateDnsActive || privateDnsServerName != linkProperties.privateDnsServerName)
            ) {
                // Starting from false and null, a first change to active with a server name
                // records old false and "Unknown", then the new values.
                notifyPrivateDnsChanged(linkProperties.isPrivateDnsActive, linkProperties.privateDnsServerName)
            }
        }
    }

    private var privateDnsActive = false
    private var privateDnsServerName: String? = null

    override fun start(hub: ObserverRegistry) {
        // The compare-and-set lets only one start succeed until the flag is cleared again.
        if (isRegistered.compareAndSet(false, true)) {
            this.hub = hub
            try {
                connectivityManager = Preconditions.checkNotNull(DeviceUtils.getConnectivityManager(context))
                connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), networkCallback)
            } catch (e: Exception) {
                NasLogger.info(LOG_TAG, "Failed to register PrivateDnsChangeEventCrawler.")
                this.hub = null
                isRegistered.set(false)
            }
        }
    }

    override fun close() {
        if (this.hub == null) {
            return
        }
        // Unregisters only if this call is the one that flips the shared flag from true to false.
        if (isRegistered.compareAndSet(true, false)) {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        }
        this.hub = null
        isRegistered.set(false)
    }

    /**
     * Old values are captured before the update so that the breadcrumb shows the transition. A
     * null server name is recorded as "Unknown" but stored as null.
     */
    private fun notifyPrivateDnsChanged(newPrivateDnsActive: Boolean, newPrivateDnsServerName: String?) {
        val oldPrivateDnsActive = privateDnsActive
        val oldPrivateDnsServerName = privateDnsServerName ?: UNKNOWN

        hub?.addBreadcrumb(
            EventBreadcrumb(
                "system",
                "device.event",
                mapOf(
                    "oldPrivateDnsActive" to oldPrivateDnsActive,
                    "newPrivateDnsActive" to newPrivateDnsActive,
                    "oldPrivateDnsServerName" to oldPrivateDnsServerName,
                    "newPrivateDnsServerName" to (newPrivateDnsServerName ?: UNKNOWN)
                )
            )
        )

        // Stored after the breadcrumb so that the callback's next comparison uses these values.
        privateDnsActive = newPrivateDnsActive
        privateDnsServerName = newPrivateDnsServerName
    }

    internal data class PrivateDnsProperties(
        val privateDnsActive: Boolean,
        val privateDnsServerName: String?
    )

    /**
     * Returns a snapshot of the last values seen, which stay false and null until the first change
     * is reported.
     */
    internal fun getPrivateDnsProperties() : PrivateDnsProperties {
        return PrivateDnsProperties(privateDnsActive, privateDnsServerName)
    }

    internal companion object {
        private val LOG_TAG = PrivateDnsChangeCrawler::class.java.simpleName

        private const val UNKNOWN = "Unknown"
        private val isRegistered = AtomicBoolean(false)
    }
}
