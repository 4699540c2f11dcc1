/*
 * Handles the outcome of a token check. On success the portal runs login and opens the URL;
 * failure code 9001 logs out and chains a PortalLoginCallback for the same URL.
 */
package com.drabenia.android.portalmini.presentation.view

import com.drabenia.auth.IResultCallback

class PortalTokenCallback(private val activity: Portal, private val url: String)
    : IResultCallback {
    override fun onSuccess() {
        activity.runLoginAndOpen(this.url)
    }

    override fun onFail(code: Int) {
        // Failure codes other than 9001 are ignored.
        when(code) {
            // Invalid token: sign out, then continue with the login screen.
            9001 -> {
                activity.getAuthManager().logout(true, PortalLoginCallback(activity, url), "portal_base_invalid_token")
            }
        }
    }
}
