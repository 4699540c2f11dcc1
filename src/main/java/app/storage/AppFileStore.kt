/*
 * Implements FileStorage over the app's internal files directory, with extra helpers for external
 * storage. Writes go through createFile, writeFileBytes and copyFile, each of which creates the
 * subdirectory on demand. Reads go through getFileByName, which returns a file only when both the
 * directory and the file already exist. External access first checks the storage permission and
 * the mount state, then picks either the shared public directory or the app's external directory
 * for the given type. Most failures become null or an empty string rather than an exception.
 */
package app.storage

import android.content.Context
import android.os.Environment
import com.drabenia.android.portalmini.common.utils.PermissionUtil
import com.drabenia.android.portalmini.data.source.local.FileStorage
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter

class AppFileStore constructor(private val context: Context) : FileStorage {

    override fun createFile(
        stream: String,
        overwrite: Boolean,
        directory: String,
        fileName: String
    ): File? {
        // Returns the written file, the untouched existing file when overwrite is false, or null
        // if a step throws or writeText fails.
        return try {
            val storage = File(context.filesDir, directory)
            if (!storage.exists()) {
                storage.mkdirs()
            }
            val localFile = File(storage, fileName)
            if (localFile.exists()) {
                if (!overwrite) {
                    // The existing content is kept and the stream is ignored, so callers can't
                    // tell this result from a fresh write.
                    return localFile
                }
                // The delete result is not checked, but FileWriter truncates the file when it
                // opens it, so the new text still replaces the old content.
                localFile.delete()
            }
            writeText(localFile, stream)
        } catch (e: Exception) {
            null
        }
    }

    override fun deleteFile(directory: String, fileName: String) {
        val localFile = getFileByName(directory, fileName)
        // A missing directory or file makes this a no-op.
        localFile?.delete()
    }

    /**
     * Lines are appended without separators, so a file holding "a", a line break, then "b" reads
     * back as "ab". Missing, unreadable or failing files give an empty string.
     */
    override fun readFileText(file: File): String {
        if (!file.exists() || !file.canRead()) {
            return ""
        }
        return try {
            val fr = FileReader(file)
            try {
                val br = BufferedReader(fr)
                val sb = StringBuilder()
                var line: String? = br.readLine()
                while (line != null) {
                    sb.append(line)
                    line = br.readLine()
                }
                br.close()
                fr.close()
                return sb.toString()
            } finally {
                fr.close()
            }
        } catch (e: Exception) {
            ""
        }
    }

    override fun copyFile(src: File, directory: String, fileName: String): File? {
        // Returns the new file, or null if creating the directory or the copy throws, for example
        // when src does not exist.
        return try {
            val storage = File(context.filesDir, directory)
            if (!storage.exists()) {
                storage.mkdirs()
            }
            // An existing target is replaced. The third argument sets the copy buffer size to the
            // source length, at least one byte.
            src.copyTo(File(storage, fileName), true, src.length().toInt().coerceAtLeast(1))
        } catch (e: Exception) {
            null
        }
    }

    override fun readFileBytes(directory: String, fileName: String): ByteArray? {
        val localFile = getFileByName(directory, fileName)
        // Unlike the other methods, a read error here is not caught and reaches the caller.
        return localFile?.readBytes()
    }

    override fun writeFileBytes(
        stream: ByteArray,
        overwrite: Boolean,
        directory: String,
        fileName: String
    ): File? {
        // Follows the same flow as createFile, but writes raw bytes through writeBytes.
        return try {
            val storage = File(context.filesDir, directory)
            if (!storage.exists()) {
                storage.mkdirs()
            }
            val localFile = File(storage, fileName)
            if (localFile.exists()) {
                if (!overwrite) {
                    return localFile
                }
                localFile.delete()
            }
            writeBytes(localFile, stream)
        } catch (e: Exception) {
            null
        }
    }

    override fun getFileByName(directory: String, fileName: String): File? {
        return try {
            val storage = File(context.filesDir, directory)
            return findExistingFile(storage, fileName)
        } catch (e: Exception) {
            null
        }
    }

    override fun getCacheFile(
        isPublic: Boolean,
        type: String,
        stream: String,
        fileName: String
    ): File? {
        // A public directory needs a non-empty type, so that case returns null at once.
        if (isPublic && type.isEmpty()) {
            return null
        }

        // Without permission or a writable mount, control falls through to return null. When both
        // hold, the file is always rewritten, because there is no overwrite check.
        if (hasStoragePermission() && isExternalWritable()) {
            return try {
                // Public storage directory or the app's own external files directory
                val storage: File? =
                    if (isPublic) Environment.getExternalStoragePublicDirectory(type) else context.getExternalFilesDir(
                        type
                    )
                // getExternalFilesDir can return null when external storage is unavailable.
                if (storage != null) {
                    if (!storage.exists()) {
                        storage.mkdirs()
                    }
                    val localFile = File(storage, fileName)
                    writeText(localFile, stream)
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        }

        return null
    }

    override fun getExternalFile(isPublic: Boolean, type: String, fileName: String): File? {
        if (isPublic && type.isEmpty()) {
            return null
        }

        // Read-only mounts are accepted here, unlike in getCacheFile.
        if (hasStoragePermission() && isExternalReadable()) {
            return try {
                val storage =
                    if (isPublic) Environment.getExternalStoragePublicDirectory(type) else context.getExternalFilesDir(
                        type
                    )
                return if (storage != null) findExistingFile(storage, fileName) else null
            } catch (e: Exception) {
                null
            }
        }

        return null
    }

    private fun isExternalReadable(): Boolean {
        val state = Environment.getExternalStorageState()
        return state.equals(Environment.MEDIA_MOUNTED_READ_ONLY, ignoreCase = true)
                || state.equals(Environment.MEDIA_MOUNTED, ignoreCase = true)
    }

    private fun isExternalWritable(): Boolean {
        return Environment.getExternalStorageState()
            .equals(Environment.MEDIA_MOUNTED, ignoreCase = true)
    }

    private fun hasStoragePermission(): Boolean {
        return PermissionUtil.run { hasPermissions(getStoragePermissions(true)) }
    }

    /**
     * Returns null for a missing directory or file, so callers never receive a path that does not
     * exist yet.
     */
    private fun findExistingFile(storage: File, fileName: String): File? {
        return try {
            if (!storage.exists()) {
                return null
            }
            val localFile = File(storage, fileName)
            if (!localFile.exists()) {
                return null
            }
            localFile
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns the file on success or null on any write error. The text is written as is, in the
     * platform default charset.
     */
    private fun writeText(file: File, text: String): File? {
        return try {
            val fileWriter = FileWriter(file)
            try {
                val bufferedWriter = BufferedWriter(fileWriter)
                bufferedWriter.write(text)
                bufferedWriter.close()
                fileWriter.close()
            } finally {
                fileWriter.close()
            }
            file
        } catch (e: Exception) {
            null
        }
    }

    /**
     * File.writeBytes replaces any existing content.
     */
    private fun writeBytes(file: File, bytes: ByteArray): File? {
        return try {
            file.writeBytes(bytes)
            file
        } catch (e: Exception) {
            null
        }
    }

}
