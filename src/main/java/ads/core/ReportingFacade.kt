package ads.core

import android.app.Activity
import app.ads.AdInfo
import app.ads.AppInfo
import app.ads.DeviceInfo
import com.naver.ads.deferred.Deferred
import com.naver.ads.internal.InspectorManager2
import com.naver.ads.internal.AdsInitializer
import report.ErrorCategory

/**
 * Each member only forwards to AdsInitializer or InspectorManager2, adding no logic of its own.
 */
object ReportingFacade {
	@JvmStatic
	fun getInitializationDeferred(): Deferred<AdInfo> = AdsInitializer.d()

	@JvmStatic
	fun getAdsInfo(): AdInfo = AdsInitializer.f()

	fun getRuntimeConfig(): AppInfo = AdsInitializer.e()

	fun getLogSink(): DeviceInfo = AdsInitializer.g()

	fun getEventSink(): DeviceInfo = AdsInitializer.h()

	@JvmStatic
	fun logError(
		errorCategory: ErrorCategory,
		th: Throwable,
		data: Map<String, String>,
	) {
		InspectorManager2.p(errorCategory, th, data)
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
		InspectorManager2.l(message, data)
	}

	@JvmStatic
	fun logMessage(
		message: String,
		vararg data: Pair<String, String>,
	) {
		logMessage(message, mapOf(*data))
	}

	@JvmStatic
	fun getCurrentActivity(): Activity? = AdsInitializer.k()

	@JvmStatic
	fun getSdkVersion(): String = AdsInitializer.i()
}
