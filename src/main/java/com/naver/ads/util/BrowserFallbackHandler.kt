/*
 * Opens the first click-through URL the system can launch as a view intent, trying each URL in
 * order and moving to the next when launching throws.
 */
package com.naver.ads.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.naver.ads.NasLogger

class BrowserFallbackHandler : ClickHandler {

    override fun handleClick(context: Context, vararg clickThroughs: String): Boolean {
        clickThroughs.forEach { urlString ->
            try {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(urlString))

                browserIntent.putExtra(SERVICE_CODE_KEY, SERVICE_CODE_VALUE)
                // Without this flag, starting an activity from a context that is not an Activity
                // throws.
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                context.startActivity(browserIntent)

                // Stops at the first launch that succeeds, so later URLs are not tried.
                return true
            } catch (e: Exception) {
                NasLogger.info(TAG, e.message)
            }
        }

        // Reached when no URLs were given or every launch failed.
        return false
    }

    companion object {
        private val TAG = BrowserFallbackHandler::class.java.simpleName
        const val SERVICE_CODE_KEY = "serviceCode"
        const val SERVICE_CODE_VALUE = "nas"
    }
}
