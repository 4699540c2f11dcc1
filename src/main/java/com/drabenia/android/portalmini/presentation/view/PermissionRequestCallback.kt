/*
 * Answers WebView permission requests for microphone capture only, and ignores all other
 * resources. If the app already holds the audio permissions, only audio capture is granted. If
 * not, the app asks the user for those permissions instead.
 */
package com.drabenia.android.portalmini.presentation.view

import android.webkit.PermissionRequest
import androidx.annotation.RequiresApi
import com.drabenia.android.portalmini.common.utils.PermissionUtil
import com.drabenia.android.portalmini.components.webview.BaseWebChromeClient

/**
 * 권한 콜백
 */
class PermissionRequestCallback : BaseWebChromeClient.PermissionCallback {
    @RequiresApi(21)
    override fun handlePermissions(request: PermissionRequest, resources: Array<String>) {
        for (resource in resources) {
            if (PermissionRequest.RESOURCE_AUDIO_CAPTURE == resource) {
                val permissionUtil = PermissionUtil
                // If the permissions are held, only RESOURCE_AUDIO_CAPTURE is granted, even when
                // the request named more resources, and the return stops the loop.
                if (permissionUtil.hasPermissions(permissionUtil.audioPermissionsArray)) {
                    request.grant(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE))
                    return
                } else {
                    // This branch neither grants nor denies the WebView request, and the loop goes
                    // on to the remaining resources.
                    permissionUtil.requestPermissions(permissionUtil.audioPermissionsArray)
                }
            }
        }
    }
}
