/*
 * Keeps a process-wide flag saying whether any network has VPN transport. updateVpnState scans all
 * networks, treats an exception as no VPN and passes the result to setVpnInUse.
 */
package app.diagnostics

import android.content.Context
import android.net.NetworkCapabilities
import com.naver.ads.internal.InspectorManager
import com.naver.ads.util.DeviceUtils
import events.EventBreadcrumb
import java.util.concurrent.atomic.AtomicBoolean

object VpnMonitor {
    private var vpnInUse = AtomicBoolean(false)

    fun updateVpnState(context: Context) {
        val manager = DeviceUtils.getConnectivityManager(context) ?: return

        val vpnDiscoveredAtApiLevel21 =
            try {
                manager.allNetworks.any { network ->
                    manager.getNetworkCapabilities(network)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
                }
            } catch (e: Exception) {
                false
            }

        setVpnInUse(vpnDiscoveredAtApiLevel21)
    }

    fun setVpnInUse(value: Boolean) {
        // The swap succeeds only when the stored value differs, so a breadcrumb is recorded only
        // on a real change. For example, false followed by true logs once, and a second true logs
        // nothing.
        if (vpnInUse.compareAndSet(!value, value)) {
            InspectorManager.getEventHub().addBreadcrumb(
                EventBreadcrumb(
                    "network",
                    "device.event",
                    mapOf(
                        "vpnInUse" to value,
                    ),
                ),
            )
        }
    }

    fun isVpnInUse() = vpnInUse.get()
}
