/*
 * Chrome client for the portal view that answers a page's request for a new window with a view
 * from WebViewQueue and opens BrowserActivity for it. It also sends JavaScript alerts to an
 * optional callback before falling back to the base handler.
 */
package com.drabenia.android.portalmini.components.webview.portal

import android.content.Intent
import android.os.Message
import android.webkit.JsResult
import android.webkit.WebView
import com.drabenia.android.portalmini.components.webview.BaseWebChromeClient
import com.drabenia.android.portalmini.components.webview.WebViewQueue
import com.drabenia.android.portalmini.presentation.view.BrowserActivity

class PortalWebChromeClient : BaseWebChromeClient() {

    interface JsAlertCallback {
        fun jsAlert(view: WebView, url: String, message: String, result: JsResult) : Boolean
    }

    private var jsAlertCallback: JsAlertCallback? = null

    override fun handleCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        // evictStale runs only when the queue reports no capacity; createView runs either way.
        if (!WebViewQueue.hasCapacity()) {
            WebViewQueue.evictStale()
        }

        val transport = resultMsg.obj as WebView.WebViewTransport
        val newView = WebViewQueue.createView(view.context)
        transport.webView = newView
        // The transport must hold the new view before sendToTarget, which hands it back to the
        // page that asked for the window.
        resultMsg.sendToTarget()

        val intent = Intent(view.context, BrowserActivity::class.java)
        // The activity receives newView's creation time rather than the view itself, plus a false
        // new-window flag.
        intent.putExtra("portal_to_browser_activity_with_browser_webview", newView.createdTimeMillis())
        intent.putExtra("portal_to_browser_activity_new_window", false)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        view.context.startActivity(intent)
        return true
    }

    override fun handleJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        // The return inside apply leaves handleJsAlert, so super runs only when no callback was
        // set.
        jsAlertCallback?.apply {
            return jsAlert(view, url, message, result)
        }
        return super.handleJsAlert(view, url, message, result)
    }

    fun setJsAlertCallback(callback: JsAlertCallback) {
        jsAlertCallback = callback
    }
}
