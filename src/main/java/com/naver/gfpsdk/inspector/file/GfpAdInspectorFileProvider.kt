/*
 * Builds a content URI for a file through FileProvider.getUriForFile, using the package name plus
 * a fixed suffix as the authority; the call throws for files outside that authority's configured
 * paths.
 */
package com.naver.gfpsdk.inspector.file

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Exposes ad inspector files to other apps through content:// URIs.
 */
internal class GfpAdInspectorFileProvider : FileProvider() {

    companion object {
        fun getFileProviderUri(context: Context, file: File): Uri {
            return getUriForFile(
                context,
                context.packageName + ".GfpAdInspectorFileProvider",
                file
            )
        }
    }
}
