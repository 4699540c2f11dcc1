/*
 * Runs the browser screen for a queue of web views that outlive this activity. Web content
 * callbacks for full-screen video, geolocation, popups, page permissions and JavaScript dialogs
 * are handled by objects held here and passed into one BrowserWebViewAdapter. User actions flow
 * the other way: address bar, bottom bar, menu popup and find-in-page view models raise events,
 * and the observers here turn them into adapter calls, new activities or tab switches. Results
 * from those activities return through several launchers, most of which either load a returned URL
 * or go through handleResponseData. The shared scrollState is written by the app bar offset
 * listener and read by the touch and scroll handlers. onCreate, onResume and onDestroy attach and
 * detach the queued views in a fixed order.
 */
package com.drabenia.android.portalmini.presentation.view

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import com.google.android.material.appbar.AppBarLayout
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.common.utils.AppUtils
import com.drabenia.android.portalmini.common.utils.DarkModeUtil
import com.drabenia.android.portalmini.common.utils.captureViewCompat
import com.drabenia.android.portalmini.common.utils.KeyboardVisibilityObserver
import com.drabenia.android.portalmini.common.utils.Logger
import com.drabenia.android.portalmini.common.utils.createJpgFileName
import com.drabenia.android.portalmini.common.utils.createTempFileName
import com.drabenia.android.portalmini.common.utils.saveBitmap
import com.drabenia.android.portalmini.common.utils.PermissionUtil
import com.drabenia.android.portalmini.common.utils.UrlUtil
import com.drabenia.android.portalmini.components.bookmark.BookmarkDeleteCallback
import com.drabenia.android.portalmini.components.bookmark.BookmarkEditListener
import com.drabenia.android.portalmini.components.bookmark.BookmarkMigrationManager
import com.drabenia.android.portalmini.components.notify.NotificationDataManager
import com.drabenia.android.portalmini.components.notify.NotificationSettingCallback
import com.drabenia.android.portalmini.components.notify.NotiUpdateAsyncTask
import com.drabenia.android.portalmini.components.stat.StatUtil
import com.drabenia.android.portalmini.components.webview.BaseWebChromeClient
import com.drabenia.android.portalmini.components.webview.BaseWebView
import com.drabenia.android.portalmini.components.webview.WebViewQueue
import com.drabenia.android.portalmini.components.webview.browser.BrowserWebChromeClient
import com.drabenia.android.portalmini.components.webview.browser.BrowserWebView
import com.drabenia.android.portalmini.components.webview.fullscreen.FullScreenHolder
import com.drabenia.android.portalmini.components.webview.setting.NateBrowserSetting
import com.drabenia.android.portalmini.components.webview.state.WebViewStateManager
import com.drabenia.android.portalmini.components.webview.state.WebViewStateListener
import android.webkit.PermissionRequest
import com.drabenia.android.portalmini.databinding.ActivityMainBinding
import com.drabenia.android.portalmini.databinding.TitledEditorBinding
import com.drabenia.android.portalmini.domain.usecase.CommentItem as BillingUseCase
import com.drabenia.android.portalmini.domain.usecase.BrowserSettingUseCase
import com.drabenia.android.portalmini.domain.usecase.NotificationUseCase
import com.drabenia.android.portalmini.domain.usecase.SettingUseCase
import com.drabenia.android.portalmini.domain.usecase.TimerUseCase
import com.drabenia.android.portalmini.domain.usecase.UserUseCase
import com.drabenia.android.portalmini.presentation.viewmodel.AddressBarViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.BottomBarViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.SearchInPageViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.WebUrlViewModel
import com.drabenia.auth.IResultUiCallback
import com.drabenia.auth.presentation.view.LoginActivity
import eventbus.Subscribe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.model2.JSDialogStructure
import app.model2.NewBookMarkInfo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.abs

/**
 * The browser screen activity. Many members are lazy and reach the layout through binding, so the
 * first of them read (in practice onCreate) installs the content view.
 */
class BrowserActivity : NateBaseActivity() {

    /**
     * Non-null exactly while a full-screen custom view is on screen; hideCustomView uses it as its
     * "is showing" test.
     */
    private var fullScreenHolder: FullScreenHolder? = null
    /**
     * The WebView callback from the latest showCustomView; it is told the view is hidden either at
     * once, when no view was given, or later in hideCustomView.
     */
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null

    /**
     * Assigned in onCreate and used by showBrowserNotification; reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    /**
     * The keyboard visibility observer built by setupOrientationListener; it is unregistered and
     * rebuilt on configuration changes and unregistered in onDestroy.
     */
    private var orientationHelper: KeyboardVisibilityObserver? = null

    /**
     * The screenshot options dialog most recently shown by showOptionsDialog; null until the first
     * one is shown.
     */
    private var dialog: AlertDialog? = null
    /**
     * Created only in setupPopupWindow, which runs only when an active web view exists. The menu
     * event checks isInitialized, while showPopup and dismissPopup assume it is already set.
     */
    private lateinit var popup: PopupWindow

    /**
     * Shared with HomeIconEditorDialog, and its requestUrl and redirectUrl drive page loads
     * through observeViewModels.
     */
    internal val webViewModel: WebUrlViewModel by viewModel()
    private val timerUseCase: TimerUseCase by inject()
    internal val loginUseCase: UserUseCase by inject()
    private val browserSettingUseCase: BrowserSettingUseCase by inject()
    private val settingUseCase: SettingUseCase by inject()
    private val billingUseCase: BillingUseCase by inject()
    private val notificationUseCase: NotificationUseCase by inject()

    /**
     * Each of these three view models belongs to an included layout, so reading one also forces
     * the binding, and with it the content view.
     */
    internal val addressBarViewModel: AddressBarViewModel by lazy { binding.addressBar.viewModel }
    internal val searchInPageViewModel: SearchInPageViewModel by lazy { binding.searchInPage.viewModel }
    internal val bottomBarViewModel: BottomBarViewModel by lazy { binding.bottomBar.viewModel }
    /**
     * Built on first use by showMenuPopup or updateMenuPopupState, and given the same
     * WebUrlViewModel as this activity.
     */
    private val homeIconEditorDialog: HomeIconEditorDialog by lazy {
        HomeIconEditorDialog(this, webViewModel)
    }

    /**
     * The first read calls setContentView with activity_browser, so the layout is installed by
     * whichever member touches binding first, normally onCreate right after super.onCreate.
     */
    internal val binding: ActivityMainBinding by lazy {
        DataBindingUtil.setContentView<ActivityMainBinding>(this, R.layout.activity_browser)
    }

    /**
     * Lazy, so it is built on first use. The handler objects passed in are declared further down,
     * and Kotlin runs property initializers in declaration order. An eager initializer here would
     * receive nulls for them.
     */
    internal val browserPresenter: BrowserWebViewAdapter by lazy {
        BrowserWebViewAdapter(
            this,
            this,
            browserCallbacks,
            fullScreenListener,
            geolocationCallback,
            popupCallback,
            jsDialogClient,
            webEventListener
        )
    }

    /**
     * The float_scroll image from the layout, exposed internally to other classes in this package.
     */
    internal val shotImageView: ImageView by lazy { binding.floatScroll }
    /**
     * The bottom bar as a plain View; its visibility is also read by the web view scroll callback
     * to decide whether the app bar may appear.
     */
    private val browserBottomBarLayout: View by lazy { binding.bottomBar }
    /**
     * The view shown inside popup; setupPopupWindow attaches bottomPopupListener to it.
     */
    private val bottomPopup: BrowserBottomPopup by lazy { BrowserBottomPopup(this) }

    // Open JavaScript dialogs, keyed by dialog kind
    private val jsDialogs = HashMap<String, JSDialogStructure>()

    /**
     * These four strings are the keys of jsDialogs, so at most one entry per kind of JavaScript
     * dialog is tracked.
     */
    private val jsAlertTag = "JS Alert"
    private val jsPromptTag = "JS Prompt"
    private val jsConfirmTag = "JS Confirm"
    private val jsBeforeUnloadTag = "JS BeforeUnload"

    /**
     * Run from onDestroy. Every tracked dialog that is still showing has its JsResult cancelled,
     * so the page's script is not left waiting, and is then dismissed. The map is cleared
     * afterwards, including entries whose dialog had already closed.
     */
    private val dialogCleanup: () -> Unit = {
        for ((_, value) in jsDialogs) {
            if (value.dialog.isShowing) {
                value.result.cancel()
                value.dialog.dismiss()
            }
        }
        jsDialogs.clear()
    }

    /**
     * Returned as the video poster for every request. At ARGB_8888 it uses 4 bytes per pixel: 500
     * × 500 × 4 = 1,000,000 bytes, allocated once per activity instance.
     */
    private val screenBitmap = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888)
    /**
     * Read when the activity is constructed, then overwritten in showCustomView and written back
     * to requestedOrientation in hideCustomView.
     */
    private var originalOrientation = requestedOrientation
    /**
     * -1 is MATCH_PARENT, so both the holder and the custom view inside it fill mainLayout.
     */
    private val fullScreenParams = FrameLayout.LayoutParams(-1, -1)

    /**
     * Full-screen video support for BrowserWebChromeClient; showCustomView and hideCustomView must
     * pair up through fullScreenHolder.
     */
    private val fullScreenListener = object : BrowserWebChromeClient.CustomViewHandler {
        override fun getVideoPoster(): Bitmap {
            return screenBitmap
        }

        // The callback is kept even when view is null, because that case reports the view as
        // hidden at once.
        override fun showCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
            customViewCallback = callback
            // Saves the current orientation, wraps the page's view in a FullScreenHolder, adds it
            // over mainLayout and sets the window full-screen flag.
            if (view != null) {
                originalOrientation = requestedOrientation
                val holder = FullScreenHolder(this@BrowserActivity)
                holder.addView(view, fullScreenParams)
                fullScreenHolder = holder
                binding.mainLayout.addView(fullScreenHolder, fullScreenParams)
                setFullScreenFlag(true)
                return
            }
            // Reached only when view is null: the WebView is told at once that no custom view is
            // showing.
            customViewCallback?.onCustomViewHidden()
        }

        override fun hideCustomView() {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.isAcceptingText
            // Does nothing when no holder is shown, so a second hide, or a hide after a null show,
            // has no effect.
            if (fullScreenHolder != null) {
                setFullScreenFlag(false)
                binding.mainLayout.removeView(fullScreenHolder)
                fullScreenHolder = null
                customViewCallback?.onCustomViewHidden()
                // Restores the orientation saved in showCustomView, undoing any change made while
                // the custom view was up.
                requestedOrientation = originalOrientation
            }
        }
    }

    /**
     * Answers page location requests in one of three ways. If location is unavailable on the
     * device, it denies and opens SettingGeolocationActivity. Otherwise it allows when the browser
     * setting is on and denies when it is off. The third argument is false in each case, so the
     * answer is not retained and the next request asks again.
     */
    private val geolocationCallback = object : BrowserWebChromeClient.GeolocationHandler {
        override fun showGeolocationPrompt(origin: String, callback: GeolocationPermissions.Callback) {
            if (!NateBrowserSetting.isLocationAvailable(this@BrowserActivity)) {
                callback.invoke(origin, false, false)
                startActivity(Intent(this@BrowserActivity, SettingGeolocationActivity::class.java))
            } else if (browserSettingUseCase.isLocationEnabled()) {
                callback.invoke(origin, true, false)
            } else {
                callback.invoke(origin, false, false)
            }
        }
    }

    /**
     * Passes popup decisions from the chrome client to the browser settings.
     */
    private val popupCallback = object : BaseWebChromeClient.PopupCallback {
        // Writes the latest blocked or allowed result into the settings; the stored value is
        // exactly isBlocked.
        override fun onPopupResult(isBlocked: Boolean) {
            if (isBlocked) {
                browserSettingUseCase.setPopupBlocked(true)
            } else {
                browserSettingUseCase.setPopupBlocked(false)
            }
        }

        // When isBlocked is true the window is never blocked here; otherwise the user setting
        // decides. For example, isBlocked=false with shouldBlock()=true returns true.
        override fun shouldBlockWindow(isBlocked: Boolean): Boolean {
            return if (isBlocked) false else browserSettingUseCase.shouldBlock()
        }
    }

    // Page permission requests get the platform default answer: denied.
    private val webEventListener = object : BaseWebChromeClient.PermissionCallback {
        override fun handlePermissions(request: PermissionRequest, resources: Array<String>) {
            request.deny()
        }
    }

    /**
     * Built at construction with this activity; tab switches from tabSwitchListener are handed to
     * it.
     */
    private val browserCallbacks = BrowserActivityCallbacks(this)

    /**
     * On RESULT_OK with data, the data goes to handleResponseData and its boolean result is
     * ignored; other results are dropped.
     */
    internal val redirectLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            if (data != null) {
                handleResponseData(data)
            }
        }
    }

    /**
     * Every result, cancelled ones included, is forwarded to the adapter under request code 101
     * together with the result code and data.
     */
    internal val fileChooserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        browserPresenter.onActivityResult(101, result.resultCode, result.data)
    }

    /**
     * The bookmark flow after login continues only when handleResponseData returns true, which
     * happens only for response code 304 with a redirect URL.
     */
    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            if (data != null && handleResponseData(data)) {
                handleBookmarkButtonClick()
            }
        }
    }

    /**
     * Same check as loginLauncher, but success opens NewBookMarkActivity, whose result comes back
     * through bookmarkLauncher.
     */
    internal val bookmarkLoginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            if (data != null && handleResponseData(data)) {
                val response = Intent(this, NewBookMarkActivity::class.java)
                bookmarkLauncher.launch(response)
            }
        }
    }

    /**
     * Loads the returned "url" only when it is non-empty and differs from the address bar's
     * current URL; returning the page already shown loads nothing.
     */
    private val newBookmarkLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            if (data != null) {
                val url = data.getStringExtra("url")
                if (url != null && url.isNotEmpty() && addressBarViewModel.url.value != url) {
                    browserPresenter.loadUrl(url)
                }
            }
        }
    }

    /**
     * Same rule as newBookmarkLauncher, but the load is posted 300 ms later on the main looper
     * instead of happening immediately.
     */
    internal val bookmarkLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            if (data != null) {
                val url = data.getStringExtra("url")
                if (url != null && url.isNotEmpty() && addressBarViewModel.url.value != url) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        browserPresenter.loadUrl(url)
                    }, 300)
                }
            }
        }
    }

    /**
     * Shared by the address box and the history screen; a returned URL that is non-empty and new
     * is loaded.
     */
    internal val addressBoxLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            if (data != null) {
                val url = data.getStringExtra("url")
                if (url != null && url.isNotEmpty() && addressBarViewModel.url.value != url) {
                    browserPresenter.loadUrl(url)
                    // For isNateGamenUrl pages the app bar is collapsed at once, and 200 ms later
                    // swipe refresh and dragging are turned off, scrollState is set to collapsed,
                    // the app bar is hidden and the screen is locked to portrait.
                    if (UrlUtil.isNateGamenUrl(url)) {
                        binding.appBar.setExpanded(false, false)
                        Handler(Looper.getMainLooper()).postDelayed({
                            binding.swipeContainer.isEnabled = false
                            browserPresenter.setDragEnabled(false)
                            scrollState = 1
                            binding.appBar.visibility = View.GONE
                            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        }, 200)
                    }
                }
            }
        }
    }

    /**
     * Back handling, tried in order: close the find-in-page bar; let the adapter consume it;
     * otherwise send a click stat and finish back to the portal home.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (searchInPageViewModel.isSearchVisible()) {
                searchInPageViewModel.setSearchVisible(false)
                return
            }
            // A true result means the adapter used the press, so nothing further happens.
            if (browserPresenter.handleBackPressed()) {
                return
            }
            StatUtil.sendClickStat(this@BrowserActivity, "NBRW13")
            tabSwitchListener.onBackPressed()
        }
    }

    /**
     * Only "light" gets the light alert theme. Any other value, such as "dark" or "default", gets
     * the dark alert theme through a ContextThemeWrapper.
     */
    private fun createDialogBuilder(): AlertDialog.Builder {
        return if (settingUseCase.currentTheme() == "light")
            AlertDialog.Builder(this@BrowserActivity, android.R.style.Theme_Material_Light_Dialog_Alert)
        else
            AlertDialog.Builder(ContextThemeWrapper(this@BrowserActivity, android.R.style.Theme_Material_Dialog_Alert))
    }

    /**
     * Shows the page's JavaScript dialogs. Each handler closes the previous dialog of its kind,
     * builds a dialog that cannot be cancelled and is titled with the page URL, records it in
     * jsDialogs, and always returns true to tell the WebView the dialog was handled. Each button
     * removes the map entry before resolving the JsResult.
     */
    private val jsDialogClient = object : BrowserWebChromeClient.JsDialogHandler {
        override fun jsBeforeUnload(
            view: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean {
            // Keeps at most one before-unload dialog on screen; the old map entry is overwritten
            // below.
            jsDialogs[jsBeforeUnloadTag]?.dialog?.dismiss()

            // The page's message and the local page_loading_message string are joined with no
            // separator.
            val baseMsg = resources.getString(R.string.page_loading_message)
            val builder = createDialogBuilder()

            builder.apply {
                // Set on all four kinds: back and outside touches cannot close the dialog, so it
                // ends only through a button, and each button resolves the result.
                setCancelable(false)
                setTitle(url)
                setMessage(message + baseMsg)
                setPositiveButton(android.R.string.ok) { _, _ ->
                    jsDialogs.remove(jsBeforeUnloadTag)
                    result.confirm()
                }
                setNegativeButton(android.R.string.cancel) { _, _ ->
                    jsDialogs.remove(jsBeforeUnloadTag)
                    result.cancel()
                }
            }

            // Shows the dialog only while the activity is neither destroyed nor finishing;
            // otherwise the result is cancelled at once so the page is not left waiting.
            if (!this@BrowserActivity.isDestroyed && !this@BrowserActivity.isFinishing) {
                val dialog = builder.show()
                jsDialogs[jsBeforeUnloadTag] = JSDialogStructure(dialog, result)
                return true
            }
            result.cancel()
            return true
        }

        // Handles the page's confirm(): OK confirms and Cancel cancels, following the same
        // show-or-resolve rule as before-unload.
        override fun jsConfirm(
            view: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean {
            jsDialogs[jsConfirmTag]?.dialog?.dismiss()

            val builder = createDialogBuilder()

            builder.apply {
                setCancelable(false)
                setTitle(url)
                setMessage(message)
                setPositiveButton(android.R.string.ok) { _, _ ->
                    jsDialogs.remove(jsConfirmTag)
                    result.confirm()
                }
                setNegativeButton(android.R.string.cancel) { _, _ ->
                    jsDialogs.remove(jsConfirmTag)
                    result.cancel()
                }
            }

            if (!this@BrowserActivity.isDestroyed && !this@BrowserActivity.isFinishing) {
                val dialog = builder.show()
                jsDialogs[jsConfirmTag] = JSDialogStructure(dialog, result)
                return true
            }
            result.cancel()
            return true
        }

        // Handles the page's prompt() with an editor seeded with defaultValue; OK returns whatever
        // text the editor holds at that moment.
        override fun jsPrompt(
            view: WebView,
            url: String,
            message: String,
            defaultValue: String,
            result: JsPromptResult
        ): Boolean {
            jsDialogs[jsPromptTag]?.dialog?.dismiss()

            // Inflated with a null parent because the root view is handed to the dialog through
            // setView.
            val promptBinding = DataBindingUtil.inflate<TitledEditorBinding>(
                LayoutInflater.from(this@BrowserActivity),
                R.layout.dialog_custom_title_multi_layout,
                null,
                false
            )

            promptBinding.editor.setText(defaultValue)

            val builder = createDialogBuilder()

            builder.apply {
                setCancelable(false)
                setView(promptBinding.root)
                setTitle(url)
                setMessage(message)
                setPositiveButton(android.R.string.ok) { _, _ ->
                    jsDialogs.remove(jsPromptTag)
                    // Reads the editor when OK is pressed, so edits made by the user are returned
                    // rather than defaultValue.
                    result.confirm(promptBinding.editor.text.toString())
                }
                setNegativeButton(android.R.string.cancel) { _, _ ->
                    jsDialogs.remove(jsPromptTag)
                    result.cancel()
                }
            }

            if (!this@BrowserActivity.isDestroyed && !this@BrowserActivity.isFinishing) {
                val dialog = builder.show()
                jsDialogs[jsPromptTag] = JSDialogStructure(dialog, result)
                return true
            }
            result.cancel()
            return true
        }

        // Handles the page's alert(), which has only an OK button.
        override fun jsAlert(
            view: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean {
            jsDialogs[jsAlertTag]?.dialog?.dismiss()

            val builder = createDialogBuilder()

            builder.apply {
                setCancelable(false)
                setTitle(url)
                setMessage(message)
                setPositiveButton(android.R.string.ok) { _, _ ->
                    jsDialogs.remove(jsAlertTag)
                    result.confirm()
                }
            }

            if (!this@BrowserActivity.isDestroyed && !this@BrowserActivity.isFinishing) {
                val dialog = builder.show()
                jsDialogs[jsAlertTag] = JSDialogStructure(dialog, result)
                return true
            }
            // When no dialog can be shown, the alert is confirmed rather than cancelled, since an
            // alert has only one outcome.
            result.confirm()
            return true
        }
    }

    // 1: app bar collapsed, 2: app bar expanded, 3: app bar scrolling
    private var scrollState = 1

    /**
     * Its functions can be called only because the property is private; Kotlin would type a
     * non-private anonymous object as Any.
     */
    private val tabSwitchListener = object {
        // Each flag defaults to false and all four are passed unchanged to
        // BrowserActivityCallbacks.
        fun onSwitchWebView(id: Long, selectWindow: Boolean = false, shouldRefresh: Boolean = false, fromFloatingBack: Boolean = false) {
            browserCallbacks.callbackSwitchWebView(id, selectWindow, shouldRefresh, fromFloatingBack)
        }

        // Used when there is nowhere left to go back in the browser: this activity finishes and
        // the portal home is opened.
        fun onBackPressed() {
            navigateToPortalHomeFinish()
        }
    }

    /**
     * Actions of the bottom menu popup; each one dismisses the popup first.
     */
    private val bottomPopupListener = object : BrowserBottomPopup.Listener {
        override fun onPrimaryAction() {
            dismissPopup()

            // Copies the active page URL as plain text under the label "copyUrl" and confirms with
            // a toast.
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("copyUrl", webViewModel.getCurrentUrl())
            clipboard.setPrimaryClip(clip)
            Toast.makeText(this@BrowserActivity, R.string.copy_url_message, Toast.LENGTH_SHORT).show()
        }

        override fun onSecondaryAction() {
            dismissPopup()

            // When shouldMigrate is true, NewBookMarkActivity opens directly; otherwise login
            // comes first and bookmarkLoginLauncher continues from there.
            if (BookmarkMigrationManager.shouldMigrate(loginUseCase.isAutoLogin())) {
                val response = Intent(this@BrowserActivity, NewBookMarkActivity::class.java)
                newBookmarkLauncher.launch(response)
                return
            }
            val intent = Intent(this@BrowserActivity, LoginActivity::class.java)
            bookmarkLoginLauncher.launch(intent)
        }

        override fun onTertiaryAction() {
            dismissPopup()
            showOptionsDialog()
        }

        override fun onQuaternaryAction() {
            dismissPopup()
            searchInPageViewModel.setSearchVisible(true)
        }

        // History opens through addressBoxLauncher, so a chosen entry is loaded by the same rules
        // as an address box result.
        override fun onQuinaryAction() {
            dismissPopup()

            val response = Intent(this@BrowserActivity, HistoryActivity::class.java)
            response.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addressBoxLauncher.launch(response)
        }

        override fun onSenaryAction() {
            dismissPopup()
            showMenuPopup()
        }

        override fun onSeptenaryAction() {
            dismissPopup()

            val i = Intent(this@BrowserActivity, SettingActivity::class.java)
            // SINGLE_TOP with REORDER_TO_FRONT brings an existing settings screen forward instead
            // of stacking a new one.
            i.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            startActivity(i)
        }
    }

    /**
     * Sets a dark flag on the bottom bar, popup, find-in-page and address bar view models and then
     * finishes the activity. Only "dark" gives true; "light" and "default" both give false.
     */
    private fun applyTheme(currentTheme: String) {
        DarkModeUtil.applyAppTheme(currentTheme)
        val isDarkTheme = currentTheme == "dark"
        bottomBarViewModel.darkMode.value = isDarkTheme
        bottomPopup.viewModel.status.value = isDarkTheme
        searchInPageViewModel.darkMode.value = isDarkTheme
        addressBarViewModel.darkMode.value = isDarkTheme
        finish()
    }

    /**
     * When migration is possible it runs first and saves the page bookmark on success; otherwise
     * the bookmark is saved directly.
     */
    private fun handleBookmarkButtonClick() {
        val isLoggedIn = loginUseCase.isAutoLogin()
        if (BookmarkMigrationManager.canMigrate(isLoggedIn)) {
            migrateBookmarks()
            return
        }
        saveCurrentPageBookmark()
    }

    /**
     * Mobile mail URLs hide the bottom bar (which also hides the app bar); every other URL shows
     * it.
     */
    internal fun updateBottomBarForUrl(url: String) {
        setBottomBarVisible(!UrlUtil.isMobileMailUrl(url))
    }

    /**
     * Before Android Q, storage permission is required. Without it, the method only requests
     * permission and returns, so the user must choose the option again. Otherwise the active web
     * view is captured, saved under a temp file name and opened in CropActivity. A null bitmap or
     * a failed save ends silently.
     */
    private fun captureWebViewScreenshot() {
        val permissions = PermissionUtil.getStoragePermissions()
        if (!AppUtils.isAndroidQOrLater() && !PermissionUtil.hasPermissions(permissions)) {
            PermissionUtil.requestPermissions(permissions)
            return
        }
        val webView = WebViewQueue.getActiveView()
        if (webView != null) {
            captureViewCompat(this, webView) { bitmap ->
                if (bitmap != null) {
                    saveBitmap(this, bitmap, createTempFileName()) { success, path ->
                        if (success) {
                            openCropActivity(path)
                        }
                    }
                }
            }
        }
    }

    /**
     * Captures the whole window through the decor view and saves it under a JPG file name, with a
     * toast for success or failure. The permission rule is the same as for the web view capture.
     */
    private fun captureWindowScreenshot() {
        val permissions = PermissionUtil.getStoragePermissions()
        if (!AppUtils.isAndroidQOrLater() && !PermissionUtil.hasPermissions(permissions)) {
            PermissionUtil.requestPermissions(permissions)
            return
        }
        captureViewCompat(this, window.decorView) { bitmap ->
            if (bitmap != null) {
                saveBitmap(this, bitmap, createJpgFileName()) { success, _ ->
                    if (success) {
                        Toast.makeText(this, R.string.screenshot_saved_message, Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this, R.string.screenshot_failed_message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Runs after handleIntentExtras, so a view created from the intent counts. With no active view
     * the activity finishes, and the popup and keyboard observer are never built.
     */
    private fun initializeWebViewOrFinish() {
        if (!WebViewQueue.hasActiveView()) {
            finish()
            return
        }
        setupPopupWindow()
        setupOrientationListener()
    }

    /**
     * Reads the title and URL of the active view, then passes them to
     * BookmarkMigrationManager.editBookmark. Only onItemEdited acts, by showing the saved snack
     * bar.
     */
    private fun saveCurrentPageBookmark() {
        val webView = WebViewQueue.getActiveView()
        if (webView != null) {
            loadPageInfo(this, webView) { info ->
                if (info != null) {
                    BookmarkMigrationManager.editBookmark(info, object : BookmarkEditListener {
                        override fun onItemEdited(id: Long) {
                            showBookmarkSnackBar()
                        }

                        override fun onStartEdit() {}
                        override fun onCancelEdit() {}
                        override fun onDelete() {}
                        override fun onUpdate() {}
                    })
                }
            }
        }
    }

    /**
     * Requests login with no page refresh and empty action text, forwards the loading flag to the
     * home icon dialog, and re-shows the screenshot options if they were open.
     */
    internal fun resetToolbar(visible: Boolean) {
        requestLogin(false, "")
        updateMenuPopupState(visible)
        dismissDialogAndShowOptions()
    }

    private fun isDialogShowing(): Boolean {
        // False when no options dialog has been created yet.
        return dialog?.isShowing ?: false
    }

    private fun dismissActiveDialog() {
        // Skips dismissing while the activity is finishing.
        if (!isFinishing) {
            dialog?.dismiss()
        }
    }

    private fun openCropActivity(imagePath: String) {
        val launch = Intent(this, CropActivity::class.java)
        // CropActivity reads the saved image path from the "screen_shot_path" extra.
        launch.putExtra("screen_shot_path", imagePath)
        startActivity(launch)
    }

    /**
     * Copies the window attributes, sets or clears the FLAG_FULLSCREEN bit, and writes them back
     * in finally, so the window is updated even when an error is swallowed.
     */
    internal fun setFullScreenFlag(isFullScreen: Boolean) {
        val params = window.attributes
        try {
            if (isFullScreen) {
                params.flags = params.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
            } else {
                // AND with the inverted flag clears only that bit. For example, flags 0x480 become
                // 0x080 when FLAG_FULLSCREEN is 0x400.
                params.flags = params.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
            }
        } catch (_: NoSuchMethodError) {
        } catch (_: Exception) {
        } finally {
            window.attributes = params
        }
    }

    private fun showBookmarkSnackBar() {
        val snackBar = CustomSnackbar(binding.bookmarkSnackBarLayout)
        // showStyled is called with style 1 and the saved message before the snack bar is shown.
        snackBar.showStyled(1, getString(R.string.complete_bookmark_save_message))
        snackBar.show()
    }

    /**
     * When the title is empty, two known hosts get a localized fallback title. The bookmark info
     * is built on the Default dispatcher and the callback runs on Main. A null URL returns without
     * calling callback; callback(null) happens only when an exception is thrown.
     */
    private fun loadPageInfo(activity: Activity, view: BrowserWebView, callback: (NewBookMarkInfo?) -> Unit) {
        try {
            var title: String? = view.title
            val url = view.url
            if (url != null) {
                if (TextUtils.isEmpty(title)) {
                    if (UrlUtil.isHostOf(url, "news.portal.example")) {
                        title = activity.getString(R.string.news_title)
                    } else if (UrlUtil.isHostOf(url, "community.portal.example")) {
                        title = activity.getString(R.string.community_title)
                    }
                }
                // The hop to Dispatchers.Main means callers may touch views inside callback.
                CoroutineScope(Dispatchers.Default).launch {
                    val info = NewBookMarkInfo(bookMarkTitle = title, bookMarkUrl = url)
                    withContext(Dispatchers.Main) {
                        callback(info)
                    }
                }
                return
            }
        } catch (e: Exception) {
            callback(null)
        }
    }

    /**
     * Reads the portal's extras and acts on the first case that matches: an existing web view id,
     * then a non-empty URL, then a tab index. For example, an id of 5 switches to that tab after
     * the tab states are saved, and nothing else in the method runs.
     */
    private fun handleIntentExtras(intent: Intent) {
        val newWindow = intent.getBooleanExtra("portal_to_browser_activity_new_window", false)
        val selectWindow = intent.getBooleanExtra("portal_to_browser_activity_select_window", false)
        val fromFloatingBack = intent.getBooleanExtra("portal_to_browser_activity_from_floating_back", false)
        val webQueueSize = intent.getIntExtra("portal_to_browser_activity_web_queue_size", 0)
        val urlToLoad = intent.getStringExtra("portal_to_browser_activity_url")
        val indexToSelect = intent.getIntExtra("portal_to_browser_activity_index", -1)
        val addChild = intent.getBooleanExtra("portal_to_browser_activity_parent", false)
        val webViewId = intent.getLongExtra("portal_to_browser_activity_with_browser_webview", -1L)

        // The switch waits for saveTabStates to report the change, then returns early, which also
        // skips the portrait check at the end.
        if (webViewId >= 0L) {
            WebViewStateManager.saveTabStates(object : WebViewStateListener {
                override fun onStateChanged() {
                    tabSwitchListener.onSwitchWebView(webViewId)
                }
            })
            return
        }

        if (urlToLoad != null && urlToLoad.isNotEmpty()) {
            // A new window always creates a view. With the parent flag set and an active view
            // present, the two are linked through their creation times as parent and child.
            val target: BaseWebView? = if (newWindow) {
                val prevWebView = WebViewQueue.getActiveView()
                val web = WebViewQueue.createView(this)
                if (addChild && prevWebView != null) {
                    prevWebView.hierarchyChildren.add(web.createdTimeMillis())
                    web.hierarchyParent = prevWebView.createdTimeMillis()
                }
                web
            } else if (fromFloatingBack) {
                if (WebViewQueue.hasActiveView()) {
                    WebViewQueue.getActiveView()
                } else {
                    val size = WebViewQueue.size()
                    if (size > 0) {
                        WebViewQueue.getViewAt(size - 1)
                    } else {
                        WebViewQueue.createView(this)
                    }
                }
            } else {
                // The default path reuses the active view or creates one.
                if (WebViewQueue.hasActiveView()) {
                    WebViewQueue.getActiveView()
                } else {
                    WebViewQueue.createView(this)
                }
            }

            if (target != null) {
                // Switches tabs first; setting requestUrl then loads the URL through the observer
                // in observeViewModels.
                tabSwitchListener.onSwitchWebView(target.createdTimeMillis(), fromFloatingBack = fromFloatingBack)

                if (fromFloatingBack) {
                    // From the floating back button the URL is loaded only when the given queue
                    // size is 0 or less. For example, a size of 3 leaves the reused tab's page as
                    // it is.
                    if (webQueueSize <= 0) {
                        webViewModel.requestUrl.value = urlToLoad
                    }
                } else {
                    webViewModel.requestUrl.value = urlToLoad
                }
            }
        } else if (indexToSelect >= 0) {
            // An index outside the queue yields null, and then nothing is selected.
            val tabbed = WebViewQueue.getViewAt(indexToSelect)
            if (tabbed != null) {
                tabSwitchListener.onSwitchWebView(tabbed.createdTimeMillis(), selectWindow)
            }
        }

        // Reached by the URL and index paths, and also when neither matched, so urlToLoad may be
        // null here.
        if (UrlUtil.isNateGamenUrl(urlToLoad)) {
            binding.appBar.visibility = View.GONE
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Response code 304 with a redirect URL stores the URL, registers the notification and returns
     * true. Code 305 loads a non-empty "url" but still returns false. A missing code reads as -1
     * and also returns false.
     */
    private fun handleResponseData(data: Intent?): Boolean {
        if (data != null) {
            val responseData = data.getIntExtra("response_data", -1)
            if (responseData == 304) {
                val redirectUrl = data.getStringExtra("redirect_url")
                if (redirectUrl != null) {
                    webViewModel.setLoginRedirectUrl(redirectUrl)
                    showBrowserNotification()
                    return true
                }
            } else if (responseData == 305) {
                val url = data.getStringExtra("url")
                if (url != null && url.isNotEmpty()) {
                    browserPresenter.loadUrl(url)
                }
            }
        }
        return false
    }

    /**
     * Shows the bottom bar and builds the observer. The first callback fades out and hides the bar
     * after 200 ms; the trailing one shows it again after 200 ms.
     */
    private fun setupOrientationListener() {
        binding.bottomBar.visibility = View.VISIBLE
        orientationHelper = KeyboardVisibilityObserver(window, { _, _ ->
            Handler(Looper.getMainLooper()).postDelayed({
                val animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out)
                binding.bottomBar.startAnimation(animation)
                binding.bottomBar.visibility = View.GONE
            }, 200)
        }) {
            Handler(Looper.getMainLooper()).postDelayed({
                binding.bottomBar.visibility = View.VISIBLE
            }, 200)
        }
    }

    private fun setupPopupWindow() {
        bottomPopup.setListener(bottomPopupListener)
        // The fourth argument makes the popup focusable, and with outside touches enabled, a tap
        // outside closes it.
        popup = PopupWindow(bottomPopup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            isOutsideTouchable = true
        }
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Loading state is forwarded only while the home icon dialog is on screen.
     */
    private fun updateMenuPopupState(isLoading: Boolean) {
        if (homeIconEditorDialog.isShowing()) {
            homeIconEditorDialog.setLoading(isLoading)
        }
    }

    /**
     * Replaces an open screenshot options dialog with a fresh one; nothing happens if none is
     * showing.
     */
    private fun dismissDialogAndShowOptions() {
        if (isDialogShowing()) {
            dismissActiveDialog()
            showOptionsDialog()
        }
    }

    /**
     * Showing restores only the bottom bar. Hiding also collapses the app bar at once, and 200 ms
     * later disables swipe refresh, sets scrollState to collapsed, hides the app bar and stops
     * dragging.
     */
    private fun setBottomBarVisible(visible: Boolean) {
        if (visible) {
            browserBottomBarLayout.visibility = View.VISIBLE
            return
        }
        browserBottomBarLayout.visibility = View.GONE
        binding.appBar.setExpanded(false, false)
        Handler(Looper.getMainLooper()).postDelayed({
            binding.swipeContainer.isEnabled = false
            scrollState = 1
            binding.appBar.visibility = View.GONE
            browserPresenter.setDragEnabled(false)
        }, 200)
    }

    /**
     * Finishes first, then opens the portal with CLEAR_TOP and SINGLE_TOP so an existing portal
     * instance receives the action. It differs from navigateToPortalHomeFinish only in the action
     * string.
     */
    internal fun navigateToPortalHome() {
        finish()
        val intent = Intent(this, Portal::class.java)
        intent.action = "com.drabenia.intent.action.browser_to_portal_home"
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }

    private fun navigateToPortalHomeFinish() {
        finish()
        val intent = Intent(this, Portal::class.java)
        intent.action = "com.drabenia.intent.action.browser_to_portal_home_finish"
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }

    private fun showMenuPopup() {
        // The title is set after show(), on the dialog's view model, using the adapter's current
        // title.
        homeIconEditorDialog.show()
        homeIconEditorDialog.viewModel.setTitle(browserPresenter.getTitle())
    }

    /**
     * Passes true, this activity as the UI context, and the two arguments to logoutWithDialog;
     * success and failure are both ignored here.
     */
    internal fun requestLogin(canRefreshPage: Boolean, actionText: String) {
        loginUseCase.logoutWithDialog(true, object : IResultUiCallback {
            override fun uiContext(): Activity {
                return this@BrowserActivity
            }

            override fun onFail(data: Int) {}

            override fun onSuccess() {}
        }, canRefreshPage, actionText)
    }

    /**
     * The touch listener returns false, so the WebView still gets every event. A press enables
     * swipe refresh only when the app bar is fully expanded (scrollState 2), and cancel disables
     * it. Up or cancel stops dragging unless the app bar is mid-scroll.
     */
    internal fun setupWebView(newWebView: BrowserWebView) {
        newWebView.setOnTouchListener { _, event ->
            if (!webViewModel.isSwipeEnabled()) {
                binding.swipeContainer.isEnabled = false
            } else {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    binding.swipeContainer.isEnabled = scrollState == 2
                }
                if (event.action == MotionEvent.ACTION_CANCEL) {
                    binding.swipeContainer.isEnabled = false
                }
                if ((event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP) && scrollState != 3) {
                    browserPresenter.setDragEnabled(false)
                }
            }
            false
        }
        // Maps the app bar offset to scrollState. With totalScrollRange 150: offset -150 gives 1,
        // 0 gives 2, -5 gives 3 with drag off, and -40 gives 3 with drag on, since only offsets
        // beyond 10 enable drag.
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, vertOffset ->
            val absOffset = abs(vertOffset)
            val totalScroll = layout.totalScrollRange

            // Tested before the zero check, so when the scroll range is 0 an offset of 0 counts as
            // collapsed.
            if (absOffset == totalScroll) {
                scrollState = 1
                browserPresenter.setDragEnabled(false)
            } else if (vertOffset == 0) {
                scrollState = 2
                browserPresenter.setDragEnabled(false)
            } else {
                scrollState = 3
                browserPresenter.setDragEnabled(abs(vertOffset) > 10)
            }
        })

        newWebView.setOnScrollChangedCallback(object : BaseWebView.OnScrollChangedCallback {
            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                // A hidden bottom bar forces the app bar hidden too, whatever the scroll position.
                if (browserBottomBarLayout.visibility == View.GONE) {
                    binding.appBar.visibility = View.GONE
                    return
                }
                // At the top of the page the app bar reappears, except on isNateGamenUrl pages.
                if (t == 0) {
                    if (UrlUtil.isNateGamenUrl(browserPresenter.getUrl())) {
                        binding.appBar.visibility = View.GONE
                        return
                    }
                    binding.appBar.visibility = View.VISIBLE
                    return
                }
                if (t > 0) {
                    // Scrolled down: a collapsed app bar is hidden, and any other state is
                    // collapsed without animation.
                    if (scrollState == 1) {
                        binding.appBar.visibility = View.GONE
                        return
                    }
                    binding.appBar.setExpanded(false, false)
                }
            }
        })

        // Each configured view starts with the app bar collapsed.
        binding.appBar.setExpanded(false, false)
    }

    /**
     * Both themes are wrapped in a ContextThemeWrapper here. The dialog is stored in dialog so
     * dismissDialogAndShowOptions can find it, and it is not shown while finishing.
     */
    private fun showOptionsDialog() {
        val options = arrayOf<CharSequence>(
            resources.getString(R.string.full_scr_screenshots_opt_1st),
            resources.getString(R.string.full_scr_screenshots_opt_2nd)
        )
        val builder = if (settingUseCase.currentTheme() == "light") {
            AlertDialog.Builder(ContextThemeWrapper(this, android.R.style.Theme_Material_Light_Dialog_Alert))
        } else {
            AlertDialog.Builder(ContextThemeWrapper(this, android.R.style.Theme_Material_Dialog_Alert))
        }
        builder.setTitle(R.string.option_screenshot_title)
            .setItems(options) { dialogInterface, which -> onOptionSelected(dialogInterface, which) }
        if (!isFinishing) {
            dialog = builder.show()
        }
    }

    private fun onOptionSelected(dialogInterface: DialogInterface, which: Int) {
        // Item 0 captures the whole window and item 1 captures only the active web view; the
        // dialog is dismissed in either case.
        when (which) {
            0 -> captureWindowScreenshot()
            1 -> captureWebViewScreenshot()
        }
        dialogInterface.dismiss()
    }

    private fun showBrowserNotification() {
        // Registers with the activity context, no second value, the current unread count and
        // false.
        NotificationDataManager.register(
            context,
            null,
            notificationUseCase.getUnreadCount(),
            false
        )
    }

    private fun observeViewModels() {
        // Each new requestUrl is loaded and copied into the address bar; a null value would throw
        // at the !!.
        webViewModel.requestUrl.observe(this) { url ->
            browserPresenter.loadUrl(url!!)
            addressBarViewModel.url.value = url
        }
        // A non-empty redirect URL is loaded; an empty one reloads the current page instead.
        webViewModel.redirectUrl.observe(this) { url ->
            if (url!!.isNotEmpty()) {
                browserPresenter.loadUrl(url)
                return@observe
            }
            browserPresenter.reloadWebView()
        }
    }

    /**
     * Used with this activity in onResume and with null in onDestroy, covering every view in the
     * queue.
     */
    private fun attachWebViewsToActivity(activity: Activity?) {
        for (webView in WebViewQueue.viewIterator()) {
            webView.attachActivity(activity)
        }
    }

    private fun observeUiEvents() {
        // The address bar's binding raises, per view: stop -> goBack, reload -> goForward,
        // tab count -> reload, address text -> goHome.
        addressBarViewModel.getBackEvent().observe(this) {
            browserPresenter.stopLoading()
            StatUtil.sendClickStat(this, "BRW01")
        }
        addressBarViewModel.getForwardEvent().observe(this) {
            browserPresenter.reloadWebView()
            StatUtil.sendClickStat(this, "BRW01")
        }
        // Opens the multi-window list positioned at the active view's index in the queue.
        addressBarViewModel.reloadEvent().observe(this) {
            val intent = Intent(this, MultiBrowserActivity::class.java)
            intent.putExtra("multi_browser_index", WebViewQueue.indexOfActive())
            startActivity(intent)
        }
        addressBarViewModel.enterEvent.observe(this) {
            // Loads whatever text the address bar view model holds when enter is raised.
            browserPresenter.loadUrl(addressBarViewModel.url.value as String)
        }
        addressBarViewModel.getHomeEvent().observe(this) {
            // The address box opens seeded with the current URL, and its result is loaded through
            // addressBoxLauncher.
            val intent = Intent(this, AddressBoxActivity::class.java)
            intent.putExtra("addressBoxDefaultURL", addressBarViewModel.url.value)
            addressBoxLauncher.launch(intent)
        }
        bottomBarViewModel.backEvent.observe(this) {
            StatUtil.sendClickStat(this, "BRW11")
            // When the adapter cannot go back, the activity returns to the portal home.
            if (!browserPresenter.goBack()) {
                tabSwitchListener.onBackPressed()
            }
        }
        bottomBarViewModel.forwardEvent.observe(this) {
            StatUtil.sendClickStat(this, "BRW12")
            browserPresenter.goForward()
        }
        bottomBarViewModel.homeEvent.observe(this) {
            StatUtil.sendClickStat(this, "BRW13")
            navigateToPortalHome()
        }
        bottomBarViewModel.bookmarkEvent.observe(this) {
            StatUtil.sendClickStat(this, "BRW14")
            // A logged-in user goes straight to the bookmark flow. Otherwise login runs first and
            // loginLauncher continues only after a 304 response.
            if (loginUseCase.isAutoLogin()) {
                handleBookmarkButtonClick()
                return@observe
            }
            val intent = Intent(this, LoginActivity::class.java)
            loginLauncher.launch(intent)
        }
        bottomBarViewModel.reloadEvent.observe(this) {
            StatUtil.sendClickStat(this, "BRW15")
            browserPresenter.reloadWebView()
        }
        bottomBarViewModel.newWindowEvent.observe(this) {
            StatUtil.sendClickStat(this, "BRW16")
            addressBarViewModel.reload() // what the tab count raises: the tab list
        }
        // Ignored until the popup exists; afterwards each menu press toggles it.
        bottomBarViewModel.menuEvent.observe(this) {
            if (::popup.isInitialized) {
                StatUtil.sendClickStat(this, "BRW17")
                if (popup.isShowing) {
                    dismissPopup()
                    return@observe
                }
                showPopup()
            }
        }
        webViewModel.refreshEvent.observe(this) {
            browserPresenter.reloadWebView()
        }
        // The spinner stops 500 ms after the reload starts, whether or not the page has finished
        // loading.
        binding.swipeContainer.setOnRefreshListener {
            browserPresenter.reloadWebView()
            timerUseCase.timeDelay(500L, Dispatchers.Main) {
                binding.swipeContainer.isRefreshing = false
            }
        }
        // A null query is ignored, an empty one clears the highlights, and any other text
        // highlights every match.
        searchInPageViewModel.query.observe(this) { query ->
            if (query != null) {
                if (query.isEmpty()) {
                    browserPresenter.clearFindHighlights()
                    return@observe
                }
                browserPresenter.findAllMatches(query.toString())
            }
        }
        // The find bar's next and previous buttons raise openSearch and closeSearch, which set
        // searchActive to true and false on each press (their one-shot events go to SearchInPage).
        searchInPageViewModel.searchActive.observe(this) { forward -> browserPresenter.findNextMatch(forward) }
        // A null focus value would throw at the !!.
        searchInPageViewModel.focusedLive.observe(this) { isFocused ->
            // The in-page search field takes focus from the page.
            if (isFocused!!) WebViewQueue.getActiveView()?.clearFocus()
        }
    }

    /**
     * Attaches just the view at index, and does nothing when no view is there.
     */
    private fun attachWebView(activity: Activity, index: Int) {
        WebViewQueue.getViewAt(index)?.attachActivity(activity)
    }

    private fun migrateBookmarks() {
        // A successful migration saves the current page bookmark; errors are ignored.
        BookmarkMigrationManager.startMigration(loginUseCase.isAutoLogin(), object : BookmarkDeleteCallback {
            override fun onError() {}

            override fun onSuccess() {
                saveCurrentPageBookmark()
            }
        })
    }

    fun dismissPopup() {
        // The dismiss animation style is set just before dismissing so the exit uses it.
        popup.animationStyle = R.style.PopupDismissStyle
        popup.dismiss()
    }

    fun loadUrl(url: String) {
        // Loads straight into the active view without going through the adapter or updating the
        // address bar.
        WebViewQueue.getActiveView()?.loadUrl(url)
    }

    /**
     * Event bus subscriber for integer codes. 2001, 2002 and 2003 apply the "dark", "light" and
     * "default" themes, and each of them finishes the activity through applyTheme. Any other code
     * is ignored.
     */
    @Subscribe(Int::class)
    fun onEventReceived(eventCode: Int) {
        when (eventCode) {
            2001 -> {
                Logger.debugText("DarkMode", "BrowserActivity - onEventReceived() : EVENT_CODE_DARK_MODE_ON !!!")
                applyTheme("dark")
            }
            2002 -> {
                Logger.debugText("DarkMode", "BrowserActivity - onEventReceived() : EVENT_CODE_DARK_MODE_OFF !!!")
                applyTheme("light")
            }
            2003 -> {
                Logger.debugText("DarkMode", "BrowserActivity - onEventReceived() : EVENT_CODE_DARK_MODE_DEFAULT !!!")
                applyTheme("default")
            }
        }
    }

    /**
     * Closes find-in-page, takes focus from the page and anchors the popup 13 px from the right
     * edge. When the system reports a navigation bar, its height is added to the bottom offset:
     * for example, a 150 px bottom bar and a 126 px navigation bar give 276 px.
     */
    fun showPopup() {
        searchInPageViewModel.setSearchVisible(false)
        WebViewQueue.getActiveView()?.clearFocus()
        popup.animationStyle = R.style.PopupShowStyle
        // Both system resources are looked up by name. A missing one gives id 0, which leaves
        // hasNavBar false and the height 0.
        val resID = resources.getIdentifier("config_showNavigationBar", "bool", "android")
        val hasNavBar = if (resID > 0) resources.getBoolean(resID) else false
        val navBarResID = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        var navBarHeight = 0
        if (navBarResID > 0) {
            navBarHeight = resources.getDimensionPixelSize(navBarResID)
        }
        if (!isFinishing) {
            if (hasNavBar) {
                popup.showAtLocation(binding.mainLayout, Gravity.BOTTOM or Gravity.RIGHT, 13, binding.bottomBar.height + navBarHeight)
                return
            }
            popup.showAtLocation(binding.mainLayout, Gravity.BOTTOM or Gravity.RIGHT, 13, binding.bottomBar.height)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The app bar collapses at once, and the collapsed scroll state is restored 200 ms later.
        binding.appBar.setExpanded(false, false)
        Handler(Looper.getMainLooper()).postDelayed({
            scrollState = 1
            browserPresenter.setDragEnabled(false)
        }, 200)
        WebViewQueue.getActiveView()?.clearFocus()

        // The keyboard observer is rebuilt 200 ms after the change, and only if one existed; the
        // screen never gets one when it started without an active view.
        val observer = orientationHelper
        if (observer != null) {
            observer.unregister()
            orientationHelper = null
            Handler(Looper.getMainLooper()).postDelayed({
                setupOrientationListener()
            }, 200)
        }
    }

    /**
     * Order matters here. context is set before anything can show a notification, and binding is
     * read right after super.onCreate so the layout is installed. The intent is handled before
     * initializeWebViewOrFinish so a view created from it counts, and the observers are registered
     * before the back callback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        binding.lifecycleOwner = this
        binding.mainViewModel = webViewModel
        binding.addressViewModel = addressBarViewModel
        binding.bottomViewModel = bottomBarViewModel
        // Set to true for as long as this screen lives; onDestroy sets it back to false.
        WebViewQueue.setPaused(true)
        handleIntentExtras(intent)
        initializeWebViewOrFinish()
        observeViewModels()
        observeUiEvents()
        addressBarViewModel.reset()
        addressBarViewModel.setSearching(false)
        onBackPressedDispatcher.addCallback(backPressedCallback)
    }

    /**
     * Undoes onCreate and onResume: the queue is unpaused, every view is detached, the container
     * is emptied and the find highlights are cleared. Open JavaScript dialogs are cancelled,
     * billing is disconnected and the keyboard observer is unregistered, all before
     * super.onDestroy.
     */
    override fun onDestroy() {
        WebViewQueue.setPaused(false)
        attachWebViewsToActivity(null)
        binding.mainContainer.removeAllViews()
        browserPresenter.clearFindHighlights()
        dialogCleanup()
        billingUseCase.disconnect()
        orientationHelper?.unregister()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent runs the same extras handling, but view setup and observers from onCreate
        // are not repeated.
        handleIntentExtras(intent)
    }

    override fun onPause() {
        super.onPause()
        // Pauses every web view through the adapter while the screen is in the background.
        browserPresenter.pauseAllWebViews()
    }

    override fun onResume() {
        super.onResume()
        // Reattaches every queued view to this activity, since another screen may have detached
        // them, then syncs the address bar and bottom bar to the current URL.
        browserPresenter.resumeAllWebViews()
        attachWebViewsToActivity(this)
        addressBarViewModel.reset()
        val url = browserPresenter.getUrl()
        if (url != null) {
            addressBarViewModel.setUrl(url)
            updateBottomBarForUrl(url)
        }
    }

    fun showNotification(delay: Long) {
        // NotificationSettingCallback is passed for both callback arguments.
        NotificationDataManager.notifyWithDelay(NotificationSettingCallback, NotificationSettingCallback, delay)
    }

    fun showNotificationWithCallback(delay: Long, callback: NotiUpdateAsyncTask.Listener?) {
        // Passes the given listener, which may be null, in place of the first callback.
        NotificationDataManager.notifyWithDelay(callback, NotificationSettingCallback, delay)
    }
}
