/*
 * Answers connectivity questions about the active network by checking the transports in its
 * NetworkCapabilities. Each method returns false for a null context, when there is no active
 * network, or when the capability lookup throws.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object NetworkUtil {

	fun isNetworkAvailable(context: Context?): Boolean {
		if (context == null) return false
		val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
		return try {
			val nc = cm.getNetworkCapabilities(cm.activeNetwork)
			nc?.let {
				// A VPN transport also counts as available. An active network that has only
				// another transport, such as Ethernet, gives false.
				it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
				it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
				it.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
			} ?: false
		} catch (_: Exception) { false }
	}

	fun isCellular(context: Context?): Boolean {
		if (context == null) return false
		val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
		return try {
			val nc = cm.getNetworkCapabilities(cm.activeNetwork)
			nc?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ?: false
		} catch (_: Exception) { false }
	}

	fun isWifi(context: Context?): Boolean {
		if (context == null) return false
		val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
		return try {
			val nc = cm.getNetworkCapabilities(cm.activeNetwork)
			nc?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
		} catch (_: Exception) { false }
	}
}
