/*
 * Holds the runtime permission groups the app asks for and picks the storage group by platform
 * level. It checks grants against the application context and requests missing ones by launching
 * PermissionActivity in a new task, with the array passed in an extra. isAllGranted reads the
 * result codes that come back from a request.
 */
package com.drabenia.android.portalmini.common.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.annotation.RequiresApi
import com.drabenia.android.portalmini.App
import com.drabenia.android.portalmini.presentation.view.PermissionActivity
import org.koin.core.component.KoinComponent

@SuppressLint("StaticFieldLeak")
object PermissionUtil : KoinComponent {
    /**
     * This is read once, when the object is first touched, so App.getContext() must already return
     * a context at that point.
     */
    private val appContext: Context = App.getContext()

    private val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    private val storagePermissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    private val readStoragePermissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    @RequiresApi(33)
    private val mediaPermissions = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_MEDIA_AUDIO
    )

    @RequiresApi(33)
    private val imagePermissions = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO
    )

    private val audioPermissions = arrayOf(Manifest.permission.RECORD_AUDIO)

    @RequiresApi(33)
    private val notificationPermissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS)

    val locationPermissionsArray: Array<String>
        get() = locationPermissions

    val audioPermissionsArray: Array<String>
        get() = audioPermissions

    val notificationPermissionsArray: Array<String>
        get() = notificationPermissions

    /**
     * When AppUtils.isAndroid13OrLater() is true, isReadOnly picks images, video and audio, and
     * otherwise images and video. From Q up to that level only read storage is used, and below Q
     * both read and write storage.
     */
    fun getStoragePermissions(isReadOnly: Boolean = false): Array<String> {
        if(AppUtils.isAndroid13OrLater()) {
            if(isReadOnly) {
                return mediaPermissions
            }else {
                return imagePermissions
            }
        }else if(AppUtils.isAndroidQOrLater()) {
            return readStoragePermissions
        }else {
            return storagePermissions
        }
    }

    fun hasPermissions(permissions: Array<String>): Boolean {
        // Stops at the first permission that is not granted, and an empty array yields true.
        permissions.forEach {
            if (appContext.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    fun requestPermissions(permissions: Array<String>) {
        // NEW_TASK is required because the activity is started from the application context rather
        // than an activity. PermissionActivity receives the array under request_permission_array.
        appContext.startActivity(Intent(appContext, PermissionActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("request_permission_array", permissions)
        })
    }

    /**
     * Returns true when no result differs from PERMISSION_GRANTED, so an empty result array also
     * counts as granted.
     */
    fun isAllGranted(grantResults: IntArray): Boolean = !grantResults.any { it != PackageManager.PERMISSION_GRANTED }
}
