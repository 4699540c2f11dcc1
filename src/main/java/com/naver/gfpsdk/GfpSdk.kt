package com.naver.gfpsdk

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.annotation.UiThread
import com.naver.ads.util.Preconditions
import com.naver.gfpsdk.internal.GfpSdkComponents
import com.naver.gfpsdk.properties.SdkProperties
import com.naver.gfpsdk.properties.UserProperties

/**
 * Every call here hands off to GfpSdkComponents, which holds the SDK state.
 */
object GfpSdk {

    /**
     * The callback interface for initialization completion status.
     */
    interface InitializationCallback {
        /**
         * Called when the SDK initialization is complete.
         *
         * @param result The result of the SDK initialization.
         */
        fun onInitializationComplete(result: InitializationResult)
    }

    /**
     * The result interface for SDK initialization.
     */
    interface InitializationResult {
        /**
         * Indicates whether the SDK initialization was successful.
         */
        val success: Boolean

        /**
         * A descriptive message about the initialization result.
         */
        val message: String
    }

    /**
     * Initializes GFP Mobile Ads.
     *
     * @param context The context.
     * @param callback [InitializationCallback] to be invoked once when SDK initialization is complete
     */
    @JvmOverloads
    @JvmStatic
    fun initialize(context: Context, callback: InitializationCallback? = null) {
        // @JvmOverloads generates a single-argument overload, so Java callers can omit the
        // callback.
        GfpSdkComponents.initialize(context, callback)
    }

    /**
     * Returns whether the SDK initialization process is complete.
     *
     * @return `true` if the SDK initialization is complete, otherwise `false`.
     */
    @JvmStatic
    fun isInitialized(): Boolean {
        return GfpSdkComponents.isInitSucceeded
    }

    /**
     * Retrieve if WebView is registered or not and return result to callback
     *
     * Must call it on UI Thread.
     *
     * @param webView The target WebView.
     * @param resultCallback The callback to process result of WebView registration.
     */
    @UiThread
    @JvmStatic
    fun isRegisteredWebView(
        webView: WebView,
        resultCallback: (Boolean) -> Unit,
    ) {
        // The thread check runs before the WebView is handed to GfpSdkComponents.
        Preconditions.checkMainThread("WebView checking must be run on UI Thread.")
        GfpSdkComponents.checkBridgeAvailable(webView, resultCallback)
    }

    /**
     * Register [View] as Naver WebView.
     *
     * Must call it on UI Thread.
     *
     * @param webView The target WebView.
     */
    @UiThread
    @JvmStatic
    fun registerNaverWebView(webView: View) {
        // Unlike registerWebView, this accepts any View. Both call
        // GfpSdkComponents.addBridge.
        Preconditions.checkMainThread("WebView must be registered on UI Thread.")
        GfpSdkComponents.addBridge(webView)
    }

    /**
     * Register [WebView] as Naver WebView.
     *
     * Must call it on UI Thread.
     *
     * @param webView The target WebView.
     */
    @UiThread
    @JvmStatic
    fun registerWebView(webView: WebView) {
        Preconditions.checkMainThread("WebView must be registered on UI Thread.")
        GfpSdkComponents.addBridge(webView)
    }

    /**
     * Reset the SDK properties to their default values.
     *
     * @see GfpSdk.setSdkProperties
     */
    @JvmStatic
    fun resetSdkProperties() {
        // Use this instead of setSdkProperties to return to the default values.
        GfpSdkComponents.resetSdkProperties()
    }

    /**
     * Reset the user properties to their default values.
     *
     * @see GfpSdk.setUserProperties
     */
    @JvmStatic
    fun resetUserProperties() {
        GfpSdkComponents.resetUserProperties()
    }

    /**
     * Set the SDK properties to configure SDK.
     *
     * @see SdkProperties
     */
    @JvmStatic
    fun setSdkProperties(sdkProperties: SdkProperties) {
        // Replaces the whole properties object; no fields are merged with the previous one.
        GfpSdkComponents.sdkProperties = sdkProperties
    }

    /**
     * Set the user properties.
     *
     * @see UserProperties
     */
    @JvmStatic
    fun setUserProperties(userProperties: UserProperties) {
        GfpSdkComponents.userProperties = userProperties
    }

    /**
     * Gets the SDK properties.
     *
     * @see SdkProperties
     */
    @JvmStatic
    fun getSdkProperties(): SdkProperties {
        // Reflects the last setSdkProperties or resetSdkProperties call.
        return GfpSdkComponents.sdkProperties
    }

    /**
     * Gets the user properties.
     *
     * @see UserProperties
     */
    @JvmStatic
    fun getUserProperties(): UserProperties {
        // Reflects the last setUserProperties or resetUserProperties call.
        return GfpSdkComponents.userProperties
    }
}
