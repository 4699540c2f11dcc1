package com.naver.ads

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.naver.ads.internal.AdsInitializer

/**
 * Starts the library when the app process starts: the provider is created before
 * Application.onCreate, sets up the core and then the initializers named in its meta-data.
 * It serves no data.
 */
class NasInitProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        val context = context ?: return false
        AdsInitializer.init(context.applicationContext ?: context)
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
