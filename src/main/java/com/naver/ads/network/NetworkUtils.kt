package com.naver.ads.network

import app.diagnostics.NetworkTypeMonitor
import connectivity.NetworkType

/** The device's current network type, as kept up to date by [NetworkTypeMonitor]. */
object NetworkUtils {

    @JvmStatic
    fun currentNetworkType(): NetworkType = NetworkTypeMonitor.getCurrentType()

    @JvmStatic
    fun getNetworkType(): NetworkType = currentNetworkType()

    @JvmStatic
    fun addCallback(callback: Callback) = NetworkTypeMonitor.addCallback(callback)

    interface Callback {
        fun onNetworkTypeChanged(networkType: NetworkType)
    }
}
