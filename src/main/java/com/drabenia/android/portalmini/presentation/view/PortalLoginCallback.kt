/*
 * When the auth step succeeds, stores the URL in the portal's view model and starts LoginActivity
 * through the portal's launcher; a failure does nothing.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.Intent

import com.drabenia.auth.IResultCallback
import com.drabenia.auth.presentation.view.LoginActivity

class PortalLoginCallback(private val activity: Portal, private val url: String)
    : IResultCallback {
    override fun onSuccess() {
        // This runs before the launch, so the pending URL is already set when the login activity
        // starts.
        activity.getPortalViewModelAccessor().setPendingUrl(url)
        val intent = Intent(activity, LoginActivity::class.java)
        activity.getAppLoginLauncher().launch(intent)
    }

    override fun onFail(code: Int) {
    }
}
