/*
 * Takes one snapshot of device facts in create and serves them through the DeviceInfo getters. Any
 * failure while building gives null instead of an object, while the location flag and storage
 * reading each fall back on their own. Consent and personal fields are fixed, the time zone is
 * read live, and the session is shared by all instances.
 */
package com.naver.ads.internal

import android.content.Context
import android.location.Location
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import app.ads.DeviceInfo
import app.diagnostics.NasFlags
import app.diagnostics.NetworkTypeMonitor
import com.naver.ads.util.DeviceUtils
import com.naver.ads.util.Preconditions
import java.io.File
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import session.SessionInfo

/** The device facts sent with ad and report requests, read once from the device. */
internal class DeviceInfoImpl(
    private val locale: Locale? = null,
    private val location: Location? = null,
    private val screenWidth: Int? = null,
    private val screenHeight: Int? = null,
    private val carrier: String? = null,
    private val density: Float? = null,
    private val connectionType: Int? = null,
    private val batteryLevel: Int? = null,
    private val storageFree: Int? = null,
    private val rooted: Boolean = false,
) : DeviceInfo {
    /**
     * Consent and the personal fields (age, gender, birth month and year) are fixed at false or
     * null, whatever the device.
     */
    override fun isConsentGiven(): Boolean = false
    override fun getAge(): Int? = null
    override fun getGenderCode(): String? = null
    override fun getBirthMonth(): Int? = null
    /**
     * Region code and country both give the locale's country, so they are equal, and null when no
     * locale was read.
     */
    override fun getRegionCode(): String? = locale?.country
    /**
     * Unlike the other getters, read from the default time zone at each call rather than captured
     * in create.
     */
    override fun getTimeZone(): String? = TimeZone.getDefault().id
    override fun getYearOfBirth(): Int? = null
    override fun getCountry(): String? = locale?.country
    override fun getLanguage(): String? = locale?.language
    override fun getLocale(): Locale? = locale
    override fun getLocation(): Location? = location
    override fun getScreenWidth(): Int? = screenWidth
    override fun getScreenHeight(): Int? = screenHeight
    override fun getCarrier(): String? = carrier
    override fun getDensity(): Float? = density
    override fun isRooted(): Boolean = rooted
    override fun getConnectionType(): Int? = connectionType
    override fun getSessionInfo(): SessionInfo = SESSION
    override fun getBatteryLevel(): Int? = batteryLevel
    override fun getStorageFree(): Int? = storageFree

    companion object {
        /**
         * The random id and start time are made once, when the companion is initialized, so every
         * instance in the process reports the same session.
         */
        private val SESSION = SessionInfo(UUID.randomUUID().toString(), System.currentTimeMillis())

        private val SU_PATHS = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su")

        @JvmStatic
        fun create(context: Context): DeviceInfo? {
            // Any exception while building turns the whole result into null, so callers must
            // handle a missing DeviceInfo.
            return runCatching {
                // A failure reading the flag counts as not allowed, which keeps location null.
                val allowLocation = runCatching { NasFlags.allowToCollectLocation.value }.getOrDefault(false)
                // Battery is the capacity percent, or null when the service isn't a
                // BatteryManager. Free storage is available bytes on the data partition divided by
                // 1024*1024 and truncated to Int, for example 3,221,225,472 bytes gives 3072, or
                // null if StatFs throws. Rooted means the build tags contain test-keys or any of
                // the three su paths exists. Connection type is the ordinal of the current network
                // type.
                DeviceInfoImpl(
                    locale = DeviceUtils.getLocale(context),
                    location = if (allowLocation && Preconditions.hasLocationPermission(context)) {
                        // Reached only when the flag allows collection and the app holds location
                        // permission.
                        DeviceUtils.getLastKnownLocation(context)
                    } else {
                        null
                    },
                    screenWidth = DeviceUtils.getScreenWidthPx(context),
                    screenHeight = DeviceUtils.getScreenHeightPx(context),
                    carrier = DeviceUtils.getNetworkOperatorName(context),
                    density = DeviceUtils.getDisplayDensity(context),
                    connectionType = NetworkTypeMonitor.getCurrentType().ordinal,
                    batteryLevel = (context.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager)
                        ?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY),
                    storageFree = runCatching {
                        (StatFs(Environment.getDataDirectory().path).availableBytes / (1024 * 1024)).toInt()
                    }.getOrNull(),
                    rooted = Build.TAGS?.contains("test-keys") == true || SU_PATHS.any { File(it).exists() },
                )
            }.getOrNull()
        }
    }
}
