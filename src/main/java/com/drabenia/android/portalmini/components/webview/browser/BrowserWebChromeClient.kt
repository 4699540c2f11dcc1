/*
 * Routes WebView chrome events to optional host-supplied handlers, falling back to the base
 * client's behaviour when no handler is set. New windows are taken from WebViewQueue, linked to
 * their opener by creation timestamps used as ids, handed back to the engine through the
 * WebViewTransport message, then activated and announced. Closed windows are published by the same
 * timestamp id on closedWindowIds. File chooser requests first check storage permissions on
 * releases before Android Q. The setters can be called at any time, and each later event uses
 * whichever handler is currently stored.
 */
package com.drabenia.android.portalmini.components.webview.browser

import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.drabenia.android.portalmini.common.utils.AppUtils
import com.drabenia.android.portalmini.common.utils.PermissionUtil
import com.drabenia.android.portalmini.components.webview.BaseWebChromeClient
import com.drabenia.android.portalmini.components.webview.BaseWebView
import com.drabenia.android.portalmini.components.webview.WebViewQueue

import livedata.EventLiveData

class BrowserWebChromeClient : BaseWebChromeClient() {

    /**
     * Each handler stays null until its setter runs, and a null handler sends that event to the
     * base client instead.
     */
    private var geolocationHandler: GeolocationHandler? = null
    private var jsDialogHandler: JsDialogHandler? = null
    private var customViewHandler: CustomViewHandler? = null

    fun setGeolocationHandler(callback: GeolocationHandler) {
        geolocationHandler = callback
    }

    fun setJsDialogHandler(callback: JsDialogHandler) {
        jsDialogHandler = callback
    }

    fun setCustomViewHandler(callback: CustomViewHandler) {
        customViewHandler = callback
    }

    private val mutableClosedWindowIds = EventLiveData<Long>()
    val closedWindowIds = mutableClosedWindowIds

    private val mutableFlags = EventLiveData<Boolean>()
    val flags = mutableFlags

    override fun handleCloseWindow(window: WebView) {
        // The emitted id is the closing view's creation time, the same key used for the hierarchy
        // links made in handleCreateWindow.
        mutableClosedWindowIds.postValue((window as BrowserWebView).createdTimeMillis())
    }

    override fun handleCreateWindow(
        view: WebView,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message
    ): Boolean {
        val queue = WebViewQueue
        // Stale views are evicted only when the queue is full, so there is room before the new
        // view is created.
        if (!queue.hasCapacity()) {
            queue.evictStale(true)
        }

        // The new view must be stored in the transport before sendToTarget, because sending the
        // message is what gives the new view to the opener.
        val transport = resultMsg.obj as WebView.WebViewTransport
        val newView = queue.createView(view.context, true)
        transport.webView = newView

        (view as BaseWebView).apply {
            // The opener records the child's timestamp, and the child records the opener's, so
            // either side can find the other by id.
            hierarchyChildren.add(newView.createdTimeMillis())
        }

        newView.hierarchyParent = (view as BaseWebView).createdTimeMillis()

        resultMsg.sendToTarget()

        // Activation and the announcement happen only after the message is sent, so the view is
        // already attached to the opener.
        queue.activate(newView)
        _newWindowLive.postValue(newView.createdTimeMillis())

        return true
    }

    override fun handleGeolocationPermission(
        origin: String,
        callback: GeolocationPermissions.Callback
    ) {
        // With no handler set, the prompt is not shown and the callback is not called from here.
        geolocationHandler?.showGeolocationPrompt(origin, callback)
    }

    override fun getDefaultVideoPoster(): Bitmap? {
        // Returns null only when no handler is set, since the handler itself returns a non-null
        // Bitmap.
        return customViewHandler?.getVideoPoster()
    }

    override fun handleJsAlert(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {
        // The handler's Boolean is used as given, and super runs only when no handler is set.
        return jsDialogHandler?.jsAlert(view, url, message, result)
            ?: super.handleJsAlert(view, url, message, result)
    }

    override fun handleJsBeforeUnload(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {
        return jsDialogHandler?.jsBeforeUnload(view, url, message, result)
            ?: super.handleJsBeforeUnload(view, url, message, result)
    }

    override fun handleJsConfirm(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {
        return jsDialogHandler?.jsConfirm(view, url, message, result)
            ?: super.handleJsConfirm(view, url, message, result)
    }

    override fun handleJsPrompt(
        view: WebView,
        url: String,
        message: String,
        defaultValue: String,
        result: JsPromptResult
    ): Boolean {
        return jsDialogHandler?.jsPrompt(view, url, message, defaultValue, result)
            ?: super.handleJsPrompt(view, url, message, defaultValue, result)
    }

    override fun onHideCustomView() {
        // hideCustomView returns Unit, which is never null, so super runs only when there is no
        // handler.
        customViewHandler?.hideCustomView() ?: super.onHideCustomView()
    }

    override fun onShowCustomView(
        view: View?,
        callback: CustomViewCallback?
    ) {
        customViewHandler?.showCustomView(view, callback)
            ?: super.onShowCustomView(view, callback)
    }

    override fun onShowFileChooser(
        view: WebView?,
        callback: ValueCallback<Array<Uri>>?,
        params: FileChooserParams?
    ): Boolean {
        val permissions = PermissionUtil.getStoragePermissions(true)
        return when {
            // Example: on a pre-Q device without the storage permissions, permissions are
            // requested and false is returned, so the callback is not kept for this request.
            !AppUtils.isAndroidQOrLater() &&
                !PermissionUtil.hasPermissions(permissions)
            -> {
                PermissionUtil.requestPermissions(permissions)
                false
            }
            else -> {
                startFileChooser(callback, params)
                true
            }
        }
    }

    fun openUploadChooser(callback: ValueCallback<Uri>?) {
        openUploadChooserWithType(callback, "")
    }

    /**
     * 打开文件选择器
     * @param callback 回调函数，接收选中的URI
     */
    fun openUploadChooserWithType(callback: ValueCallback<Uri>?, type: String?) {
        startLegacyFileChooser(callback, type)
    }

    /**
     * The capture value is not passed on, so this opens the same legacy chooser as
     * openUploadChooserWithType.
     */
    fun openCaptureChooser(callback: ValueCallback<Uri>?, type: String?, capture: String) {
        startLegacyFileChooser(callback, type)
    }

    interface GeolocationHandler {
        fun showGeolocationPrompt(
            origin: String,
            callback: GeolocationPermissions.Callback
        )
    }

    interface JsDialogHandler {

        fun jsAlert(
            view: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean

        fun jsBeforeUnload(
            view: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean

        fun jsConfirm(
            view: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean

        fun jsPrompt(
            view: WebView,
            url: String,
            message: String,
            defaultValue: String,
            result: JsPromptResult
        ): Boolean
    }

    interface CustomViewHandler {

        /**
         * The return type is non-null, so getDefaultVideoPoster's null result comes only from a
         * missing handler.
         */
        fun getVideoPoster(): Bitmap

        fun showCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?)

        fun hideCustomView()
    }
}
