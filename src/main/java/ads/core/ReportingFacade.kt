/*
 * Gives ad-SDK state (initialization deferred, ad, app and device info, current activity, SDK
 * version) and error or normal logging through one Kotlin object. The vararg log overloads build a
 * map from their pairs and call the map overloads.
 */
package ads.core

import android.app.Activity
import app.ads.AdInfo
import app.ads.AppInfo
import app.ads.DeviceInfo
import com.naver.ads.deferred.Deferred
import com.naver.ads.internal.InspectorManager
import com.naver.ads.internal.AdsInitializer
import errors.ErrorCategory

/**
 * Each member only forwards to AdsInitializer or InspectorManager, adding no logic of its own.
 */
object ReportingFacade {
	@JvmStatic
	fun getInitializationDeferred(): Deferred<AdInfo> = AdsInitializer.loadAdInfo()

	@JvmStatic
	fun getAdsInfo(): AdInfo = AdsInitializer.getAdInfo()

	fun getAppInfo(): AppInfo = AdsInitializer.getAppInfo()

	fun getDeviceInfo(): DeviceInfo = AdsInitializer.getDeviceInfo()

	fun resolveDeviceInfo(): DeviceInfo = AdsInitializer.resolveDeviceInfo()

	@JvmStatic
	fun logError(
		errorCategory: ErrorCategory,
		th: Throwable,
		data: Map<String, String>,
	) {
		InspectorManager.reportErrorLog(errorCategory, th, data)
	}

	@JvmStatic
	fun logError(
		errorCategory: ErrorCategory,
		th: Throwable,
		vararg data: Pair<String, String>,
	) {
		// mapOf keeps the last value when two pairs share a key, so duplicate keys collapse;
		// passing no pairs sends an empty map.
		logError(errorCategory, th, mapOf(*data))
	}

	@JvmStatic
	fun logMessage(
		message: String,
		data: Map<String, String>,
	) {
		InspectorManager.reportNormalLog(message, data)
	}

	@JvmStatic
	fun logMessage(
		message: String,
		vararg data: Pair<String, String>,
	) {
		logMessage(message, mapOf(*data))
	}

	@JvmStatic
	fun getCurrentActivity(): Activity? = AdsInitializer.activityOrNull()

	@JvmStatic
	fun getSdkVersion(): String = BuildConfig.VERSION_NAME
}
