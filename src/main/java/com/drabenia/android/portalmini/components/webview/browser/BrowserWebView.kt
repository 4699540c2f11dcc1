/*
 * Renders the browser tab's WebView into a low-quality JPEG screenshot stored under the tab's
 * creation time. It announces each save through EventBus with the tab's queue index.
 * saveDrawingCacheScreenshot is the entry point and copies the drawing cache; it falls back to
 * saveResult when no cache can be built. The class also keeps per-tab state (saved history,
 * desktop user agent) and owns the SSL error handling. That handling needs attachActivity to be
 * called so the error listener and the Activity are in place.
 */
package com.drabenia.android.portalmini.components.webview.browser

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.http.SslError
import android.os.Build
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.common.utils.AppUtils
import com.drabenia.android.portalmini.components.webview.BaseWebView
import com.drabenia.android.portalmini.components.webview.WebViewQueue
import com.drabenia.android.portalmini.components.webview.setting.NateBrowserSetting
import com.drabenia.android.portalmini.components.webview.state.WebViewStateManager
import com.drabenia.android.portalmini.databinding.CertificateInfoBinding
import com.drabenia.android.portalmini.domain.usecase.FileUseCase
import com.drabenia.android.portalmini.domain.usecase.SettingUseCase
import com.drabenia.android.portalmini.presentation.view.BrowserActivity
import eventbus.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.ByteArrayOutputStream

class BrowserWebView : BaseWebView, KoinComponent {
    /**
     * Saved tab state; it is consumed once by restoreOrReload, which clears it afterwards.
     */
    var state: WebViewStateManager.TabState? = null
    var onMemory = true
    var refresh = false
    /**
     * Holds whether the desktop user agent is currently applied, not merely whether it was ever
     * changed.
     */
    var userAgentChanged = false

    private val fileUseCase: FileUseCase by inject()
    private val darkModeUseCase: SettingUseCase by inject()

    private var activity: Activity? = null

    val chromeClient = BrowserWebChromeClient().also { setWebChromeClient(it) }
    val viewClient = BrowserWebViewClient().also { setWebViewClient(it) }

    /**
     * Blocks every SSL error without asking: the handler is cancelled and a toast shown. When no
     * activity is attached, neither cancel nor proceed is called on the handler.
     */
    private val sslErrorListener: BrowserWebViewClient.SslErrorListener = object : BrowserWebViewClient.SslErrorListener {
        override fun onSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            activity?.let {
                handler.cancel()
                Toast.makeText(it, resources.getString(R.string.ssl_error_blocked), Toast.LENGTH_SHORT).show()
            }
        }
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, privateBrowsing: Boolean) : super(context, attrs, defStyleAttr, privateBrowsing)

    /**
     * Creates a blank bitmap sized to the page, which saveResult later draws into. A width of 0
     * falls back to the screen width. The height is contentHeight times scale, capped at the
     * screen height. For example, 3000 × 2.0 = 6000 against a 2400 screen gives 2400, while a zero
     * content height also ends up as 2400.
     */
    private fun getScreenshot(): Bitmap? {
        return try {
            val screenWidth = AppUtils.getScreenWidth()
            val screenHeight = AppUtils.getScreenHeight()
            val bitmapWidth = if (width > 0) width else screenWidth
            var bitmapHeight = (contentHeight * scale).let { if (it >= screenHeight) screenHeight else it.toInt() }
            if (bitmapHeight <= 0) bitmapHeight = screenHeight
            Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
        } catch (e: Exception) {
            // Any allocation failure, such as running out of memory, yields null, and the caller
            // then skips the save.
            null
        }
    }

    private val fallBackScreenShot: Bitmap?
        get() {
            return try {
                val bitmapWidth = width
                val bitmapHeight = contentHeight * scale
                Bitmap.createBitmap(bitmapWidth, bitmapHeight.toInt(), Bitmap.Config.ARGB_8888)
            } catch (e: Exception) {
                null
            }
        }

    /**
     * Deletes this tab's screenshot file and drops the Activity reference before the WebView
     * itself is torn down.
     */
    override fun destroy() {
        removeScreenshot()
        activity = null
        super.destroy()
    }

    private fun removeScreenshot() {
        // Screenshot files are keyed by the tab's creation time, so the save and the delete must
        // use the same key.
        fileUseCase.deleteFile("screenshot", createdTimeMillis().toString())
    }

    @Synchronized
    private fun saveResult() {
        val bitmap = getScreenshot()
        if (bitmap == null) return
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val canvas = Canvas(bitmap)
                this@BrowserWebView.draw(canvas)
                withContext(Dispatchers.IO) {
                    val out = ByteArrayOutputStream()
                    // Quality 20 keeps the thumbnail file small.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 20, out)
                    val data = out.toByteArray()
                    try {
                        // A failed save is swallowed, so the events below are still posted even
                        // though no file was written.
                        fileUseCase.saveFile(data, "screenshot", createdTimeMillis().toString())
                    } catch (e: Throwable) {
                    }
                    // Event 1004 is posted first, then a Message with what 1003 whose arg1 is this
                    // view's index in WebViewQueue, or -1 if it is not queued.
                    EventBus.post(1004)
                    val message = Message()
                    message.what = 1003
                    message.arg1 = WebViewQueue.indexOf(this@BrowserWebView)
                    EventBus.post(message)
                    // Recycled only after compressing, since the bytes are already in the output
                    // stream.
                    bitmap.recycle()
                }
            } catch (e: Exception) {
            }
        }
    }

    fun setDesktopUserAgent(useDesktopUserAgent: Boolean) {
        // Settings are only touched when the requested mode differs from the current one, so
        // repeated calls with the same value do nothing.
        if (useDesktopUserAgent != userAgentChanged) {
            userAgentChanged = useDesktopUserAgent
            NateBrowserSetting.applyUserAgent(useDesktopUserAgent, settings)
        }
    }

    fun attachActivity(activity: Activity?) {
        this.activity = activity
        // Installs the block-all SSL listener; until this runs, the view client has no listener
        // from this class.
        viewClient.setSslErrorListener(sslErrorListener)
    }

    private fun showCertificateDialog(
        activity: Activity,
        view: WebView?,
        handler: SslErrorHandler,
        error: SslError
    ) {
        val certificateInfoBinding = DataBindingUtil.inflate<CertificateInfoBinding>(
            LayoutInflater.from(activity), R.layout.certificate_info, null, false
        )
        certificateInfoBinding.issuedToCName.text = error.certificate.issuedTo.cName
        certificateInfoBinding.issuedToOName.text = error.certificate.issuedTo.oName
        certificateInfoBinding.issuedByCName.text = error.certificate.issuedBy.cName
        certificateInfoBinding.issuedByOName.text = error.certificate.issuedBy.oName
        certificateInfoBinding.validNotBefore.text = error.certificate.validNotBeforeDate.toString()
        certificateInfoBinding.validNotAfter.text = error.certificate.validNotAfterDate.toString()

        // 인증서 정보 표시
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        builder.setTitle("SSL 인증서 정보")
        builder.setView(certificateInfoBinding.getRoot())
        builder.setPositiveButton(
            "확인"
        ) { dialog: DialogInterface, which: Int ->
            dialog.dismiss()
            // Confirming the certificate view goes back to the error dialog with the same handler,
            // so the request stays pending until continue or cancel is chosen.
            showSslErrorDialog(activity,view,handler,error)
        }
        val dialog: AlertDialog = builder.create()
        dialog.show()
    }

    private fun showSslErrorDialog(
        activity: Activity,
        view: WebView?,
        handler: SslErrorHandler,
        error: SslError
    ) {
        val alertDialogBuilder: AlertDialog.Builder
        // Only the exact value "light" picks the light dialog theme; every other value, including
        // unset ones, gets the dark theme.
        if (darkModeUseCase.getDarkModeSettingValue() == "light") {
            alertDialogBuilder = AlertDialog.Builder(
                ContextThemeWrapper(
                    activity,
                    android.R.style.Theme_Material_Light_Dialog_Alert
                )
            )
        } else {
            alertDialogBuilder = AlertDialog.Builder(
                ContextThemeWrapper(
                    activity,
                    android.R.style.Theme_Material_Dialog_Alert
                )
            )
        }
        alertDialogBuilder
            .setCancelable(false)
            .setTitle(R.string.ssl_error_title)
            .setMessage(R.string.ssl_error_message)
            .setPositiveButton(
                R.string.ssl_error_continue
            ) { dialog: DialogInterface?, which: Int ->
                dialog?.dismiss()
                handler.proceed()
            }
            .setNegativeButton(
                R.string.ssl_error_cancel
            ) { dialog: DialogInterface?, which: Int ->
                dialog?.dismiss()
                handler.cancel()
                // The whole screen is closed only when hosted in BrowserActivity; in other hosts
                // only the load is cancelled.
                if (activity is BrowserActivity) {
                    activity.finish()
                }
            }
            .setNeutralButton(
                R.string.ssl_error_view_certificate
            ) { dialog: DialogInterface?, which: Int ->
                dialog?.dismiss()
                showCertificateDialog(activity, view, handler, error)
            }
        alertDialogBuilder.show()
    }

    fun restoreOrReload() {
        // Restores the back/forward history if one was saved, then reloads the current page. The
        // view is marked as loaded in memory again.
        state?.let { tabState ->
            tabState.historyBundle?.let { backForwardList ->
                restoreState(backForwardList)
            }
            reload()
            onMemory = true
        }
        // Cleared whether or not state existed, so a second call does nothing.
        state = null
    }

    /**
     * 화면 캡쳐
     */
    @Synchronized
    fun saveDrawingCacheScreenshot() {
        // A detached view has no drawing to capture.
        if (!isAttachedToWindow) return

        // drawing cache가 활성화되어 있지 않으면 먼저 활성화
        if (!isDrawingCacheEnabled) {
            setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW)
            isDrawingCacheEnabled = true
        }

        val cache = getDrawingCache(true)
        if (cache == null) {
            // 캐시를 만들 수 없으면 즉시 정리하고 screenshot 생성 폴백
            post {
                if (isAttachedToWindow) {
                    isDrawingCacheEnabled = false
                }
            }
            saveResult()
            return
        }

        val config = cache.config ?: Bitmap.Config.ARGB_8888
        // 반드시 복사본을 만들어 cache 원본을 그대로 둠
        val bitmap = cache.copy(config, true)

        val owner = findViewTreeLifecycleOwner()
        // Without a lifecycle owner there is no scope to run the save in, so the copy is recycled
        // and no screenshot is written.
        if (owner == null) {
            // lifecycleScope 없으면 bitmap 회수하고 UI 스레드에서 cache 해제
            if (!bitmap.isRecycled) bitmap.recycle()
            post {
                if (isAttachedToWindow) {
                    isDrawingCacheEnabled = false
                }
            }
            return
        }

        // Tied to the view tree's lifecycle, so the save is cancelled if that owner is destroyed.
        owner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val canvas = Canvas(bitmap)
                // Drawing hops to Main because view drawing must happen on the UI thread;
                // compression stays on IO.
                withContext(Dispatchers.Main) { draw(canvas) }
                val out = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 20, out)
                // As in saveResult, a save failure is ignored and the events are still posted.
                try {
                    fileUseCase.saveFile(
                        out.toByteArray(),
                        "screenshot",
                        createdTimeMillis().toString()
                    )
                } catch (e: Throwable) {
                }
                EventBus.post(1004)
                val message = Message()
                message.what = 1003
                message.arg1 = WebViewQueue.indexOf(this@BrowserWebView)
                EventBus.post(message)
                // The isRecycled checks keep the copy from being recycled twice across the success
                // and failure paths.
                if (!bitmap.isRecycled) bitmap.recycle()
                // cache는 원본을 복사해서 쓴 것이므로 원본은 제거하면 안 되고 UI 스레드에서 비활성화만 함
                withContext(Dispatchers.Main) {
                    if (isAttachedToWindow) {
                        isDrawingCacheEnabled = false
                    }
                }
            } catch (e: Exception) {
                // On any failure the copy is freed and the cache disabled, the same cleanup as on
                // success, but no events are posted.
                if (!bitmap.isRecycled) bitmap.recycle()
                withContext(Dispatchers.Main) {
                    if (isAttachedToWindow) {
                        isDrawingCacheEnabled = false
                    }
                }
            }
        }
    }
}
