/*
 * Builds a plain-text diagnostic report for a throwable and offers small labelling helpers.
 * buildReport appends build properties and the optional package name, then the memory, disk and
 * display lines in a fixed order, and ends with the stack trace. Each helper returns one
 * bracket-tagged line, and a missing or failing source becomes either an omitted line or a "No
 * information" text, so the report is still produced. getNetworkLabel and getAndroidVersion stand
 * apart from it.
 */
package app.diagnostics

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Debug
import android.os.Environment
import android.os.StatFs
import android.view.Surface
import com.naver.ads.network.NetworkUtils
import com.naver.ads.util.DeviceUtils
import connectivity.NetworkType

internal object DiagnosticHelper {

    @JvmStatic
    fun buildReport(context: Context, throwable: Throwable): String {
        val report = StringBuilder()
        report
            .append("Product: ${Build.PRODUCT}\n")
            .append("CPU_ABI: ${Build.CPU_ABI}\n")
            .append("TAGS: ${Build.TAGS}\n")
            .append("VERSION_CODES.BASE: ${Build.VERSION_CODES.BASE}\n")
            .append("MODEL: ${Build.MODEL}\n")
            .append("SDK: ${Build.VERSION.SDK_INT}\n")
            .append("VERSION.RELEASE: ${Build.VERSION.RELEASE}\n")
            .append("DEVICE: ${Build.DEVICE}\n")
            .append("DISPLAY: ${Build.DISPLAY}\n")
            .append("BRAND: ${Build.BRAND}\n")
            .append("BOARD: ${Build.BOARD}\n")
            .append("FINGERPRINT: ${Build.FINGERPRINT}\n")
            .run {
                // A null or blank package name is skipped, and run returns the builder in both
                // branches so the chain of appends keeps going.
                val packageName = context.packageName?.takeUnless { it.isBlank() }
                if (packageName != null) {
                    append("PACKAGE: $packageName\n")
                } else {
                    this
                }
            }
            .append("ID: ${Build.ID}\n")
            .append("MANUFACTURER: ${Build.MANUFACTURER}\n")
            .append("USER: ${Build.USER}\n")
            .apply {
                // The runtime and Debug lines are left out when their helper returns null after a
                // caught exception. The memory, disk and display lines always appear because those
                // helpers fall back to text of their own.
                getRuntimeMemoryInfo()?.let { append("$it\n") }
                append("${getMemoryInfo(context)}\n")
                getDebugMemoryInfo()?.let { append("$it\n") }
                append("${getDiskInfo()}\n")
                append("${getDisplayInfo(context)}\n")
            }
            .append(throwable.stackTraceToString())

        return report.toString()
    }

    @JvmStatic
    fun getNetworkLabel(): String {
        // The when has no else branch, so as an expression it must stay exhaustive, and any new
        // NetworkType constant needs a label here. The five generation types and the unknown
        // cellular type all map to "Cellular".
        return when (NetworkUtils.getNetworkType()) {
            NetworkType.NETWORK_TYPE_OFFLINE -> "No Connection"
            NetworkType.NETWORK_TYPE_ETHERNET -> "Ethernet"
            NetworkType.NETWORK_TYPE_WIFI -> "Wi-Fi"
            NetworkType.NETWORK_TYPE_2G,
            NetworkType.NETWORK_TYPE_3G,
            NetworkType.NETWORK_TYPE_4G,
            NetworkType.NETWORK_TYPE_5G_SA,
            NetworkType.NETWORK_TYPE_5G_NSA,
            NetworkType.NETWORK_TYPE_CELLULAR_UNKNOWN,
            -> "Cellular"
            NetworkType.NETWORK_TYPE_VPN -> "Vpn"
            NetworkType.NETWORK_TYPE_OTHER -> "Other"
            NetworkType.NETWORK_TYPE_UNKNOWN -> "Unknown"
        }
    }

    @JvmStatic
    fun getAndroidVersion(): String = "Android ${Build.VERSION.RELEASE}"

    internal fun getMemoryInfo(context: Context): String {
        val memoryInfo = DeviceUtils.getMemoryInfo(context)
        // A null result from DeviceUtils gives a fixed "No Information" line instead of failing.
        memoryInfo ?: return "[MemoryInfo] No Information"
        // availMem is divided by 1024 and then truncated to Int, e.g. 3,221,225,472 becomes
        // 3,145,728 kB.
        val availableSize = (memoryInfo.availMem / 1024).toInt()
        return "[MemoryInfo] availMem: ${availableSize}kB, lowMemory: ${memoryInfo.lowMemory}"
    }

    @Suppress("RedundantNullableReturnType")
    internal fun getRuntimeMemoryInfo(): String? {
        // Any exception from the runtime queries is caught and becomes null.
        return runCatching {

            Runtime.getRuntime().let { runtime ->
                val sizeLimit = (runtime.totalMemory() / 1024)
                val availableSize = (runtime.freeMemory() / 1024)
                // Used is total minus free, both already in kB, e.g. 65,536 total and 16,384 free
                // give 49,152 used.
                val usedSize = sizeLimit - availableSize

                "[Runtime memory] total: ${sizeLimit}kB, used: $usedSize" +
                    "kB, free: ${availableSize}kB"
            }
        }.getOrNull()
    }

    @Suppress("RedundantNullableReturnType")
    internal fun getDebugMemoryInfo(): String? {
        return runCatching {
            // getMemoryInfo fills the new object in place, and its fields are then read into one
            // line.
            Debug.MemoryInfo().apply {
                Debug.getMemoryInfo(this)
            }.let { memoryInfo ->

                "[Debug.MemoryInfo]" +
                    " dalvikPss: ${memoryInfo.dalvikPss}kB," +
                    " dalvikPrivateDirty: ${memoryInfo.dalvikPrivateDirty}kB," +
                    " dalvikSharedDirty: ${memoryInfo.dalvikSharedDirty}kB," +
                    " nativePss: ${memoryInfo.nativePss}kB," +
                    " nativePrivateDirty: ${memoryInfo.nativePrivateDirty}kB," +
                    " nativeSharedDirty: ${memoryInfo.nativeSharedDirty}kB," +
                    " otherPss: ${memoryInfo.otherPss}kB," +
                    " otherPrivateDirty: ${memoryInfo.otherPrivateDirty}kB," +
                    " otherSharedDirty: ${memoryInfo.otherSharedDirty}kB"
            }
        }.getOrNull()
    }

    internal fun getDiskInfo(): String {
        return runCatching {

            // A null data directory makes let return null, and that, like an exception from
            // StatFs, ends in the "No information" text.
            Environment.getDataDirectory()?.let { dir ->
                StatFs(dir.path).run {
                    // Block count times block size is divided by 1024 only at the end. For
                    // example, 4,096-byte blocks with 1,000,000 total and 250,000 available give
                    // total 4,000,000 kB, used 3,000,000 kB and free 1,000,000 kB.
                    val size = blockSizeLong
                    val total = blockCountLong
                    val avail = availableBlocksLong

                    "[DiskInfo.Internal Disk] " +
                        "total: ${total * size / 1024}kB, " +
                        "used: ${(total - avail) * size / 1024}kB, " +
                        "free: ${avail * size / 1024}kB"
                }
            }
        }
            .getOrNull()
            ?: "[DiskInfo.Internal Disk] No information"
    }

    internal fun getDisplayInfo(context: Context): String {
        // A missing width or height prints as an empty value and is not omitted, so the line keeps
        // the same shape.
        val width = DeviceUtils.getScreenWidthPx(context) ?: ""
        val height = DeviceUtils.getScreenHeightPx(context) ?: ""
        // Only landscape and portrait are named, and null or any other value prints empty.
        val orientation = when (DeviceUtils.getScreenOrientation(context)) {
            Configuration.ORIENTATION_LANDSCAPE -> "LANDSCAPE"
            Configuration.ORIENTATION_PORTRAIT -> "PORTRAIT"
            null -> ""
            else -> ""
        }
        // An unrecognised rotation keeps its number, e.g. 7 becomes "ROTATION_UNKNOWN_7", while
        // null prints empty.
        val rotation = when (val displayRotation = DeviceUtils.getDisplayRotation(context)) {
            Surface.ROTATION_0 -> "ROTATION_0"
            Surface.ROTATION_90 -> "ROTATION_90"
            Surface.ROTATION_180 -> "ROTATION_180"
            Surface.ROTATION_270 -> "ROTATION_270"
            null -> ""
            else -> "ROTATION_UNKNOWN_$displayRotation"
        }

        return "[Display]" +
            " 0.height: $height," +
            " 0.width: $width," +
            " 0.rotation: $rotation," +
            " 0.orientation: $orientation"
    }
}
