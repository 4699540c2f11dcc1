/*
 * Reads device, display, locale, location, package and system-service facts from an Android
 * Context, and most lookups return null instead of throwing when a value can't be obtained. Pixel
 * sizes come from the resources' display metrics or, for the real screen size, from the window
 * manager. The dp variants pass those pixels through pxToDp. Several lookups branch on
 * Build.VERSION.SDK_INT to use the newer framework call where it exists. The other methods reach
 * Resources and DisplayMetrics only through the VisibleForTesting accessors at the end.
 */
package com.naver.ads.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Surface
import android.view.WindowManager

import androidx.annotation.VisibleForTesting

import com.naver.ads.NasLogger

import java.util.Locale

object DeviceUtils {

    /**
     * Tag passed to NasLogger when a location lookup fails.
     */
    private val LOG_TAG = DeviceUtils::class.java.simpleName

    /**
     * Converts the display-metrics width with pxToDp; the non-null assertion holds because a
     * non-null pixel width can only come from a non-null context.
     */
    @JvmStatic
    fun getScreenWidthDp(context: Context?) = getScreenWidthPx(context)?.let { dp -> pxToDp(context!!, dp.toFloat()) }

    /**
     * Height counterpart of getScreenWidthDp, with the same non-null reasoning.
     */
    @JvmStatic
    fun getScreenHeightDp(context: Context?) = getScreenHeightPx(context)?.let { dp -> pxToDp(context!!, dp.toFloat()) }

    /**
     * Returns a Configuration.ORIENTATION_* value, or null if reading the resources throws.
     */
    @JvmStatic
    fun getOrientation(context: Context): Int? {
        return try {
            getResources(context).configuration.orientation
        } catch (throwable: Throwable) {
            null
        }
    }

    /**
     * Combines the configuration's portrait/landscape flag with the Activity's display rotation
     * into an ActivityInfo.SCREEN_ORIENTATION_* value; a non-Activity context or an undefined
     * orientation gives null. For example, landscape with ROTATION_270 gives REVERSE_LANDSCAPE,
     * and portrait with ROTATION_0 gives PORTRAIT.
     */
    @JvmStatic
    fun getScreenOrientation(context: Context): Int? {
        val displayRotation = getDisplayRotation(context)
        if (displayRotation != null) {
            return when (getResources(context).configuration.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> if (displayRotation == Surface.ROTATION_90 || displayRotation == Surface.ROTATION_180) ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                Configuration.ORIENTATION_LANDSCAPE -> if (displayRotation == Surface.ROTATION_180 || displayRotation == Surface.ROTATION_270) ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                else -> null
            }
        }
        return null
    }

    /**
     * Only an Activity carries a requested orientation; any other context yields null.
     */
    @JvmStatic
    fun getRequestedOrientation(context: Context): Int? {
        return if (context is Activity) {
            context.requestedOrientation
        } else null
    }

    /**
     * Does nothing for a non-Activity context.
     */
    @JvmStatic
    fun setRequestedOrientation(context: Context, orientation: Int) {
        if (context is Activity) {
            context.requestedOrientation = orientation
        }
    }

    /**
     * Returns null when permission is missing, when there is no LocationManager, when no provider
     * is enabled with a fix, or when the lookup throws; failures are logged at info level.
     */
    @JvmStatic
    @SuppressLint("MissingPermission")
    fun getLastKnownLocation(context: Context?): Location? {
        if (!Preconditions.hasLocationPermission(context)) {
            return null
        }
        return try {
            val locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            // Falls back to the network provider when the GPS provider has no location.
            locationManager?.let {
                getLocationForProvider(locationManager, LocationManager.GPS_PROVIDER) ?: getLocationForProvider(locationManager, LocationManager.NETWORK_PROVIDER)
            }
        } catch (e: Throwable) {
            NasLogger.info(LOG_TAG, "Failed to retrieve location. $e")
            null
        }
    }

    /**
     * A disabled provider is not queried and yields null.
     */
    @SuppressLint("MissingPermission")
    private fun getLocationForProvider(locationManager: LocationManager, provider: String): Location? {
        return if (locationManager.isProviderEnabled(provider)) {
            locationManager.getLastKnownLocation(provider)
        } else {
            null
        }
    }

    @JvmStatic
    fun getCountryCode(context: Context?) = getLocale(context)?.country

    @JvmStatic
    fun getLanguageCode(context: Context?) = getLocale(context)?.language

    /**
     * On API 24+ uses the first entry of the locale list, before that the single deprecated
     * locale; a null context gives null.
     */
    @JvmStatic
    fun getLocale(context: Context?): Locale? {
        val configuration = getResourcesOrNull(context)?.configuration
        configuration?.let {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.locales[0]
            } else {
                configuration.locale
            }
        }
        return null
    }

    /**
     * Defaults to the calling app's own package with no flags. API 33+ wraps the flags as a long
     * in PackageInfoFlags, while older versions truncate them to int. Any failure, including an
     * unknown package name, returns null.
     */
    @JvmStatic
    @SuppressLint("NewApi")
    @JvmOverloads
    fun getPackageInfo(context: Context, flags: Number = 0, packageName: String = context.packageName): PackageInfo? {
        val packageManager = context.packageManager
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
            } else {
                packageManager.getPackageInfo(packageName, flags.toInt())
            }
        } catch (throwable: Throwable) {
            null
        }
    }

    @JvmStatic
    fun getDisplayDensity(context: Context?) = getDisplayMetricsOrNull(context)?.density

    @JvmStatic
    fun getScreenHeightPx(context: Context?) = getDisplayMetricsOrNull(context)?.heightPixels

    @JvmStatic
    fun getScreenWidthPx(context: Context?) = getDisplayMetricsOrNull(context)?.widthPixels

    /**
     * Physical display height in pixels, from maximumWindowMetrics on API 30+ and
     * Display.getRealSize before that, rather than from the resources' display metrics used by
     * getScreenHeightPx.
     */
    @JvmStatic
    fun getRealScreenHeight(context: Context?): Int? {
        val windowManager = getWindowManager(context) ?: return null
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.maximumWindowMetrics.bounds.height()
        } else {
            Point().also { windowManager.defaultDisplay.getRealSize(it) }.y
        }
    }

    /**
     * A null context returns early; otherwise the pixel height goes through pxToDp.
     */
    @JvmStatic
    fun getRealScreenHeightDp(context: Context?): Int? {
        context ?: return null
        return getRealScreenHeight(context)?.let { height -> pxToDp(context, height.toFloat()) }
    }

    /**
     * Width counterpart of getRealScreenHeight, with the same version split.
     */
    @JvmStatic
    fun getRealScreenWidth(context: Context?): Int? {
        val windowManager = getWindowManager(context) ?: return null
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.maximumWindowMetrics.bounds.width()
        } else {
            Point().also { windowManager.defaultDisplay.getRealSize(it) }.x
        }
    }

    @JvmStatic
    fun getRealScreenWidthDp(context: Context?): Int? {
        context ?: return null
        return getRealScreenWidth(context)?.let { width -> pxToDp(context, width.toFloat()) }
    }

    /**
     * Reads the Surface.ROTATION_* of the Activity's display; a non-Activity context gives null on
     * every API level.
     */
    @JvmStatic
    fun getDisplayRotation(context: Context): Int? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            (context as? Activity)?.display?.rotation
        } else {
            (context as? Activity)?.let { it.windowManager.defaultDisplay.rotation }
        }
    }

    /**
     * On API 30+ reads installingPackageName from InstallSourceInfo, on older versions uses the
     * deprecated getter; exceptions reach the caller.
     */
    @JvmStatic
    @SuppressLint("NewApi")
    fun getInstallerPackageName(context: Context): String? {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
            } else {
                context.packageManager.getInstallerPackageName(context.packageName)
            }
        } catch (throwable: Throwable) {
            throw throwable
        }
    }

    /**
     * Scales by display density through TypedValue.applyDimension, e.g. 16 dp at density 2.625 is
     * 42.0 px.
     */
    @JvmStatic
    fun dpToPxFloat(context: Context, dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics(context))
    }

    /**
     * Truncates toward zero, e.g. 7 dp at density 2.625 is 18.375 and becomes 18.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        return dpToPxFloat(context, dp).toInt()
    }

    /**
     * Adds 0.5 after dividing so that pxToDp's truncation rounds to nearest: 1080 px at density
     * 2.625 is 411.43, plus 0.5 gives 411.93.
     */
    @JvmStatic
    fun pxToDpFloat(context: Context, px: Float): Float {
        return px / getDisplayMetrics(context).density + 0.5f
    }

    /**
     * 1080 px at density 2.625 gives 411, while 1081 px (411.81 + 0.5) gives 412.
     */
    @JvmStatic
    fun pxToDp(context: Context, px: Float): Int {
        return pxToDpFloat(context, px).toInt()
    }

    /**
     * Heuristic check of the Build brand, device, fingerprint, hardware, model, manufacturer and
     * product strings for emulator markers; any single match returns true, and an exception
     * returns false.
     */
    @JvmStatic
    fun isEmulator(): Boolean {
        return try {
            Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                    || Build.FINGERPRINT.let {
                it.startsWith("generic")
                        || it.startsWith("unknown")
            }
                    || Build.HARDWARE.let {
                it.contains("goldfish")
                        || it.contains("ranchu")
            }
                    || Build.MODEL.let {
                it.contains("google_sdk")
                        || it.contains("Emulator")
                        || it.contains("Android SDK built for x86")
            }
                    || Build.MANUFACTURER.contains("Genymotion")
                    || Build.PRODUCT.let {
                it.contains("sdk_google")
                        || it.contains("google_sdk")
                        || it.contains("sdk_x86")
                        || it.contains("vbox86p")
                        || it.contains("emulator")
                        || it.contains("simulator")
            }
        } catch (throwable: Throwable) {
            false
        }
    }

    /**
     * True when at least one activity matches the intent; a query that throws counts as
     * unresolvable.
     */
    @JvmStatic
    @SuppressLint("QueryPermissionsNeeded")
    fun isIntentResolvable(context: Context, intent: Intent): Boolean {
        return try {
            val activities = context.packageManager.queryIntentActivities(intent, 0)
            activities.isNotEmpty()
        } catch (throwable: Throwable) {
            false
        }
    }

    /**
     * Null when the service lookup does not return an ActivityManager.
     */
    @JvmStatic
    fun getActivityManager(context: Context): ActivityManager? =
        context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

    /**
     * Unlike getPackageInfo, this throws NameNotFoundException instead of returning null; flags
     * are converted the same way for each API level.
     */
    @JvmStatic
    @SuppressLint("NewApi")
    @Throws(PackageManager.NameNotFoundException::class)
    fun getApplicationInfo(context: Context, flags: Number): ApplicationInfo {
        val pm = context.packageManager
        val packageName = context.packageName
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pm.getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(flags.toLong()))
        } else {
            pm.getApplicationInfo(packageName, flags.toInt())
        }
    }

    /**
     * Resolves the label through the PackageManager, so a label defined as a string resource comes
     * back as text.
     */
    @JvmStatic
    fun getAppLabel(context: Context): String {
        val pm = context.packageManager
        val applicationInfo = context.applicationInfo
        return applicationInfo.loadLabel(pm).toString()
    }

    /**
     * Fills a fresh MemoryInfo from the ActivityManager; null when the service is missing or the
     * call throws.
     */
    @JvmStatic
    fun getMemoryInfo(context: Context): ActivityManager.MemoryInfo? {
        return try {
            val am = getActivityManager(context)
            am?.let {
                val memoryInfo = ActivityManager.MemoryInfo()
                am.getMemoryInfo(memoryInfo)
                memoryInfo
            }
        } catch (throwable: Throwable) {
            null
        }
    }

    @JvmStatic
    fun getConnectivityManager(context: Context?): ConnectivityManager? =
        context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    /**
     * Null for a null context or a missing telephony service; otherwise returns the operator name
     * as the TelephonyManager reports it.
     */
    @JvmStatic
    fun getNetworkOperatorName(context: Context?): String? {
        val telephonyManager = getTelephonyManager(context) ?: return null
        return telephonyManager.networkOperatorName
    }

    @JvmStatic
    fun getTelephonyManager(context: Context?): TelephonyManager? =
        context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

    @JvmStatic
    fun getWindowManager(context: Context?): WindowManager? =
        context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager

    /**
     * Non-null accessor; callers that may hold a null context use getResourcesOrNull.
     */
    @VisibleForTesting
    fun getResources(context: Context): Resources = context.resources

    @VisibleForTesting
    fun getResourcesOrNull(context: Context?): Resources? = context?.resources

    /**
     * These metrics follow the app's current resources, unlike the window-manager sizes used by
     * getRealScreenHeight and getRealScreenWidth.
     */
    @VisibleForTesting
    fun getDisplayMetrics(context: Context): DisplayMetrics = getResources(context).displayMetrics

    @VisibleForTesting
    fun getDisplayMetricsOrNull(context: Context?): DisplayMetrics? {
        return getResourcesOrNull(context)?.displayMetrics
    }
}
