/*
 * Keeps one identifier in a Skai.txt file under a Skai folder on external storage, and reuses it
 * once it is written. getOrCreateId recomputes the folder path on each call and reads the file
 * through readAllLines. When the stored text is shorter than MIN_ID_LENGTH, it writes a new id
 * built from a timestamp.
 */
package app.storage

import android.os.Environment
import com.drabenia.android.portalmini.App
import com.drabenia.android.portalmini.common.utils.AppUtils
import com.drabenia.android.portalmini.common.utils.Logger
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

object SkaiIdStore {

    private const val TAG = "SkaiFile"
    private const val FOLDER = "skai"
    private const val FILE_NAME = "/Skai.txt"
    private const val DATE_PATTERN = "yyyyMMddHHmmssSS"
    /**
     * A new id has at least 16 timestamp digits plus 3 hex digits, so at least 19 characters, and
     * a freshly written id passes this check on later calls.
     */
    private const val MIN_ID_LENGTH = 19

    /**
     * Assigned by every getOrCreateId call before use; it is empty until the first call.
     */
    private var directoryPath: String = ""

    /**
     * Returns the id stored on external storage, creating and saving a new one
     * if the stored one is missing or too short. Returns "" if storage is not mounted.
     */
    @Suppress("DEPRECATION")
    fun getOrCreateId(): String {
        // From Android Q onward the app-specific external directory is used; on earlier versions,
        // the root of shared external storage.
        directoryPath =
            if (AppUtils.isAndroidQOrLater()) {
                val basePath = App.getInstance().getExternalFilesDir(null)?.absolutePath
                "$basePath/Skai"
            } else {
                "${Environment.getExternalStorageDirectory().toString()}/Skai"
            }

        val state = Environment.getExternalStorageState()
        Logger.infoText(TAG, "LOG_TAG2 | $state")
        // Only a fully mounted, writable state proceeds; read-only or absent storage returns an
        // empty string.
        if (state.contentEquals(Environment.MEDIA_MOUNTED)) {
            val file = File("${directoryPath}${FILE_NAME}")
            val fileData = readAllLines(file)
            val len = fileData.length
            if (len >= MIN_ID_LENGTH) {
                Logger.infoText(TAG, "LOG_TAG2 | $fileData")
            } else {
                val myDirectory = File(directoryPath)
                if (!myDirectory.exists()) {
                    myDirectory.mkdirs()
                }
                // The id is the timestamp pattern, at least 16 digits, followed by 3 hex
                // digits, zero-padded, from a random value below 0x0fff.
                val newId =
                    SimpleDateFormat(DATE_PATTERN).format(Date()) +
                            "%03x".format((Math.random() * 0x0fff).toInt())
                Logger.infoText(TAG, "LOG_TAG2 | $newId")
                try {
                    // Opening the stream overwrites a short or missing file. The trailing newline
                    // is dropped again when readAllLines joins the lines.
                    FileOutputStream(File(file.toString())).use { fOut ->
                    fOut.write(newId.toByteArray())
                    fOut.write("\n".toByteArray())
                    fOut.close()
                    }
                    Logger.infoText(TAG, "LOG_TAG2 | localSkai saved : $newId")
                    return newId
                } catch (e: IOException) {
                    e.printStackTrace()
                    // A failed write returns an empty string instead of the unsaved id.
                    return ""
                }
            }
            return fileData
        }
        return ""
    }

    /**
     * Concatenates all lines without separators. A missing or unreadable file gives whatever text
     * was read so far, which is empty when nothing was read.
     */
    private fun readAllLines(file: File): String {
        var result = ""
        var fileReader: FileReader? = null
        try {
            fileReader = FileReader(file)
            val bufferedReader = BufferedReader(fileReader)
            while (true) {
                val line = bufferedReader.readLine() ?: break
                result += line
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            fileReader?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }
}
