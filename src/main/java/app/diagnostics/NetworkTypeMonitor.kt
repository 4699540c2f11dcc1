/*
 * Tracks the device's current network type in a lock-guarded field and tells registered callbacks
 * when it changes. refreshNetworkType classifies the active connection through ConnectivityManager
 * and stores the result with setCurrentType. On API 31 and up, a 4G result is checked once more
 * through a telephony display callback that can raise it to 5G NSA. Each change is recorded as a
 * breadcrumb with the old and new type before the field is updated. Callbacks are held only by
 * weak reference, so a caller must keep its own strong reference to go on receiving updates.
 */
package app.diagnostics

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyCallback
import android.telephony.TelephonyDisplayInfo
import android.telephony.TelephonyManager
import androidx.annotation.GuardedBy
import androidx.annotation.RequiresApi
import com.naver.ads.internal.InspectorManager
import com.naver.ads.network.NetworkUtils
import com.naver.ads.util.DeviceUtils
import com.naver.ads.util.Preconditions
import connectivity.NetworkType
import events.EventBreadcrumb
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

object NetworkTypeMonitor {
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * CopyOnWriteArrayList iterates over a snapshot, which lets the notify loop and
     * removeStaleCallbacks remove dead entries while they iterate.
     */
    private val listeners = CopyOnWriteArrayList<WeakReference<NetworkUtils.Callback>>()

    @GuardedBy("lock")
    private var currentType: NetworkType = NetworkType.NETWORK_TYPE_UNKNOWN
    private val lock = Any()

    fun getCurrentType(): NetworkType =
        synchronized(lock) {
            currentType
        }

    fun toNetworkType(networkInfo: NetworkInfo): NetworkType {
        // Any subtype without a case maps to CELLULAR_UNKNOWN rather than UNKNOWN, so callers can
        // still tell that the link is mobile.
        return when (networkInfo.subtype) {
            TelephonyManager.NETWORK_TYPE_GPRS -> return NetworkType.NETWORK_TYPE_2G
            TelephonyManager.NETWORK_TYPE_EDGE -> return NetworkType.NETWORK_TYPE_2G
            TelephonyManager.NETWORK_TYPE_UMTS -> return NetworkType.NETWORK_TYPE_3G
            TelephonyManager.NETWORK_TYPE_HSDPA -> return NetworkType.NETWORK_TYPE_3G
            TelephonyManager.NETWORK_TYPE_HSUPA -> return NetworkType.NETWORK_TYPE_3G
            TelephonyManager.NETWORK_TYPE_HSPA -> return NetworkType.NETWORK_TYPE_3G
            TelephonyManager.NETWORK_TYPE_CDMA -> return NetworkType.NETWORK_TYPE_2G
            TelephonyManager.NETWORK_TYPE_EVDO_0 -> return NetworkType.NETWORK_TYPE_3G
            TelephonyManager.NETWORK_TYPE_EVDO_A -> return NetworkType.NETWORK_TYPE_3G
            TelephonyManager.NETWORK_TYPE_1xRTT -> return NetworkType.NETWORK_TYPE_2G
            TelephonyManager.NETWORK_TYPE_EVDO_B -> return NetworkType.NETWORK_TYPE_3G
            TelephonyManager.NETWORK_TYPE_EHRPD -> return NetworkType.NETWORK_TYPE_3G
            TelephonyManager.NETWORK_TYPE_HSPAP -> return NetworkType.NETWORK_TYPE_3G
            TelephonyManager.NETWORK_TYPE_IDEN -> return NetworkType.NETWORK_TYPE_2G
            TelephonyManager.NETWORK_TYPE_TD_SCDMA -> return NetworkType.NETWORK_TYPE_3G
            TelephonyManager.NETWORK_TYPE_LTE -> return NetworkType.NETWORK_TYPE_4G
            TelephonyManager.NETWORK_TYPE_IWLAN -> return NetworkType.NETWORK_TYPE_WIFI
            // NR maps to standalone 5G only from API 29; below that it gives UNKNOWN.
            TelephonyManager.NETWORK_TYPE_NR -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                NetworkType.NETWORK_TYPE_5G_SA
            } else {
                NetworkType.NETWORK_TYPE_UNKNOWN
            }
            else -> NetworkType.NETWORK_TYPE_CELLULAR_UNKNOWN
        }
    }

    @RequiresApi(31)
    fun registerDisplayCallback(context: Context) {
        // A missing telephony manager fails checkNotNull. Like any other RuntimeException from
        // registration, it makes the type fall back to 4G, the value detection had already found.
        try {
            val manager = Preconditions.checkNotNull(DeviceUtils.getTelephonyManager(context))
            val callback = TelephonyDisplayCallback(manager)
            manager.registerTelephonyCallback(context.mainExecutor, callback)
        } catch (e: RuntimeException) {
            setCurrentType(NetworkType.NETWORK_TYPE_4G)
        }
    }

    fun addCallback(callback: NetworkUtils.Callback) {
        removeStaleCallbacks()

        listeners.add(WeakReference(callback))
        // A new callback gets the current type once on the main thread even if no change ever
        // happens. Later changes reach it on whichever thread calls setCurrentType.
        mainHandler.post { notifyCallbackWithCurrentType(callback) }
    }

    fun setCurrentType(type: NetworkType) {
        synchronized(lock) {
            // Setting the same type again returns early, so there is no breadcrumb and no
            // callback.
            if (currentType == type) {
                return
            }
            InspectorManager.getEventHub().addBreadcrumb(
                EventBreadcrumb(
                    "network",
                    "device.event",
                    mapOf(
                        "oldType" to currentType.toEventValue(),
                        "newType" to type.toEventValue(),
                    ),
                ),
            )

            currentType = type
        }

        // 리스너에 변경된 네트워크 타입 알림
        for (callback in listeners) {
            val cb = callback.get()
            if (cb != null) {
                cb.onNetworkTypeChanged(type)
            } else {
                listeners.remove(callback) // 가비지가 된 객체 제거
            }
        }
    }

    fun detectNetworkType(context: Context): NetworkType {
        // No connectivity manager gives UNKNOWN, a missing or disconnected active network gives
        // OFFLINE, and any exception while reading it gives UNKNOWN.
        val manager = DeviceUtils.getConnectivityManager(context) ?: return NetworkType.NETWORK_TYPE_UNKNOWN
        return try {
            val networkInfo = manager.activeNetworkInfo
            if (networkInfo == null || !networkInfo.isConnected) {
                return NetworkType.NETWORK_TYPE_OFFLINE
            }
            when (networkInfo.type) {
                ConnectivityManager.TYPE_MOBILE -> toNetworkType(networkInfo)
                ConnectivityManager.TYPE_WIFI -> NetworkType.NETWORK_TYPE_WIFI
                ConnectivityManager.TYPE_ETHERNET -> NetworkType.NETWORK_TYPE_ETHERNET
                ConnectivityManager.TYPE_VPN -> NetworkType.NETWORK_TYPE_VPN
                // DUN and HIPRI are mobile data links, so they share the subtype mapping with
                // TYPE_MOBILE. WiMAX counts as 4G.
                ConnectivityManager.TYPE_MOBILE_DUN -> toNetworkType(networkInfo)
                ConnectivityManager.TYPE_MOBILE_HIPRI -> toNetworkType(networkInfo)
                ConnectivityManager.TYPE_WIMAX -> NetworkType.NETWORK_TYPE_4G
                else -> NetworkType.NETWORK_TYPE_OTHER
            }
        } catch (t: Throwable) {
            NetworkType.NETWORK_TYPE_UNKNOWN
        }
    }

    /** 현재 네트워크 타입을 감지해 설정하며, API 31 이상에서 4G이면 표시 정보로 다시 확인 */
    fun refreshNetworkType(context: Context) {
        val type = detectNetworkType(context)
        // Example: on API 33 with an LTE link, detection gives 4G, so nothing is stored yet and
        // the display callback chooses between 4G and 5G NSA. On API 30 the 4G is stored at once.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.S) || type != NetworkType.NETWORK_TYPE_4G) {
            setCurrentType(type)
        } else {
            registerDisplayCallback(context)
        }
    }

    @Suppress("ReturnCount")
    private fun removeStaleCallbacks() {
        for (callback in listeners) {
            val cb = callback.get()
            if (cb == null) {
                listeners.remove(callback)
            }
        }
    }

    private fun notifyCallbackWithCurrentType(callback: NetworkUtils.Callback) {
        callback.onNetworkTypeChanged(getCurrentType())
    }

    @RequiresApi(31)
    private class TelephonyDisplayCallback(private val manager: TelephonyManager) :
        TelephonyCallback(),
        TelephonyCallback.DisplayInfoListener {
        override fun onDisplayInfoChanged(telephonyDisplayInfo: TelephonyDisplayInfo) {
            // The NR NSA, NSA mmWave and NR advanced overrides all count as 5G NSA; any other
            // override leaves the type at 4G.
            val type = telephonyDisplayInfo.overrideNetworkType
            val is5gNsa =
                (
                    type == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA ||
                        type == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA_MMWAVE ||
                        type == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED
                )
            setCurrentType(if (is5gNsa) NetworkType.NETWORK_TYPE_5G_NSA else NetworkType.NETWORK_TYPE_4G)
            // The callback unregisters itself after its first event, so each refresh applies only
            // one display update.
            manager.unregisterTelephonyCallback(this)
        }
    }
}
