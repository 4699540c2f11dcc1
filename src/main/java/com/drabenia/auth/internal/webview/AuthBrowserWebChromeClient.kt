/*
 * Sends WebView JavaScript alerts to a registered callback, or to the default handling when no
 * callback is set.
 */
package com.drabenia.auth.internal.webview

import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView

internal class AuthBrowserWebChromeClient : WebChromeClient() {
    private var jsDialogCallback: IJSDialogCallback? = null

    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        // The callback's return value goes straight back to WebView, and a later
        // setJSDialogCallback call replaces the callback.
        jsDialogCallback?.run {
            return jsAlert(view, url, message, result)
        } ?: run {
            return super.onJsAlert(view, url, message, result)
        }
    }

    fun setJSDialogCallback(callback: IJSDialogCallback) {
        jsDialogCallback = callback
    }

    interface IJSDialogCallback {
        fun jsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean
    }
}
