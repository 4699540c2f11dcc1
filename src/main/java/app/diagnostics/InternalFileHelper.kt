/*
 * Stores and reads log files in a subdirectory of the app cache that is created on demand, and
 * lists log files whose names end in a creation time in epoch seconds. Writers save text as UTF-8
 * under a given name, and readers resolve the same name through getFile, returning null instead of
 * throwing. The listing methods filter names inside listFiles and delete stale or unparsable
 * matches as they go, so listing also prunes the directory. Before an app context is available,
 * lookups give null, false or an empty array.
 */
package app.diagnostics

import com.naver.ads.internal.AdsInitializer
import org.json.JSONObject
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.util.regex.Pattern

object InternalFileHelper {
    const val cacheDirName = "NaverAdsServices"
    const val neloNormalLogPrefix = "nelo_normal_log_"
    const val neloErrorLogPrefix = "nelo_error_log_"
    const val neloCrashLogPrefix = "nelo_crash_log_"

    @JvmStatic
    fun getCacheDirectory(): File? {
        val context = AdsInitializer.appContextOrNull() ?: return null
        val cacheDir = context.cacheDir ?: return null
        val nasCacheDir = File(cacheDir, cacheDirName)

        if (nasCacheDir.exists() || nasCacheDir.mkdirs()) {
            return nasCacheDir
        }
        return null
    }

    @JvmStatic
    fun deleteFile(fileName: String): Boolean {
        return try {
            getFile(fileName)?.delete() == true
        } catch (e: Throwable) {
            false
        }
    }

    @JvmStatic
    fun listPrefixedFiles(
        prefix: String,
        deadlineSeconds: Int,
    ): Array<File> {
        // The filter runs once for each entry, so one call both selects fresh files and deletes
        // the expired ones it skips.
        return getCacheDirectory()?.listFiles { directory, fileName ->
            isFreshPrefixedLog(prefix, deadlineSeconds, directory, fileName)
        } ?: emptyArray()
    }

    /**
     * Any name made of lowercase letters and underscores, then digits, then .json matches. Names
     * that do not match stay on disk and are only left out. Matched names whose digits do not fit
     * an Int are deleted.
     */
    private fun isFreshLog(
        deadlineSeconds: Int,
        directory: File?,
        fileName: String,
    ): Boolean {
        val pattern = Pattern.compile(
            "^([a-z]|_)+(\\d+).json",
        )
        val matcher = pattern.matcher(fileName)
        if (!matcher.find()) {
            return false
        }
        val rawCreatedAt = matcher.group(2) ?: run {
            deleteFile(fileName)
            return false
        }
        val createdAt = rawCreatedAt.toIntOrNull()
        if (createdAt == null) {
            deleteFile(fileName)
            return false
        }
        // Example: with the time at 1,700,000,000 s and deadlineSeconds 3600, the deadline is
        // 1,699,996,400. A name stamped 1699999000 is fresh, and one stamped 1699990000 is
        // deleted. A stamp equal to the deadline counts as stale.
        val deadline = System.currentTimeMillis() / 1000 - deadlineSeconds
        val isFresh = createdAt > deadline

        if (!isFresh) {
            deleteFile(fileName)
        }

        return isFresh
    }

    private fun isFreshPrefixedLog(
        prefix: String,
        deadlineSeconds: Int,
        directory: File?,
        fileName: String,
    ): Boolean {
        // This is the same check as isFreshLog, except that the name must begin with the given
        // prefix followed directly by the digits.
        val pattern = Pattern.compile("^$prefix(\\d+).json")
        val matcher = pattern.matcher(fileName)
        if (!matcher.find()) {
            return false
        }

        val rawCreatedAt = matcher.group(1) ?: run {
            deleteFile(fileName)
            return false
        }
        val createdAt = rawCreatedAt.toIntOrNull()
        if (createdAt == null) {
            deleteFile(fileName)
            return false
        }

        val deadline = System.currentTimeMillis() / 1000 - deadlineSeconds
        val isFresh = createdAt > deadline

        if (!isFresh) {
            deleteFile(fileName)
        }

        return isFresh
    }

    @JvmStatic
    fun writeFile(
        fileName: String,
        content: String,
    ): Boolean {
        return try {
            val cacheDir = getCacheDirectory() ?: return false
            val file = File(cacheDir, fileName)
            file.outputStream().use { output ->
                output.write(content.toByteArray(Charsets.UTF_8))
            }
            true
        } catch (e: Throwable) {
            false
        }
    }

    @JvmStatic
    fun listFreshLogs(deadlineSeconds: Int): Array<File> {
        return getCacheDirectory()?.listFiles { directory, fileName ->
            isFreshLog(deadlineSeconds, directory, fileName)
        } ?: emptyArray()
    }

    @JvmStatic
    fun getFile(fileName: String): File? {
        return try {
            val file = File(getCacheDirectory(), fileName)
            if (file.exists() && !file.isDirectory) file else null
        } catch (e: Throwable) {
            null
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun readFileText(file: File): String? {
        // A missing file, a directory or an unreadable file gives null, while an empty file gives
        // an empty string.
        if (!file.exists() || !file.isFile || !file.canRead()) return null

        val builder = StringBuilder()
        BufferedReader(FileReader(file)).use { reader ->
            val first = reader.readLine() ?: return builder.toString()
            builder.append(first)

            // Lines are joined with a single newline, so a trailing newline is dropped and CRLF
            // endings become LF.
            reader.lineSequence().forEach { line ->
                builder.append("\n").append(line)
            }
        }
        return builder.toString()
    }

    @JvmStatic
    fun readJson(fileName: String): JSONObject? {
        return try {
            // A missing file and text that is not a JSON object both end in null, so callers
            // cannot tell them apart.
            readText(fileName)?.let { JSONObject(it) }
        } catch (e: Throwable) {
            null
        }
    }

    @JvmStatic
    fun readText(fileName: String): String? {
        return try {
            getFile(fileName)?.let { readFileText(it) }
        } catch (e: Throwable) {
            null
        }
    }
}
