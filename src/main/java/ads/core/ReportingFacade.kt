package ads.core

import android.app.Activity
import app.ads.AdInfo
import app.ads.AppInfo
import app.ads.DeviceInfo
import com.naver.ads.deferred.l_2
import com.naver.ads.internal.g_2
import com.naver.ads.internal.h_2
import report.ErrorCategory

/**
 * Each member only forwards to h_2 or g_2, adding no logic of its own.
 */
object ReportingFacade {
	@JvmStatic
	fun getInitializationDeferred(): l_2<AdInfo> = h_2.d()

	@JvmStatic
	fun getAdsInfo(): AdInfo = h_2.f()

	fun getRuntimeConfig(): AppInfo = h_2.e()

	fun getLogSink(): DeviceInfo = h_2.g()

	fun getEventSink(): DeviceInfo = h_2.h()

	@JvmStatic
	fun logError(
		errorCategory: ErrorCategory,
		th: Throwable,
		data: Map<String, String>,
	) {
		g_2.p(errorCategory, th, data)
	}

	@JvmStatic
	fun logError(
		errorCategory: ErrorCategory,
		th: Throwable,
		vararg data: Pair<String, String>,
	) {
		// mapOf keeps the last value when a key repeats among the pairs.
		logError(errorCategory, th, mapOf(*data))
	}

	@JvmStatic
	fun logMessage(
		message: String,
		data: Map<String, String>,
	) {
		g_2.l(message, data)
	}

	@JvmStatic
	fun logMessage(
		message: String,
		vararg data: Pair<String, String>,
	) {
		logMessage(message, mapOf(*data))
	}

	@JvmStatic
	fun getCurrentActivity(): Activity? = h_2.k()

	@JvmStatic
	fun getSdkVersion(): String = h_2.i()
}
