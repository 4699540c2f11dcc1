/*
 * Turns WebView chrome events into LiveData streams (progress, a loading flag, the touch-icon URL,
 * new-window events and a file-chooser-pending flag) and hands permission and popup decisions to
 * callbacks the host registers. For file uploads, startFileChooser or startLegacyFileChooser
 * stores the WebView's callback and raises the pending flag; the host observes it, launches a
 * picker, and passes the activity result to onFileChooserResult, which answers the stored callback
 * and clears it. JavaScript dialogs, window creation and closing, and geolocation go through open
 * handle* methods so subclasses can replace them one at a time.
 */
package com.drabenia.android.portalmini.components.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Message
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.annotation.RequiresApi
import androidx.lifecycle.MutableLiveData
import com.google.android.material.snackbar.Snackbar
import com.drabenia.android.portalmini.common.utils.Logger
import livedata.EventLiveData

open class BaseWebChromeClient : WebChromeClient() {
    
    /**
     * True only while progress is within 10..80, so 50 shows the loader while 5 and 95 hide it.
     */
    private val _loadingVisible = MutableLiveData(false)
    val loadingVisibleLive: MutableLiveData<Boolean> = _loadingVisible
    
    private val _progress = MutableLiveData(0)
    val progressLive: MutableLiveData<Int> = _progress
    
    /**
     * Starts as false so that onFileChooserResult ignores a result that arrives when no chooser
     * was started.
     */
    private val _fileChooserPending = EventLiveData<Boolean>().apply { setOrPostValue(false) }
    val fileChooserPendingLive: EventLiveData<Boolean> = _fileChooserPending
    
    /**
     * newWindowLive holds the instance present at construction, so observers of it do not see a
     * later reassignment of this property.
     */
    protected var _newWindowLive = EventLiveData<Long>()
    val newWindowLive: EventLiveData<Long> = _newWindowLive

    private val _touchIconUrlLive = MutableLiveData<String?>()
    val touchIconUrlLive: MutableLiveData<String?> = _touchIconUrlLive

    interface PermissionCallback {
        fun handlePermissions(request: PermissionRequest, resources: Array<String>)
    }

    interface PopupCallback {
        fun onPopupResult(allow: Boolean)
        fun shouldBlockWindow(isUserGesture: Boolean): Boolean
    }

    /**
     * With no popup callback, onCreateWindow goes straight to handleCreateWindow. With no
     * permission callback, onPermissionRequest neither grants nor denies the request.
     */
    private var popupCallback: PopupCallback? = null
    private var filePathCallback: ValueCallback<Uri>? = null
    private var filePathsCallback: ValueCallback<Array<Uri>>? = null
    private var permissionCallback: PermissionCallback? = null

    fun setPopupCallback(callback: PopupCallback) {
        popupCallback = callback
    }

    fun setPermissionCallback(callback: PermissionCallback) {
        permissionCallback = callback
    }

    /**
     * Expects the result of the picker launched after fileChooserPendingLive turned true; the
     * single-Uri legacy callback is answered before the array callback.
     */
    open fun onFileChooserResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (_fileChooserPending.value == false) return

        // Cleared before dispatch, so a repeated result for the same launch returns early. Any
        // request code other than 101 only clears the flag and leaves both callbacks stored.
        _fileChooserPending.setOrPostValue(false)

        // 101 is the file chooser request code
        when (requestCode) {
            101 -> {
                val fileCallback = filePathCallback
                if (fileCallback != null) {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        // A cancelled picker or a missing intent delivers null, which the WebView
                        // takes as no file chosen.
                        fileCallback.onReceiveValue(data.data)
                    } else {
                        fileCallback.onReceiveValue(null)
                    }
                    // Cleared so the callback is answered only once; the return keeps an array
                    // callback, if one is also stored, for a later result.
                    filePathCallback = null
                    return
                }

                val filesCallback = filePathsCallback
                if (filesCallback != null) {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        // The single picked URI is sent as a one-element array; a null dataString
                        // or a parse failure sends null instead.
                        val uri = data.dataString
                        if (uri != null) {
                            try {
                                filesCallback.onReceiveValue(arrayOf(Uri.parse(uri)))
                            } catch (_: Exception) {
                                filesCallback.onReceiveValue(null)
                            }
                        } else {
                            filesCallback.onReceiveValue(null)
                        }
                    } else {
                        filesCallback.onReceiveValue(null)
                    }
                    filePathsCallback = null
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onPermissionRequest(request: PermissionRequest?) {
        // Forwarded only when both the request and its resources are present, and the callback
        // then owns granting or denying it; otherwise the platform default denies it.
        val resources = request?.resources
        if (request != null && resources != null) {
            permissionCallback?.handlePermissions(request, resources)
        } else {
            super.onPermissionRequest(request)
        }
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        // Setting value must happen on the main thread; WebView delivers this callback there.
        _progress.value = newProgress
        _loadingVisible.value = newProgress in 10..80
        super.onProgressChanged(view, newProgress)
    }
    
    override fun onReceivedTouchIconUrl(view: WebView?, url: String?, precomposed: Boolean) {
        super.onReceivedTouchIconUrl(view, url, precomposed)
        _touchIconUrlLive.value = url
    }
    
    open fun startFileChooser(
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ) {
        this.filePathsCallback = filePathCallback
        _fileChooserPending.setOrPostValue(true)
    }
    
    open fun startLegacyFileChooser(filePathCallback: ValueCallback<Uri>?, acceptType: String?) {
        this.filePathCallback = filePathCallback
        _fileChooserPending.setOrPostValue(true)
    }
    
    // JavaScript WebChromeClient
    
    override fun onCreateWindow(
        view: WebView,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message
    ): Boolean {
        // A window is blocked only when the callback exists and returns true. Returning false
        // tells the WebView that no window was created.
        if (popupCallback?.shouldBlockWindow(isUserGesture) == true) {
            try {
                val snackbar = Snackbar.make(
                    view,
                    "팝업이 차단된 상태입니다.\n팝업 차단을 해제 해 주시기 바랍니다.",
                    Snackbar.LENGTH_LONG
                )
                
                // Tapping the action also reports false through onPopupResult, as do both failure
                // branches below.
                snackbar.setAction("해제") { unblockView ->
                    popupCallback?.onPopupResult(false)
                    snackbar.dismiss()
                }
                
                snackbar.show()
            } catch (e: IllegalArgumentException) {
                // Snackbar.make throws IllegalArgumentException when the view has no suitable
                // parent to attach to.
                popupCallback?.onPopupResult(false)
                Logger.debugText("NateBrowser", e.toString())
            } catch (e: Exception) {
                popupCallback?.onPopupResult(false)
                Logger.debugText("NateBrowser", e.toString())
            }
            return false
        }
        return handleCreateWindow(view, isDialog, isUserGesture, resultMsg)
    }
    
    open fun handleCreateWindow(
        view: WebView,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message
    ): Boolean = false
    
    override fun onCloseWindow(window: WebView) {
        handleCloseWindow(window)
    }
    
    /**
     * The default close behaviour is the platform one; subclasses override this instead of
     * onCloseWindow.
     */
    open fun handleCloseWindow(window: WebView) {
        super.onCloseWindow(window)
    }
    
    override fun onJsAlert(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean = handleJsAlert(view, url, message, result)
    
    /**
     * Returning the platform result lets the WebView show its own dialog unless a subclass handles
     * it and returns true.
     */
    open fun handleJsAlert(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean = super.onJsAlert(view, url, message, result)
    
    override fun onJsConfirm(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean = handleJsConfirm(view, url, message, result)
    
    open fun handleJsConfirm(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean = super.onJsConfirm(view, url, message, result)
    
    override fun onJsPrompt(
        view: WebView,
        url: String,
        message: String,
        defaultValue: String,
        result: JsPromptResult
    ): Boolean = handleJsPrompt(view, url, message, defaultValue, result)
    
    open fun handleJsPrompt(
        view: WebView,
        url: String,
        message: String,
        defaultValue: String,
        result: JsPromptResult
    ): Boolean = super.onJsPrompt(view, url, message, defaultValue, result)
    
    override fun onJsBeforeUnload(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean = handleJsBeforeUnload(view, url, message, result)
    
    open fun handleJsBeforeUnload(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean = super.onJsBeforeUnload(view, url, message, result)
    
    override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
        handleGeolocationPermission(origin, callback)
    }
    
    /**
     * The default never invokes the callback, so the page gets no geolocation answer unless a
     * subclass overrides this.
     */
    open fun handleGeolocationPermission(origin: String, callback: GeolocationPermissions.Callback) {
    }
    
    override fun onGeolocationPermissionsHidePrompt() {
        super.onGeolocationPermissionsHidePrompt()
    }
    
    override fun onPermissionRequestCanceled(request: PermissionRequest?) {
        super.onPermissionRequestCanceled(request)
    }
}
