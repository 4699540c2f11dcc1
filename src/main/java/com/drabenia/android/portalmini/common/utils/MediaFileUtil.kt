/*
 * Helpers for app storage: they resolve and create save folders, delete files and folders, build
 * timestamped file names, and write JPEG bitmaps and Base64 GIFs into the shared image collection.
 * The save functions branch on AppUtils.isAndroidQOrLater(). On that path they insert a MediaStore
 * row whose relative path is saveDir and stream the bytes to the returned content URI. Otherwise
 * they write a file under saveDir directly and broadcast a media scan so galleries index it.
 * saveGifWithPermission is the entry point that checks storage permission first on the direct-file
 * path.
 */
package com.drabenia.android.portalmini.common.utils

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.widget.Toast
import com.drabenia.android.portalmini.R
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private val writeStoragePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE

//인트로 파일 저장하는 디렉토리 명
val introDir: File
    get() {
        // Resolves Example/.Intro under the external storage root on each access and creates it if
        // it is absent.
        val rootDir = File(Environment.getExternalStorageDirectory().absolutePath, "Example")
        val dir = File(rootDir, ".Intro")
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

val saveDir: File
    get() {
        val file: File
        // On the MediaStore path the result is the relative path DCIM/Example, which the save
        // functions later use as RELATIVE_PATH. Otherwise it is an absolute folder under the
        // external storage root.
        if (AppUtils.isAndroidQOrLater()) {
            file = File(Environment.DIRECTORY_DCIM, "Example")
        } else {
            file = File(Environment.getExternalStorageDirectory().absolutePath, "Example")
        }
        if (!file.exists()) file.mkdirs()

        return file
    }

/**
 * Returns baseDir's path when external storage is mounted and baseDir is non-null, and the app
 * cache dir in every other case, so the result is never null.
 */
fun getStoragePath(context: Context, baseDir: File?): String? {
    var appCacheDir: File? = null
    if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState())
        appCacheDir = baseDir
    if (appCacheDir == null)
        appCacheDir = context.cacheDir

    return appCacheDir!!.path
}

fun deleteRecursively(path: File) {
    if (path.exists() == false)
        return

    // Children are removed depth-first because File.delete fails on a non-empty directory.
    // listFiles returns null for a regular file or on an I/O error, and then nothing is deleted.
    val fileList = path.listFiles() ?: return
    for (file in fileList) {
        if (file.isDirectory)
            deleteRecursively(file)
        else
            file.delete()
    }

    path.delete()
}

fun deleteFile(context: Context?, filename: String?) {
    // context is not read here, and a null filename throws at the !!.
    val file = File(filename!!)
    if (file.exists()) file.delete()
}

fun deleteFileNamed(root: File, removeFile: String) {

    if (root.exists() == false)
        return

    val fileList = root.listFiles() ?: return
    // Searches only the top level of root and skips subdirectories. It deletes the first regular
    // file whose name matches exactly.
    for (file in fileList) {
        if (file.isDirectory == false) {
            if (file.name == removeFile) {
                file.delete()
                break
            }
        }
    }
}


fun getScreenshotDir(context: Context): File {
    // Builds <external root>/Android/data/<package>/screenshot without creating it, so callers
    // must create the folder before writing.
    var dir: File? = File(Environment.getExternalStorageDirectory(), "Android")
    dir = File(dir, "data")
    dir = File(dir, context.packageName)
    dir = File(dir, "screenshot")

    return dir
}

/**
 * Names follow Example_yyyyMMdd_HHmmss.jpg from the current time, so two calls within the same
 * second return the same name.
 */
fun createJpgFileName(): String {
    val mDate = Date()

    val simpleDate = SimpleDateFormat("yyyyMMdd_HHmmss")

    return "Example_" + simpleDate.format(mDate) + ".jpg"
}

fun createGifFileName(): String {
    val mDate = Date()

    // Uses the same pattern as createJpgFileName with a .gif suffix, formatted in the default
    // locale.
    val simpleDate = SimpleDateFormat("yyyyMMdd_HHmmss",Locale.getDefault())

    return "Example_" + simpleDate.format(mDate) + ".gif"
}

fun createTempFileName(): String {
    val mDate = Date()

    // Gives a .temp suffix with the same one-second resolution.
    val simpleDate = SimpleDateFormat("yyyyMMdd_HHmmss")

    return "Example_" + simpleDate.format(mDate) + ".temp"
}

/**
 * Saves the bitmap as a JPEG at quality 70 and reports the outcome through callback. On success
 * the second argument is a content URI string on the MediaStore path or a file path otherwise. On
 * failure it is an empty string.
 */
fun saveBitmap(context: Context, bitmap: Bitmap, fileName: String, callback: (Boolean, String) -> Unit) {
    val saveDir = saveDir

    // MediaStore API 를 사용하여 저장
    if (AppUtils.isAndroidQOrLater()) {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, fileName)
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
        // saveDir is the relative DCIM/Example path here, so the image lands in that folder of the
        // shared collection.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, saveDir.toString())
        values.put(MediaStore.Images.Media.MIME_TYPE,"image/jpeg")
        try {
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                ?: throw IOException("MediaStore insert returned null")
            val stream: OutputStream? = context.contentResolver.openOutputStream(uri)

            // use closes the stream even if compress throws.
            stream?.use {
                bitmap.compress(Bitmap.CompressFormat.JPEG,70,it)
                it.flush()
            }
            callback.invoke(true, uri.toString())

        } catch (e: FileNotFoundException) {
            Logger.error("ExampleWeb", e)
            callback.invoke(false, "")
        }
        catch (e: IOException) {
            Logger.error("ExampleWeb", e)
            callback.invoke(false, "")
        }
    } else {
        try {
            // Writes directly into saveDir. If a file with this name already exists,
            // FileOutputStream overwrites its content.
            val fileCacheItem = File(saveDir, fileName)
            fileCacheItem.createNewFile()
            val out = FileOutputStream(fileCacheItem)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out)
            out.close()

            var strFilePath = fileCacheItem.getPath()
            // This broadcast lets the media scanner index the new file.
            scanMediaFile(context, strFilePath)

            // On this path the bitmap is recycled after a successful save and must not be drawn
            // again. The MediaStore path leaves it intact.
            bitmap.recycle()

            callback.invoke(true, strFilePath)
        } catch (e: Exception) {
            callback.invoke(false, "")
        }
    }
}

fun saveGif(context: Context, gifBase64: String) {
    val imageBytes = try {
        // Flag 0 is Base64.DEFAULT. Malformed input shows the failure toast and returns before any
        // file or MediaStore row is created.
        Base64.decode(gifBase64, 0)
    } catch (e: IllegalArgumentException) {
        Logger.debugText("ExampleApp", e.toString())
        Toast.makeText(context, context.resources.getString(R.string.save_fail), Toast.LENGTH_LONG).show()
        return
    }
    val imageName = createGifFileName()
    val saveDir = saveDir

    // MediaStore API 를 사용하여 저장
    if (AppUtils.isAndroidQOrLater()) {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, imageName)
        // Unlike saveBitmap, this sets DISPLAY_NAME, so the stored item takes the generated .gif
        // name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageName)
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
        values.put(MediaStore.Images.Media.RELATIVE_PATH, saveDir.toString())
        values.put(MediaStore.Images.Media.MIME_TYPE,"image/gif")

        try {
            val uri = context.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values
            ) ?: throw IOException("MediaStore insert returned null")
            val outStream: OutputStream?

            outStream = context.contentResolver.openOutputStream(uri)
            outStream?.use {
                it.write(imageBytes)
                it.flush()
            }

            Toast.makeText(
                context,
                context.resources.getString(R.string.save_success),
                Toast.LENGTH_LONG
            ).show()

        } catch (e: FileNotFoundException) {
            Logger.debugText("ExampleApp", e.toString())
            Toast.makeText(
                context,
                context.resources.getString(R.string.save_fail),
                Toast.LENGTH_LONG
            ).show()

        } catch (e: IOException) {
            Logger.debugText("ExampleApp", e.toString())

            Toast.makeText(
                context,
                context.resources.getString(R.string.save_fail),
                Toast.LENGTH_LONG
            ).show()
        }

    } else {
        try {
            val fileCacheItem = File(saveDir, imageName)
            fileCacheItem.createNewFile()
            val out = FileOutputStream(fileCacheItem)
            out.use { out -> out.write(imageBytes) }

            var strFilePath = fileCacheItem.getPath()
            scanMediaFile(context, strFilePath)

            Toast.makeText(
                context,
                context.resources.getString(R.string.save_success),
                Toast.LENGTH_LONG
            ).show()

        } catch (e: Throwable) {
            // Any Throwable, including an IOException from createNewFile, ends in the failure
            // toast.
            Logger.debugText("ExampleApp", e.toString())
            Toast.makeText(
                context,
                context.resources.getString(R.string.save_fail),
                Toast.LENGTH_LONG
            ).show()
        }
    }
}

fun saveGifWithPermission(context: Context, gifBase64: String) {
    val permissions = PermissionUtil.getStoragePermissions()

    // Only the direct-file path needs the runtime storage check. When permission is missing, the
    // request screen is launched and nothing is saved, so the caller must call this again once
    // permission is granted.
    if (AppUtils.isAndroidQOrLater() == false && PermissionUtil.hasPermissions(permissions) == false) {
        PermissionUtil.requestPermissions(permissions)
        return
    }

    saveGif(context, gifBase64)
}


fun scanMediaFile(context: Context, fileName: String) {
    val fileUri = Uri.parse("file://$fileName")
    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri)
    context.sendBroadcast(intent)
}
