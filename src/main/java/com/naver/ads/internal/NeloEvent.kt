/*
 * Builds diagnostic log events of three kinds (crash, normal and error), saves each one as a JSON
 * file in internal storage, and later reads those files back grouped by upload URL. Each create
 * method hands a level-specific block to buildEvent. buildEvent waits for ad info to load, then
 * buildAndWriteEvent collects device, app and ad details into a request body, picks a free file
 * name, writes the file and returns the event. The file holds the same text that toString gives,
 * which is what fromJson parses when groupByUrl reloads the files. Parcelable support lets an
 * event be passed as a Parcel.
 */
package com.naver.ads.internal

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.WorkerThread
import com.naver.ads.NasLogger
import com.naver.ads.deferred.Deferred
import com.naver.ads.deferred.await
import com.naver.ads.deferred.toDeferred
import app.diagnostics.VpnMonitor
import com.naver.ads.util.Preconditions
import ads.core.NeloReportOptions
import app.diagnostics.DiagnosticHelper
import app.diagnostics.InternalFileHelper
import app.diagnostics.NasFlags
import diagnostics.causeToString
import errors.ErrorCategory
import app.ads.AdInfo
import java.io.File
import java.util.UUID
import org.json.JSONObject

/**
 * Holds the stored file name, the upload URL and the request body, which is pretty-printed JSON
 * text.
 */
data class NeloEvent(
    val fileName: String,
    val neloUrl: String,
    val requestBody: String,
) : Parcelable {

    /**
     * Writes the three fields under the envelope keys that fromJson reads back, so the two must
     * use the same keys.
     */
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put(KEY_FILE_NAME, fileName)
            put(KEY_NELO_URL, neloUrl)
            put(KEY_REQUEST_BODY, requestBody)
        }
    }

    override fun toString(): String {
        // Uses an indent of 2, and buildAndWriteEvent writes this exact text to disk, so any
        // change to the format here must still be readable by fromJson.
        return runCatching { toJson().toString(2) }
            .getOrElse { "Error forming toString output." }
    }

    companion object {
        private val LOG_TAG = NeloEvent::class.java.simpleName

        /**
         * These three keys make up the stored envelope; every other key below is a field inside
         * requestBody.
         */
        private const val KEY_FILE_NAME = "FILE_NAME"
        private const val KEY_NELO_URL = "NELO_URL"
        private const val KEY_REQUEST_BODY = "REQUEST_BODY"

        private const val KEY_TXT_TOKEN = "txtToken"
        private const val KEY_PROJECT_VERSION = "projectVersion"
        private const val KEY_PLATFORM = "platform"
        private const val KEY_LOG_LEVEL = "logLevel"
        private const val KEY_LOG_SOURCE = "logSource"
        private const val KEY_LOG_TIME = "logTime"
        private const val KEY_DMP_DATA = "DmpData"
        private const val KEY_NELO_SDK = "NeloSDK"
        private const val KEY_LOG_TYPE = "logType"
        private const val KEY_ULOG_ID = "@ulogId"
        private const val KEY_BODY = "body"
        private const val KEY_DEVICE_ID = "DeviceId"
        private const val KEY_USER_ID = "UserId"
        private const val KEY_NETWORK_TYPE = "NetworkType"
        private const val KEY_LOCALE = "Locale"
        private const val KEY_CARRIER = "Carrier"
        private const val KEY_ROOTED = "Rooted"
        private const val KEY_COUNTRY_CODE = "CountryCode"
        private const val KEY_EXCEPTION = "Exception"
        private const val KEY_CAUSE = "Cause"
        private const val KEY_BREADCRUMBS = "breadcrumbs"

        private const val KEY_ERROR_CATEGORY = "errorCategory"
        private const val KEY_PRIVATE_DNS_ACTIVE = "privateDnsActive"
        private const val KEY_PRIVATE_DNS_SERVER_NAME = "privateDnsServerName"
        private const val KEY_VPN_IN_USE = "vpnInUse"

        private const val KEY_SCREEN_WIDTH = "screenWidth"
        private const val KEY_SCREEN_HEIGHT = "screenHeight"
        private const val KEY_NAS_VERSION = "nasVersion"
        private const val KEY_APP_NAME = "appName"
        private const val KEY_APP_VERSION = "appVersion"
        private const val KEY_APP_PACKAGE_NAME = "appPackageName"
        private const val KEY_APP_INSTALLER_PACKAGE_NAME = "appInstallerPackageName"

        private const val KEY_AD_ID = "adId"
        private const val KEY_IS_EMULATOR = "isEmulator"
        private const val KEY_IS_LIMIT_AD_TRACKING_ENABLED = "isLimitAdTrackingEnabled"
        private const val KEY_APP_SET_ID = "appSetId"

        private const val KEY_DEVICE_MODEL = "DeviceModel"
        private const val KEY_MANUFACTURER = "manufacturer"

        private const val UNKNOWN_VALUE = "Unknown"

        /**
         * Returns a Deferred that gives the event once its file has been written; the Throwable
         * supplies the report, message and cause.
         */
        @JvmStatic
        fun createCrashLog(
            context: Context,
            neloReportOptions: NeloReportOptions,
            throwable: Throwable
        ): Deferred<NeloEvent> {
            // The "nelo_crash_log_" prefix also keeps crash file names apart from normal and error
            // files written in the same second.
            return buildEvent(neloReportOptions, "nelo_crash_log_") {
                put(KEY_LOG_LEVEL, "FATAL")
                put(KEY_LOG_SOURCE, "CrashDump")
                put(KEY_DMP_DATA, DiagnosticHelper.buildReport(context, throwable))
                put(KEY_BODY, throwable.message)
                put(KEY_CAUSE, throwable.causeToString())
                // Stores the breadcrumbs as the toString of whatever getBreadcrumbs returns, not
                // as a nested JSON value.
                put(
                    KEY_BREADCRUMBS,
                    InspectorManager.eventHubProperty.getBreadcrumbs().toString()
                )
            }
        }

        @JvmStatic
        fun createNormalLog(
            neloReportOptions: NeloReportOptions,
            message: String,
            data: Map<String, String>
        ): Deferred<NeloEvent> {
            // The block runs after all the base fields, so a key given here replaces a base one;
            // for example, a data entry "logTime" to "0" overwrites the real timestamp.
            return buildEvent(neloReportOptions, "nelo_normal_log_") {
                put(KEY_LOG_LEVEL, "DEBUG")
                put(KEY_BODY, message)
                // Entries in data are put after body, so a data key named "body" or "logLevel"
                // replaces the value set just above.
                for ((key, value) in data) put(key, value)
            }
        }

        @JvmStatic
        fun createErrorLog(
            neloReportOptions: NeloReportOptions,
            errorCategory: ErrorCategory,
            throwable: Throwable,
            data: Map<String, String>
        ): Deferred<NeloEvent> {
            return buildEvent(neloReportOptions, "nelo_error_log_") {
                put(KEY_LOG_LEVEL, "ERROR")
                put(KEY_ERROR_CATEGORY, errorCategory.value)
                // Unlike the crash log, the full stack trace text is stored here in addition to
                // the message and the cause.
                put(KEY_EXCEPTION, throwable.stackTraceToString())
                put(KEY_BODY, throwable.message)
                put(KEY_CAUSE, throwable.causeToString())
                put(
                    KEY_BREADCRUMBS,
                    InspectorManager.eventHubProperty.getBreadcrumbs().toString()
                )
                // Caller data is applied last, so it can override errorCategory, Exception or any
                // other key set before it.
                for ((key, value) in data) put(key, value)
            }
        }

        private fun buildEvent(
            neloReportOptions: NeloReportOptions,
            fileNamePrefix: String,
            block: JSONObject.() -> Unit
        ): Deferred<NeloEvent> {
            // The continuation receives the Deferred itself, and buildAndWriteEvent checks
            // isSuccessful on it rather than assuming the ad info loaded.
            return AdsInitializer
                .loadAdInfo()
                .continueWith { deferred -> buildAndWriteEvent(fileNamePrefix, neloReportOptions, block, deferred) }
        }

        private fun buildAndWriteEvent(
            fileNamePrefix: String,
            neloReportOptions: NeloReportOptions,
            block: JSONObject.() -> Unit,
            deferred: Deferred<AdInfo>,
        ): NeloEvent {
            // Falls back to getAdInfo when loading failed or produced a null result.
            val adInfo = (if (deferred.isSuccessful) deferred.result else null) ?: AdsInitializer.getAdInfo()
            val appInfo = AdsInitializer.getAppInfo()
            val deviceInfo = AdsInitializer.getDeviceInfo()
            val userId = NasFlags.nasUserId.value
            // An all-zero advertising id is treated as missing
            val deviceId = adInfo.adSource.takeUnless { it == "00000000-0000-0000-0000-000000000000" } ?: userId

            // The crawler can be absent; then privateDnsActive is false and the server name is
            // later written as Unknown.
            val privateDnsCrawler = InspectorManager.findPrivateDnsChangeCrawler()
            val privateDnsProperties = privateDnsCrawler?.getPrivateDnsProperties()
            val privateDnsActive = privateDnsProperties?.privateDnsActive ?: false
            val privateDnsServerName = privateDnsProperties?.privateDnsServerName

            // screenWidth and screenHeight come from deviceInfo.age and deviceInfo.yearOfBirth as
            // strings, or Unknown when those are null.
            val screenWidth = deviceInfo.age?.toString() ?: UNKNOWN_VALUE
            val screenHeight = deviceInfo.yearOfBirth?.toString() ?: UNKNOWN_VALUE

            // This one timestamp is used for both logTime and the file name, so the two match
            // unless that name is already taken (see below).
            val timeMills = System.currentTimeMillis()

            // Keys are filled in order: base fields, then neloReportOptions.extras, then block.
            // JSONObject.put replaces an existing key, so the later value wins; for example, an
            // extras entry "platform" replaces getAndroidVersion, and a block "body" would in turn
            // replace an extras "body".
            val requestBody = JSONObject().apply {
                put(KEY_TXT_TOKEN, neloReportOptions.neloTextToken)
                put(KEY_PROJECT_VERSION, neloReportOptions.projectVersion)
                put(KEY_PLATFORM, DiagnosticHelper.getAndroidVersion())
                put(KEY_LOG_TIME, timeMills)
                put(KEY_NELO_SDK, "http-sdk_0.0.1")
                put(KEY_LOG_TYPE, "nelo2-log")
                put(
                    KEY_ULOG_ID,
                    deviceId + "-" + UUID.randomUUID()
                )
                put(KEY_DEVICE_ID, deviceId)
                put(KEY_USER_ID, userId)
                // network_type - current network type
                put(KEY_NETWORK_TYPE, DiagnosticHelper.getNetworkLabel())
                put(KEY_LOCALE, deviceInfo.locale?.language ?: UNKNOWN_VALUE)
                // carrier - 	Cellular communications company
                put(KEY_CARRIER, deviceInfo.carrier?.takeIf { it.isNotBlank() } ?: UNKNOWN_VALUE)
                // rooted - 	Device rooted or not
                put(KEY_ROOTED, if (deviceInfo.isRooted()) "Rooted" else "Not Rooted")
                put(KEY_COUNTRY_CODE, deviceInfo.country ?: UNKNOWN_VALUE)
                put(KEY_DEVICE_MODEL, deviceInfo.connectionType)
                put(KEY_MANUFACTURER, deviceInfo.sessionInfo)
                put(KEY_NAS_VERSION, "1.13.12")
                put(KEY_APP_NAME, appInfo.name)
                put(KEY_APP_VERSION, appInfo.version)
                put(KEY_APP_PACKAGE_NAME, appInfo.bundleId)
                put(KEY_APP_INSTALLER_PACKAGE_NAME, appInfo.platform)
                put(KEY_IS_EMULATOR, deviceInfo.density)
                // The raw adSource is stored here, unlike DeviceId, which falls back to userId.
                put(KEY_AD_ID, adInfo.adSource ?: UNKNOWN_VALUE)
                put(KEY_IS_LIMIT_AD_TRACKING_ENABLED, adInfo.isTrackingLimited)
                put(KEY_APP_SET_ID, adInfo.adId ?: UNKNOWN_VALUE)
                put(KEY_PRIVATE_DNS_ACTIVE, privateDnsActive)
                put(KEY_PRIVATE_DNS_SERVER_NAME, privateDnsServerName ?: UNKNOWN_VALUE)
                put(KEY_VPN_IN_USE, VpnMonitor.isVpnInUse())
                put(KEY_SCREEN_WIDTH, screenWidth)
                put(KEY_SCREEN_HEIGHT, screenHeight)
                for ((key, value) in neloReportOptions.extras) put(key, value)
                block()
            }.toString(2)

            // Uses whole seconds, for example 12345678 ms gives "nelo_crash_log_12345.json". A name
            // already taken by an event of the same type moves on to the next free second.
            var fileSeconds = timeMills / 1000
            // Checks each candidate name until getFile returns null. For example, if 12345 and
            // 12346 are already taken, the loop stops at 12347, while logTime still holds the
            // original milliseconds.
            while (InternalFileHelper.getFile(fileNamePrefix + fileSeconds + ".json") != null) fileSeconds++
            val fileName = fileNamePrefix + fileSeconds + ".json"
            val neloEvent = NeloEvent(
                fileName = fileName,
                neloUrl = neloReportOptions.neloUrl,
                requestBody = requestBody
            )

            // Waits for the write to finish. Any result other than true, whether false or null,
            // makes check throw IllegalStateException with the file name, so no event is returned
            // for an unsaved file.
            check(
                InternalFileHelper
                    .writeFile(fileName, neloEvent.toString())
                    .toDeferred()
                    .await() == true,
            ) { "Failed to write the crash event file. fileName: $fileName" }

            return neloEvent
        }

        /**
         * getString throws when a key is missing; that case, like any other failure, is logged as
         * a warning and turned into a null return.
         */
        @JvmStatic
        fun fromJson(jsonObject: JSONObject): NeloEvent? {
            return runCatching {
                NeloEvent(
                    fileName = jsonObject.getString(KEY_FILE_NAME),
                    neloUrl = jsonObject.getString(KEY_NELO_URL),
                    requestBody = jsonObject.getString(KEY_REQUEST_BODY),
                )
            }.onFailure {
                NasLogger.warn(LOG_TAG, "Failed to unmarshall NeloEvent. ${it.message}")
            }.getOrNull()
        }

        @JvmStatic
        @WorkerThread
        fun groupByUrl(files: List<File>): Map<String, List<NeloEvent>> {
            // This check runs before any file is read.
            Preconditions.checkNotMainThread()
            // Only each File's name is passed to readJson. A file is dropped if readJson gives
            // null for it or fromJson can't parse it. Within each URL group, events keep the order
            // of the input list.
            return files.mapNotNull { file ->
                InternalFileHelper.readJson(file.name)?.let { fromJson(it) }
            }.groupBy { it.neloUrl }
        }

        /**
         * Exposed as a JVM static field named CREATOR, which is the form the Parcelable mechanism
         * looks for.
         */
        @JvmField
        val CREATOR = NeloEventCreator()
    }

    /**
     * The write order here (fileName, neloUrl, requestBody) must match the read order in
     * createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(fileName)
        out.writeString(neloUrl)
        out.writeString(requestBody)
    }

    override fun describeContents(): Int = 0

    class NeloEventCreator : Parcelable.Creator<NeloEvent> {
        /**
         * Reads the strings in the same order writeToParcel wrote them; the !! throws
         * NullPointerException if any of them is null.
         */
        override fun createFromParcel(parcel: Parcel): NeloEvent {
            return NeloEvent(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Returns an array of the requested size with every slot null, as Parcelable.Creator
         * expects.
         */
        override fun newArray(size: Int): Array<out NeloEvent?> {
            return arrayOfNulls(size)
        }
    }
}
