/*
 * Builds the click listeners for a WebView's long-press context menu: text selection, copying,
 * sharing, opening a link in BrowserActivity, downloading, and setting an image as wallpaper. Most
 * listener properties are factory lambdas that bind the menu target's extra string into a fresh
 * listener, so menu code calls them once per item. Link focusing takes a detour:
 * requestFocusNodeHref hands the WebView a message from the main-looper handler, the WebView fills
 * in the link data, and the handler then opens the browser. Download and wallpaper work runs on IO
 * coroutines through DownloadUseCase.
 */
package com.drabenia.android.portalmini.components.webview.menu

import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import android.view.MenuItem
import android.webkit.WebView
import android.widget.Toast
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.common.utils.AppUtils
import com.drabenia.android.portalmini.common.utils.Logger
import com.drabenia.android.portalmini.common.utils.PermissionUtil
import com.drabenia.android.portalmini.components.stat.StatUtil
import com.drabenia.android.portalmini.components.webview.browser.BrowserWebView
import com.drabenia.android.portalmini.domain.usecase.DownloadUseCase
import com.drabenia.android.portalmini.presentation.view.BrowserActivity
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WebViewContextMenuHelper(
    private val webView: WebView,
    private val downloadUseCase: DownloadUseCase
) {
    /**
     * The what code that ties focus requests to the handler; messages with any other what are
     * passed through without opening anything.
     */
    private val messageWhat = 1000

    // Starts text selection through hidden WebView APIs, falling back to a shift key press
    val selectTextListener = MenuItem.OnMenuItemClickListener {
        try {
            // getMethod only finds public methods, so if selectText is absent on the running
            // WebView it throws and the next fallback is tried.
            val selectText = WebView::class.java.getMethod("selectText")
            selectText.invoke(webView)
        } catch (e: Exception) {

            try {
                val emulateShiftHeld =
                    WebView::class.java.getMethod("emulateShiftHeld")
                emulateShiftHeld.invoke(webView)
            } catch (e: Exception) {
                // Last fallback: a synthetic left-shift down event with zero times, zero repeat
                // and no meta state, dispatched straight to the WebView's key callbacks with no
                // dispatcher state.
                val shiftPressEvent = KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT, 0, 0)
                shiftPressEvent.dispatch(webView, null, null)
            }
        }
        // Returning true marks the menu click as consumed, as every listener here does.
        true
    }

    // Copy 텍스트를 클립보드에 저장
    val copyListener: (String) -> MenuItem.OnMenuItemClickListener =
        { extra -> createCopyListener(extra) }

    /**
     * The Boolean becomes the new-window extra of openBrowser; the String is the link URL, passed
     * through unchanged.
     */
    val openInNewWindowListener: (Boolean, String) -> MenuItem.OnMenuItemClickListener =
        { isSnapshotTab, extra -> createOpenInNewWindowListener(isSnapshotTab, extra) }

    /**
     * The Boolean travels as arg1 of the focus message and comes back as the isNewTab flag when
     * the handler opens the link.
     */
    val requestFocusListener: (Boolean) -> MenuItem.OnMenuItemClickListener =
        { isAllFocus -> createRequestFocusListener(isAllFocus) }

    // Download 메서드의 인자 값은 링크주소(URL)
    val downloadListener: (String) -> MenuItem.OnMenuItemClickListener =
        { extra -> createDownloadListener(extra) }

    // 공유하기 메서드의 인자 값은 링크주소(URL)
    val shareListener: (String) -> MenuItem.OnMenuItemClickListener =
        { extra -> createShareListener(extra) }

    // 배경화면으로 설정 메서드의 인자 값은 이미지주소
    val wallpaperListener: (String) -> MenuItem.OnMenuItemClickListener =
        { extra -> createWallpaperListener(extra) }

    /**
     * Bound to the main looper so startActivity runs on the UI thread; super.dispatchMessage runs
     * first, then the what check.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun dispatchMessage(msg: Message) {
            super.dispatchMessage(msg)

            if (msg.what == messageWhat) {
                try {
                    // Bundle 에서 url , src 값을 받아온다.
                    val url: String? = msg.data.getString("url")
                    // The WebView fills the bundle with url (the anchor href) and src (the image
                    // source).
                    var intentURL = msg.data.getString("src")
                    if ((url != null)) {
                        // A non-empty url wins; with url "" and src "a.jpg", intentURL stays
                        // "a.jpg" and that is opened.
                        if (url.isNotEmpty()) intentURL = url
                        if ((intentURL != null) && intentURL.isNotEmpty()) {
                            openBrowser(intentURL, isOne(msg.arg1))
                        }
                    }
                } catch (e: Exception) {
                    Logger.error("NatePortalMini", e)
                }
            }
        }
    }

    /**
     * Inverse of boolToInt: Booleans ride in Message.arg1 as 1 or 0, and only 1 reads back as
     * true.
     */
    private fun isOne(i: Int) = (i == 1)

    private fun requestFocusNodeHref(isAllFocus: Boolean) {
        val map = HashMap<String, Any>()
        map["webview"] = webView

        // obtainMessage takes a pooled Message targeted at handler; requestFocusNodeHref sends it
        // back once the focused node's data is filled in.
        val message = handler.obtainMessage(messageWhat, boolToInt(isAllFocus), 0, map)
        webView.requestFocusNodeHref(message)
    }

    private fun boolToInt(isAllFocus: Boolean): Int = if (isAllFocus) 1 else 0

    private fun createOpenInNewWindowListener(
        isSnapshotTab: Boolean,
        extra: String,
    ): MenuItem.OnMenuItemClickListener {
        return MenuItem.OnMenuItemClickListener { _ ->
            openBrowser(extra, isSnapshotTab)
            true
        }
    }

    private fun createCopyListener(extra: String): MenuItem.OnMenuItemClickListener {
        return MenuItem.OnMenuItemClickListener { _ ->
            val clipboard =
                webView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The label only describes the clip; extra is the plain text that gets pasted.
            val clip: ClipData = ClipData.newPlainText("text label", extra)
            clipboard.setPrimaryClip(clip)

            Toast.makeText(
                webView.context,
                R.string.clipboard_copied,
                Toast.LENGTH_SHORT,
            ).show()
            true
        }
    }

    private fun createDownloadListener(extra: String): MenuItem.OnMenuItemClickListener {
        return MenuItem.OnMenuItemClickListener { _ ->
            webDownload(extra)

            // The download, share and wallpaper listeners all report the same click code.
            StatUtil.sendClickStat(webView.context, "BRW03")
            true
        }
    }

    private fun createShareListener(extra: String): MenuItem.OnMenuItemClickListener {
        return MenuItem.OnMenuItemClickListener { _ ->
            shareText(extra)

            StatUtil.sendClickStat(webView.context, "BRW03")
            true
        }
    }

    private fun createWallpaperListener(extra: String): MenuItem.OnMenuItemClickListener {
        return MenuItem.OnMenuItemClickListener { _ ->
            downloadWallpaper(extra)

            StatUtil.sendClickStat(webView.context, "BRW03")
            true
        }
    }

    private fun webDownload(extra: String) {
        val perArray = PermissionUtil.getStoragePermissions()

        // Storage permission is only checked before Android Q; when it is missing, the request is
        // shown and this tap ends without downloading, so the user must pick the item again after
        // granting.
        if (!AppUtils.isAndroidQOrLater() && !PermissionUtil.hasPermissions(perArray)) {
            PermissionUtil.requestPermissions(perArray)
            return
        }

        // Captured before launching so the coroutine does not touch WebView settings off the main
        // thread.
        val userAgent = webView.settings.userAgentString

        CoroutineScope(Dispatchers.IO).launch {
            downloadUseCase.startDownload(extra, userAgent!!, false)
        }
    }

    private fun createRequestFocusListener(isAllFocus: Boolean): MenuItem.OnMenuItemClickListener {
        return MenuItem.OnMenuItemClickListener { _ ->
            requestFocusNodeHref(isAllFocus)
            true
        }
    }

    private fun shareText(extra: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, extra)
        try {
            // createChooser shows the system share sheet titled with share_chooser_title; when no
            // activity can handle it, the exception is dropped with no feedback to the user.
            webView.context.startActivity(
                Intent.createChooser(intent, webView.context.resources.getString(R.string.share_chooser_title)),
            )
        } catch (e: ActivityNotFoundException) {
            // No activity available to handle the share intent
        }
    }

    private fun openBrowser(urlString: String?, isNewTab: Boolean) {
        val intent = Intent(webView.context, BrowserActivity::class.java).apply {
            putExtra("portal_to_browser_activity_url", urlString)
            putExtra("portal_to_browser_activity_new_window", isNewTab)
            // Tells BrowserActivity whether the request came from a BrowserWebView rather than
            // another WebView.
            putExtra("portal_to_browser_activity_parent", (webView is BrowserWebView))
            // With SINGLE_TOP, a BrowserActivity already on top receives the intent through
            // onNewIntent instead of a new instance being created.
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }

        webView.context.startActivity(intent)
    }

    private fun downloadWallpaper(url: String) {
        // Download and decode both run on IO; a null file or a null bitmap ends the work without a
        // message.
        CoroutineScope(Dispatchers.IO).launch {
            val file = downloadUseCase.getDownloadFile(url)

            if (file == null) return@launch

            val path = file.absolutePath
            val bitmap = downloadUseCase.decodeBitmap(path)

            bitmap?.let {
                try {
                    val wallpaperManager = WallpaperManager.getInstance(webView.context)
                    // setBitmap replaces the system wallpaper and is called on the IO thread.
                    wallpaperManager.setBitmap(it)
                } catch (e: Exception) {
                    Logger.error("NatePortalMini", e)
                } finally {
                    // The downloaded file is deleted once setBitmap has returned or failed.
                    file.delete()
                }
            }
        }
    }
}
