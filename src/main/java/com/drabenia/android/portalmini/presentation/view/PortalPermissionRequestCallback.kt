/*
 * Answers a web page's permission request for the WebView chrome client and acts only on audio
 * capture. If the app already holds PermissionUtil's audio permissions, it grants audio to the
 * page; otherwise it asks the user for those permissions and leaves the page's request unanswered.
 */
package com.drabenia.android.portalmini.presentation.view

import android.os.Build
import android.webkit.PermissionRequest

import androidx.annotation.RequiresApi

import com.drabenia.android.portalmini.common.utils.PermissionUtil
import com.drabenia.android.portalmini.components.webview.BaseWebChromeClient

internal class PortalPermissionRequestCallback() : BaseWebChromeClient.PermissionCallback {
    // Grants a page's audio capture request when the app holds the audio permission, otherwise asks for it.
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun handlePermissions(request: PermissionRequest, resources: Array<String>) {
        // Entries other than audio capture are skipped, so a request for only other resources is
        // neither granted nor denied here.
        for (resource in resources) {
            if (resource == PermissionRequest.RESOURCE_AUDIO_CAPTURE) {
                with(PermissionUtil) {
                    if (hasPermissions(permissions = audioPermissionsArray)) {
                        // Grants only the audio entry.
                        request.grant(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE))
                        // Stops after the grant, so no later entry is checked.
                        return
                    } else {
                        // The loop keeps going after this call, so a list with two audio entries
                        // triggers the request twice.
                        requestPermissions(permissions = audioPermissionsArray)
                    }
                }
            }
        }
    }
}
