/*
 * Shows a settings web page in a WebView and connects it to login, the auth-code view model and
 * the main Portal screen. onCreate builds the binding, then a WebViewBinder wired to two handlers:
 * chromeClient turns JS alerts and beforeunload prompts into native dialogs, and webViewCallback
 * drives the progress bar and navigation. Pages load by setting viewModel.pageUrl, which the
 * observer passes to webViewAdapter. Open dialogs are tracked in webDialogs so they can be
 * resolved when the screen is torn down. A login round trip goes out through loginLauncher and
 * comes back through handleActivityResult.
 */
package com.drabenia.android.portalmini.presentation.view

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.View
import android.view.WindowManager
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.databinding.DataBindingUtil
import com.drabenia.android.portalmini.ResourceIds
import com.drabenia.android.portalmini.common.utils.Logger
import com.drabenia.android.portalmini.components.webview.browser.BrowserWebChromeClient
import com.drabenia.android.portalmini.databinding.BrowserFragmentBinding
import com.drabenia.android.portalmini.domain.usecase.FileUseCase
import com.drabenia.android.portalmini.domain.usecase.SettingUseCase
import com.drabenia.android.portalmini.domain.usecase.TimerUseCase
import com.drabenia.android.portalmini.domain.usecase.UserUseCase
import com.drabenia.android.portalmini.presentation.viewmodel.AuthCodeViewModel
import com.drabenia.auth.presentation.view.LoginActivity
import kotlinx.coroutines.Dispatchers
import app.model2.JSDialogStructure
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.net.URL

class SettingSubWindowActivity : NateBaseActivity() {

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_FROM_MY_INFO = "from_my_info"
    }

    private val viewModel: AuthCodeViewModel by viewModel()
    private val timerUseCase: TimerUseCase by inject()
    private val fileUseCase: FileUseCase by inject()
    private val userUseCase: UserUseCase by inject()
    private val settingUseCase: SettingUseCase by inject()

    private lateinit var binding: BrowserFragmentBinding
    private lateinit var webViewAdapter: WebViewBinder

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity reaches STARTED; launched from onLocationChanged.
     */
    private val loginLauncher = registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
        handleActivityResult(result)
    }

    private fun handleActivityResult(result: ActivityResult) {
        // Results other than RESULT_OK, a null Intent, a missing extra (read as -1) and codes
        // other than 304 and 305 are all ignored.
        if (result.resultCode == RESULT_OK) {
            result.data?.let { data ->
                // 304: request the auth code again, 305: load the returned url
                when (data.getIntExtra("response_data", -1)) {
                    304 -> {
                        viewModel.requestAuthCode()
                    }
                    305 -> {
                        data.getStringExtra(EXTRA_URL)?.let { url ->
                            if (url.isNotEmpty()) {
                                // Setting pageUrl loads the url through the observer in
                                // observeViewModel. An empty url is skipped.
                                viewModel.pageUrl.value = url
                            }
                        }
                    }
                }
            }
        }
    }

    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Back first steps through the WebView history. The screen only finishes, with
            // RESULT_OK, when goBack reports there is nothing to go back to.
            if (webViewAdapter.goBack()) return
            finishWithResult()
        }
    }

    private fun finishWithResult() {
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Holds at most one open dialog per key, together with its JsResult, so it can be dismissed or
     * resolved later. Entries are removed when a button is pressed and cleared by
     * dismissAllDialogs.
     */
    private val webDialogs = HashMap<String, JSDialogStructure>()
    private val JS_ALERT_KEY = "JS Alert"
    private val JS_CONFIRM_KEY = "JS Confirm"

    private val chromeClient = object : BrowserWebChromeClient.JsDialogHandler {
        override fun jsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            // Any earlier alert still on screen is dismissed before the new one takes over its map
            // entry.
            webDialogs[JS_ALERT_KEY]?.dialog?.dismiss()
            val title = buildPageTitle(url)
            val builder: AlertDialog.Builder
            // Only the exact value "light" selects the light dialog theme; any other value gets
            // the dark theme through a ContextThemeWrapper.
            if(settingUseCase.getDarkModeSettingValue() == "light") {
                builder = AlertDialog.Builder(this@SettingSubWindowActivity, android.R.style.Theme_Material_Light_Dialog_Alert)
            }
            else{
                val style = ContextThemeWrapper(this@SettingSubWindowActivity, android.R.style.Theme_Material_Dialog_Alert)
                builder = AlertDialog.Builder(style)
            }
            // Not cancelable, so the JsResult is settled only by the button handlers or by
            // dismissAllDialogs.
            builder.setCancelable(false)
            builder.setTitle(title)
            builder.setMessage(message)
            builder.setPositiveButton(android.R.string.ok) { dialog, which ->
                onPromptOk(this@SettingSubWindowActivity, result, dialog, which) }
            // Once the activity is finishing or destroyed, no dialog is shown and the alert is
            // confirmed at once. Both branches return true, which tells the caller the dialog was
            // handled here.
            if (!isDestroyed && !isFinishing) {
                val dialog = builder.show()
                webDialogs[JS_ALERT_KEY] = JSDialogStructure(dialog, result)
                return true
            } else {
                result.confirm()
                return true
            }
        }

        // Returns false: confirm and prompt dialogs are not handled by this handler.
        override fun jsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
            return false
        }

        override fun jsPrompt(view: WebView, url: String, message: String, defaultValue: String, result: JsPromptResult): Boolean {
            return false
        }

        // Shows the beforeunload prompt with OK and Cancel and stores it under JS_CONFIRM_KEY. OK
        // confirms the JsResult and Cancel cancels it.
        override fun jsBeforeUnload(view: WebView, url: String, message: String, result: JsResult): Boolean {
            webDialogs[JS_CONFIRM_KEY]?.dialog?.dismiss()
            val title = buildPageTitle(url)
            val builder: AlertDialog.Builder
            if(settingUseCase.getDarkModeSettingValue() == "light") {
                builder = AlertDialog.Builder(this@SettingSubWindowActivity, android.R.style.Theme_Material_Light_Dialog_Alert)
            }
            else{
                val style = ContextThemeWrapper(this@SettingSubWindowActivity, android.R.style.Theme_Material_Dialog_Alert)
                builder = AlertDialog.Builder(style)
            }

            builder.setCancelable(false)
            builder.setTitle(title)
            builder.setMessage(message)
            builder.setPositiveButton(android.R.string.ok) { dialog, which -> onConfirmOk(this@SettingSubWindowActivity, result, dialog, which) }
            builder.setNegativeButton(android.R.string.cancel) { dialog, which -> onConfirmCancel(this@SettingSubWindowActivity, result, dialog, which) }

            if (!isDestroyed && !isFinishing) {
                val dialog = builder.show()
                webDialogs[JS_CONFIRM_KEY] = JSDialogStructure(dialog, result)
                return true
            } else {
                // While finishing, the beforeunload prompt is cancelled rather than confirmed.
                result.cancel()
                return true
            }
        }

        // Each button handler removes the map entry before resolving the result, so
        // dismissAllDialogs does not resolve the same JsResult again.
        private fun onPromptOk(activity: SettingSubWindowActivity, result: JsResult, dialog: DialogInterface, which: Int) {
            activity.webDialogs.remove(activity.JS_ALERT_KEY)
            result.confirm()
        }

        private fun onConfirmOk(activity: SettingSubWindowActivity, result: JsResult, dialog: DialogInterface, which: Int) {
            activity.webDialogs.remove(activity.JS_CONFIRM_KEY)
            result.confirm()
        }

        private fun onConfirmCancel(activity: SettingSubWindowActivity, result: JsResult, dialog: DialogInterface, which: Int) {
            activity.webDialogs.remove(activity.JS_CONFIRM_KEY)
            result.cancel()
        }
    }

    /**
     * For each dialog still showing, cancels its JsResult so the page's pending call returns, then
     * dismisses it. Entries whose dialog is no longer showing are just dropped. The map is always
     * empty afterwards.
     */
    private fun dismissAllDialogs() {
        if (webDialogs.isNotEmpty()) {
            for (jsDialogStructure2 in webDialogs.values) {
                if (jsDialogStructure2.dialog.isShowing) {
                    jsDialogStructure2.result.cancel()
                    jsDialogStructure2.dialog.dismiss()
                }
            }
            webDialogs.clear()
        }
    }

    private val webViewCallback = object : WebViewBinder.WebViewCallback {
        override fun onProgressChanged(progress: Int) {
            binding.progressBar.setProgress(progress)
        }

        override fun onFlagChanged(flag: Boolean) {
            if (flag)
                binding.progressBar.visibility = View.VISIBLE
            else
                binding.progressBar.visibility = View.INVISIBLE
        }

        // FLAG_ACTIVITY_CLEAR_TOP brings an existing Portal instance forward and clears the
        // activities above it. This screen then finishes with RESULT_OK.
        override fun onLoadFinished() {
            val intent = Intent(this@SettingSubWindowActivity, Portal::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finishWithResult()
        }

        override fun onDialogRequested(isPush: Boolean, sendingType: String) {
            viewModel.resend(sendingType)
        }

        // The login result comes back to handleActivityResult through loginLauncher.
        override fun onLocationChanged() {
            val intent = Intent(this@SettingSubWindowActivity, LoginActivity::class.java)
            loginLauncher.launch(intent)
        }
    }

    private fun buildPageTitle(url: String): String {
        val title = getString(ResourceIds.StyleIds.js_dialog_title)
        try {
            val targetURL = URL(url)
            if (!TextUtils.isEmpty(url)) {
                return "'" + targetURL.protocol + "://" + targetURL.host + "' 페이지 내용:"
            }
        } catch (e: Exception) {
            Logger.error(e.toString())
        }
        return title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dismissAllDialogs()
        // The order matters: binding must exist before setupWebView, and webViewAdapter before any
        // pageUrl observer can run loadUrl.
        binding = DataBindingUtil.setContentView(this, ResourceIds.MenuIds.browser_fragment)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        setupWebView()
        observeViewModel()
        observeRefreshState()

        intent.getStringExtra(EXTRA_URL)?.let {
            viewModel.pageUrl.value = it
        }
        // Personal info screen: hide the content from screenshots and screen sharing
        if (intent.getBooleanExtra(EXTRA_FROM_MY_INFO, false)) {
            if (Build.VERSION.SDK_INT >= 35) {
                binding.subwindowRootView.setContentSensitivity(View.CONTENT_SENSITIVITY_SENSITIVE)
            }
            window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
        onBackPressedDispatcher.addCallback(backPressCallback)
    }

    private fun setupWebView() {
        // The binder gets both the JS dialog handler and the page callbacks, so it must be created
        // after binding and before any pageUrl value is observed.
        webViewAdapter = WebViewBinder(this, binding.webview, chromeClient, webViewCallback)
        binding.swipeContainer.setOnRefreshListener { onPullRefresh() }
    }

    private fun observeViewModel() {
        viewModel.pageUrl.observe(this) { url ->
            webViewAdapter.loadUrl(url)
        }
        viewModel.resultEvent.observe(this) {
            handleFinish()
        }
    }

    /**
     * Only a value of true reloads the page; false and null are ignored.
     */
    private fun observeRefreshState() {
        viewModel.sending.observe(this) {
            if (it == true) {
                webViewAdapter.reload()
            }
        }
    }

    /**
     * The refresh spinner is hidden after a fixed 500 ms on the main dispatcher, whether or not
     * the reload has finished.
     */
    private fun onPullRefresh() {
        webViewAdapter.reload()
        timerUseCase.timeDelay(500L, Dispatchers.Main) {
            binding.swipeContainer.isRefreshing = false
        }
    }

    private fun handleFinish() {
        // When the last url contains this path, the result is forwarded through logout and the
        // screen stays open. Otherwise it finishes with RESULT_OK.
        if (fileUseCase.getLastUrl().contains("member.portal.example/mportal")) {
            userUseCase.logout(true, null, "setting_web_my_info_modify_url")
        } else {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Any dialogs still open are dismissed and their JS results cancelled before the activity is
     * destroyed.
     */
    override fun onDestroy() {
        webViewAdapter.observeViewModels()
        dismissAllDialogs()
        super.onDestroy()
    }
}
