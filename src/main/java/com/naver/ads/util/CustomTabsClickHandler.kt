package com.naver.ads.util

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import com.naver.ads.NasLogger
import com.naver.ads.internal.AdsInitializer

/**
 * This class implements [ClickHandler] to provide functionality
 * for opening a URL in Chrome Custom Tabs or Browser as a fallback.
 * It checks for the presence of Custom Tabs capability and handles clicks accordingly.
 *
 * @see ClickHandler
 * @see BrowserFallbackHandler
 */
class CustomTabsClickHandler : ClickHandler {

    /**
     * Handles the URL opening using Chrome Custom Tabs,
     * or falls back to a browser if Custom Tabs are not available.
     *
     * @param context The context in which the click is handled.
     * @param clickThroughs The list of URLs to open.
     * @return true if the URL was successfully opened, false otherwise.
     */
    override fun handleClick(context: Context, vararg clickThroughs: String): Boolean {
        // An Activity context is used directly, and otherwise the activity from AdsInitializer is
        // used. If neither exists, the browser fallback below is used.
        val activity = (context as? Activity) ?: AdsInitializer.activityOrNull()

        // Check if Custom Tabs library is available, else log an error
        if (!hasCustomTabsLibrary()) {
            NasLogger.error(
                LOG_TAG,
                "To use CustomTabsClickHandler, you need to add the `androidx.browser:browser` dependency."
            )
        } else if (activity != null) {
            // Check if a supported Custom Tabs package is installed
            val packageName =
                CustomTabsClient.getPackageName(activity, CHROME_PACKAGES)

            // getPackageName returns a package from CHROME_PACKAGES that supports Custom Tabs, or
            // null when none is installed.
            if (packageName != null) {
                // URLs are tried in order, and the first one that launches ends the call. Later
                // URLs are never opened.
                clickThroughs.forEach { clickThrough ->
                    try {
                        // Create a Custom Tabs intent for the given URI
                        val customTabsIntent = CustomTabsIntent.Builder().build()
                        // Pinning the package keeps the tab in the Custom Tabs browser that was
                        // found, not whatever app would handle the URL.
                        customTabsIntent.intent.setPackage(packageName)
                        customTabsIntent.launchUrl(activity, Uri.parse(clickThrough))
                        // Returning here skips the browser fallback.
                        return true
                    } catch (e: Exception) {
                        // Log failure and try the next URI
                        NasLogger.info(LOG_TAG, e.message)
                    }
                }
            } else {
                NasLogger.info(LOG_TAG, "Unable to find a supported Custom Tabs package name.")
            }
        }

        // If Custom Tabs is unavailable or fails, use the BrowserFallbackHandler
        return BrowserFallbackHandler().handleClick(context, *clickThroughs)
    }

    companion object {
        @JvmField
        val LOG_TAG = CustomTabsClickHandler::class.java.simpleName
        const val CUSTOM_TABS_INTENT_CLASS = "androidx.browser.customtabs.CustomTabsIntent"

        // List of supported Chrome packages for Custom Tabs
        @JvmField
        val CHROME_PACKAGES = listOf(
            "com.android.chrome",
        )

        /**
         * Checks for the presence of the Custom Tabs library.
         *
         * @return true if the library is available, false otherwise.
         */
        @JvmStatic
        fun hasCustomTabsLibrary(): Boolean {
            // The check goes by class name, so it runs before any Custom Tabs class is referenced
            // in handle.
            return ClassChecker.isClassAvailable(CUSTOM_TABS_INTENT_CLASS)
        }
    }
}
