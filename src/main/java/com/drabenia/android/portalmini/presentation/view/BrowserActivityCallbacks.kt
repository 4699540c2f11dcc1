/*
 * Routes events from a browser web view adapter to the hosting BrowserActivity. Many callbacks
 * pass a value straight to one of the activity's view models, while others start activities, share
 * sheets or a file chooser through the activity's launchers. The class keeps no state of its own:
 * it reads and changes state only through the activity, its presenter and WebViewQueue. The
 * largest method, onIconReceived, splits a URL into scheme, host and path and opens a screen
 * chosen by host.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.common.utils.Logger
import com.drabenia.android.portalmini.common.utils.UrlUtil
import com.drabenia.android.portalmini.components.bookmark.BookmarkMigrationManager
import com.drabenia.android.portalmini.components.webview.WebViewQueue
import com.drabenia.android.portalmini.components.webview.browser.BrowserWebView
import com.drabenia.auth.presentation.view.LoginActivity

/**
 * Delegate implementation of BrowserWebViewAdapter.BrowserCallbacks.
 */
class BrowserActivityCallbacks(private val activity: BrowserActivity) : BrowserWebViewAdapter.BrowserCallbacks {

    override fun onProgress(progress: Int) {
        activity.addressBarViewModel.setProgress(progress)
    }

    override fun onPermissionFlag(flag: Boolean) {
        activity.addressBarViewModel.setLoading(flag)
    }

    /**
     * Clears special pages from WebViewQueue before going to the portal home. The same path is
     * reached from onIconReceived when the host is "main".
     */
    override fun onOpenNewWindow() {
        WebViewQueue.goBackFromSpecialPages()
        activity.navigateToPortalHome()
    }

    /**
     * While the activity is alive, opens LoginActivity with the URL under "redirect_url" through
     * redirectLauncher. Once the activity is destroyed or finishing, nothing is launched. Instead,
     * the active view in WebViewQueue, if there is one, is flagged for refresh.
     */
    override fun onLinkClicked(redirectUrl: String) {
        if (!activity.isDestroyed && !activity.isFinishing) {
            val loginIntent = Intent(activity, LoginActivity::class.java)
            loginIntent.putExtra("redirect_url", redirectUrl)
            activity.redirectLauncher.launch(loginIntent)
        } else {
            val newestItem: BrowserWebView? = WebViewQueue.getActiveView()
            newestItem?.refresh = true
        }
    }

    /**
     * Asks the activity to request login with true and the "browser_web_dialog_user" tag.
     */
    override fun onFinish() {
        activity.requestLogin(true, "browser_web_dialog_user")
    }

    override fun onPullRefresh(flag: Boolean) {
        activity.webViewModel.setPullRefresh(flag)
    }

    override fun onUrlStarted(url: String) {
        activity.addressBarViewModel.url.value = url
    }

    /**
     * Treats the URL as an in-app route. A URL whose scheme or host cannot be extracted returns at
     * once. The first when matches only on host: each listed host opens its screen and returns,
     * and "settingservice" or "settingcontents" return with nothing done. Any other host falls
     * through to the second block. That block acts only for schemes starting with "nate", ignoring
     * case. For example, a URL with host "history" launches HistoryActivity with
     * FLAG_ACTIVITY_CLEAR_TOP through addressBoxLauncher.
     */
    override fun onIconReceived(url: String) {
        val scheme = UrlUtil.schemeExtractor(url)
        val host = UrlUtil.hostExtractor(url)
        val path = UrlUtil.pathExtractor(url)

        if (scheme != null && host != null) {
            when (host) {
                "main" -> {
                    onOpenNewWindow()
                    return
                }
                "history" -> {
                    val intent = Intent(activity, HistoryActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    activity.addressBoxLauncher.launch(intent)
                    return
                }
                "favorite" -> {
                    // BookmarkMigrationManager.shouldMigrate, given the auto-login state, decides
                    // whether bookmarks open directly or go through LoginActivity first.
                    if (BookmarkMigrationManager.shouldMigrate(activity.loginUseCase.isAutoLogin())) {
                        val intent = Intent(activity, NewBookMarkActivity::class.java)
                        activity.bookmarkLauncher.launch(intent)
                    } else {
                        val intent = Intent(activity, LoginActivity::class.java)
                        activity.bookmarkLoginLauncher.launch(intent)
                    }
                    return
                }
                "setting" -> {
                    val intent = Intent(activity, SettingActivity::class.java)
                    // The path is attached as "urlPath" only when it is exactly "/fortune". Any
                    // other path opens settings without the extra.
                    if (path!!.length > 0 && path == "/fortune") {
                        intent.putExtra("urlPath", path)
                    }
                    activity.startActivity(intent)
                    return
                }
                "settingservice", "settingcontents" -> return
            }
        } else {
            return
        }

        // Any exception thrown while parsing or starting activities here is caught, so the
        // callback still returns normally.
        try {
            if (scheme.startsWith("nate", true)) {
                when (host) {
                    "browser" -> {
                        val uri = Uri.parse(url)
                        if (uri != null) {
                            val key = uri.getQueryParameter("key")
                            if (!key.isNullOrEmpty()) {
                                when {
                                    // Keys are prefix-matched ignoring case, so both "backward"
                                    // and "BackwardAll" trigger the back dispatch.
                                    key.startsWith("backward", true) -> {
                                        activity.onBackPressedDispatcher.onBackPressed()
                                    }
                                    key.startsWith("finish", true) -> {
                                        activity.finish()
                                    }
                                }
                            }
                        }
                    }
                    "main" -> activity.finish()
                    "homeurl" -> {
                        // Hands the whole URL to Portal as an ACTION_VIEW intent, then finishes
                        // this browser activity.
                        val intent = Intent(activity, Portal::class.java)
                        intent.action = Intent.ACTION_VIEW
                        intent.data = Uri.parse(url)
                        activity.startActivity(intent)
                        activity.finish()
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onFullscreen(flag: Boolean) {
        activity.setFullScreenFlag(flag)
    }

    /**
     * Logs the user out through loginUseCase with true and the "browser_web_logout_url" tag.
     */
    override fun onBackAvailable() {
        activity.loginUseCase.logout(true, null, "browser_web_logout_url")
    }

    /**
     * GONE removes the screenshot view from the layout entirely rather than just hiding it.
     */
    override fun onScroll(visible: Boolean) {
        if (visible) activity.shotImageView.setVisibility(View.VISIBLE)
        else activity.shotImageView.setVisibility(View.GONE)
    }

    override fun onReload() {
        activity.searchInPageViewModel.setSearchVisible(false)
    }

    /**
     * Only true does anything: it opens a system chooser for openable content of any MIME type,
     * with the result returned to fileChooserLauncher. If no app can handle the request, a short
     * toast is shown instead. False is ignored.
     */
    override fun onLoadingVisibility(visible: Boolean) {
        if (visible) {
            try {
                val mIntent = Intent(Intent.ACTION_GET_CONTENT)
                mIntent.addCategory(Intent.CATEGORY_OPENABLE)
                mIntent.type = "*/*"

                val chooserIntent = Intent.createChooser(mIntent, activity.resources.getString(R.string.file_chooser_title))
                activity.fileChooserLauncher.launch(chooserIntent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(activity, activity.resources.getString(R.string.file_chooser_not_found), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onMenu(flag: Boolean) {
        activity.resetToolbar(flag)
    }

    /**
     * The flag is ignored; the web view model always sets the login redirect URL.
     */
    override fun onLoginResult(flag: Boolean) {
        activity.webViewModel.setLoginRedirectUrl()
    }

    override fun onFindMatches(activeMatch: Int, matchCount: Int, flag: Boolean) {
        activity.searchInPageViewModel.setMatchPosition(activeMatch, matchCount, flag)
    }

    override fun onPageInfo(url: String, title: String) {
        // Shares the page through a chooser, with the URL as plain-text body and the title as
        // subject.
        val intent = Intent(Intent.ACTION_SEND)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.putExtra(Intent.EXTRA_TEXT, url)
        intent.putExtra(Intent.EXTRA_SUBJECT, title)
        intent.type = "text/plain"
        activity.startActivity(Intent.createChooser(intent, activity.resources.getString(R.string.share_title)))
    }

    /**
     * Swaps the displayed web view for the one the presenter returns for the view found by id. An
     * id not found in WebViewQueue does nothing.
     */
    override fun callbackSwitchWebView(id: Long, flag1: Boolean, flag2: Boolean, flag3: Boolean) {
        val oldWebView = WebViewQueue.findViewById(id)
        if (oldWebView != null) {
            val mwebView = activity.browserPresenter.switchWebView(oldWebView, flag1, flag2, flag3)
            // The container is emptied and both views are detached from any parent before adding.
            // Android throws if a view that already has a parent is added to another ViewGroup.
            activity.binding.webviewLayout.removeAllViews()
            (oldWebView.parent as ViewGroup?)?.removeView(oldWebView)
            (mwebView.parent as ViewGroup?)?.removeView(mwebView)
            activity.binding.webviewLayout.addView(mwebView)

            // After the swap, the address bar version is reset and the activity wires up the new
            // view.
            activity.addressBarViewModel.resetVersion()
            activity.setupWebView(mwebView)
        }
    }

    /**
     * Always clears special pages and finishes this activity. A non-null URL also restarts Portal
     * with CLEAR_TOP and CLEAR_TASK, the render-process-gone action and the URL as an extra. A
     * null URL only closes the activity.
     */
    override fun onRedirect(s: String?) {
        WebViewQueue.goBackFromSpecialPages()
        activity.finish()
        if (s != null) {
            activity.apply {
                val intent = Intent(this, Portal::class.java).apply {
                    addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                    )
                    action = "com.drabenia.intent.action.render_process_gone"
                    putExtra("portal_to_browser_activity_url", s)
                }
                this.startActivity(intent)
            }
        }
    }

    /**
     * A non-empty URL is loaded through the presenter after a 30 ms delay posted to the main
     * looper.
     */
    override fun onTitle(urlString: String) {
        Logger.infoText("UrlLoading", "callbackGoGoogleLogin() in BrowserActivity.kt ")

        // An empty string is ignored entirely.
        if (urlString.isNotEmpty()) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                activity.browserPresenter.loadUrl(urlString)
            }, 30)
        }
    }

    override fun onClose() {
        WebViewQueue.goBackFromSpecialPages()
        activity.finish()
    }

    override fun onPageLoaded() {
        // The bottom bar is updated only when the presenter reports a non-null URL. The bottom
        // bar's loginState is then set from canGoForward.
        activity.browserPresenter.getUrl()?.let { activity.updateBottomBarForUrl(it) }
        activity.bottomBarViewModel.loginState.value = activity.browserPresenter.canGoForward()
    }

    override fun onTitleChanged(text: String) {
        activity.webViewModel.title.value = text
    }

    override fun onRequestClose() {
        // Only the address bar version is reset here; the activity stays open.
        activity.addressBarViewModel.resetVersion()
    }
}
