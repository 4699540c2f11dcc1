/*
 * Hosts a WebView that loads the URL passed in the launching intent's "url" extra, and finishes at
 * once if that extra is null or empty. onCreate binds the layout and view model. It then
 * configures WebSettings, including a user agent extended for one application type and the
 * dark-mode theme, and installs the WebView and Chrome clients before loading the page. The
 * WebView client's response callback ends the flow: it returns an Int under "response_data" with
 * RESULT_OK and finishes. JavaScript alerts are shown as native dialogs tracked in alertList,
 * which clearJSAlert empties on create and destroy.
 */
package com.drabenia.auth.presentation.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.ContextThemeWrapper
import android.view.View
import android.webkit.JsResult
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog as AppCompatAlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.drabenia.auth.MainAuthClient
import com.drabenia.auth.R
import com.drabenia.auth.databinding.ActivityAuthBrowserBinding
import com.drabenia.auth.external.preference.AuthPreference
import com.drabenia.auth.external.util.AuthUtil
import com.drabenia.auth.external.util.DarkModeUtil
import com.drabenia.auth.internal.factory.BrowserViewModelFactory
import com.drabenia.auth.internal.webview.AuthBrowserWebChromeClient
import com.drabenia.auth.internal.webview.AuthBrowserWebViewClient
import com.drabenia.auth.internal.webview.BrowserWebViewClientCallback
import com.drabenia.auth.presentation.viewmodel.BrowserViewModel
import com.drabenia.auth.presentation.viewmodel.JSDialogStructure
import kotlinx.coroutines.Dispatchers

internal class AuthBrowserActivity : AuthBaseActivity() {

    private lateinit var binding: ActivityAuthBrowserBinding
    private val factory: BrowserViewModelFactory by lazy { BrowserViewModelFactory() }
    private val viewModel: BrowserViewModel by lazy {
        ViewModelProvider(this, factory).get(BrowserViewModel::class.java)
    }
    private val alertBuilder: AppCompatAlertDialog.Builder by lazy { AppCompatAlertDialog.Builder(this) }
    /**
     * Entries are keyed by label, and only jsAlertLabel is ever used here, so at most one JS alert
     * is tracked at a time.
     */
    private val alertList = HashMap<String, JSDialogStructure>()
    private val jsAlertLabel = "JS Alert"
    // 떠 있는 JS 알림창을 취소하고 모두 닫음
    private val clearJSAlert: () -> Unit = {
        if (alertList.isNotEmpty()) {
            for (data in alertList.values) {
                // Only dialogs still on screen get their JsResult cancelled; entries no longer
                // showing are just dropped by the clear below.
                if (data.dialog.isShowing) {
                    data.result.cancel()
                    data.dialog.dismiss()
                }
            }
            alertList.clear()
        }
    }
    private val jsDialogCallback = object : AuthBrowserWebChromeClient.IJSDialogCallback {
        override fun jsAlert(
                view: WebView, url: String, message: String, result: JsResult
        ): Boolean {
            // Dismisses a previous alert's dialog so that only the newest alert stays on screen.
            alertList[jsAlertLabel]?.run {
                dialog?.dismiss()
            }

            // Only the exact value "light" selects the light dialog theme; any other mode string
            // falls back to the dark theme through ContextThemeWrapper.
            val dialog = if (MainAuthClient.getDarkMode() == "light") {
                AlertDialog.Builder(this@AuthBrowserActivity, android.R.style.Theme_Material_Light_Dialog_Alert)
            } else {
                AlertDialog.Builder(ContextThemeWrapper(this@AuthBrowserActivity, android.R.style.Theme_Material_Dialog_Alert))
            }

            dialog.apply {
                // Not cancelable, so the page's alert only resolves through the OK button or
                // through clearJSAlert.
                setCancelable(false)
                setTitle(this@AuthBrowserActivity.getString(R.string.dialog_loading_title))
                setMessage(message)
                // The entry is removed before confirming so that clearJSAlert won't touch this
                // alert afterwards.
                setPositiveButton(android.R.string.ok) { _, _ ->
                    alertList.remove(jsAlertLabel)
                    result.confirm()
                }
            }

            // On a finishing or destroyed activity no dialog is shown: the alert is confirmed
            // straight away and nothing is tracked.
            if (this@AuthBrowserActivity.isDestroyed || this@AuthBrowserActivity.isFinishing) {
                result.confirm()
            } else {
                alertList[jsAlertLabel] = JSDialogStructure(dialog.show(), result)
            }

            // Returning true tells the WebView that this code handles the alert, so the page waits
            // on result.
            return true
        }
    }

    // 키가 아직 없을 때만 ";key:value" 형태로 덧붙임
    private fun containAndAppend(sb: StringBuffer, key: String, value: String?) {
        // The check is a substring match over the whole buffer, so a key appearing anywhere, even
        // inside the original user agent, blocks the append. For example, key "skai" with a null
        // value appends ";skai:" with nothing after it.
        if (!sb.contains(key)) {
            sb.append(";$key:")
            if (!value.isNullOrBlank()) {
                sb.append(value)
            }
        }
    }

    private fun darkMode(settings: WebSettings, mode: String) {
        DarkModeUtil.applyWebviewTheme(this, settings, mode)
    }

    private fun initializeWebSetting() {
        binding.webview.apply {
            isHorizontalScrollBarEnabled = false
            scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY

            settings.apply {
                javaScriptEnabled = true
                setGeolocationEnabled(true)
                loadWithOverviewMode = true
                cacheMode = WebSettings.LOAD_DEFAULT
                defaultTextEncodingName = "Euc-kr"
                allowFileAccess = false
                setSupportMultipleWindows(false)
                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = false
                blockNetworkImage = false
                useWideViewPort = true
                setNeedInitialFocus(true)
                domStorageEnabled = true
                setJavaScriptCanOpenWindowsAutomatically(false)
                // HTTPS pages will not load HTTP subresources.
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING)
            }

            // The user agent is adjusted after the other settings and before the dark-mode theme
            // is applied.
            userAgentSetting(settings)
        }

        binding.webview.settings.run {
            darkMode(this, MainAuthClient.getDarkMode())
        }
    }

    private fun initializeWebViewClient() {
        binding.webview.apply {
            webViewClient = AuthBrowserWebViewClient(object : BrowserWebViewClientCallback {
                override fun formResubmission(view: WebView, dontResend: Message, resend: Message) {
                    // alertBuilder is created once and shared, so each call reconfigures the same
                    // builder before create() makes a new dialog. Exactly one of the two Messages
                    // is sent, depending on the button pressed.
                    alertBuilder.apply {
                        setTitle(view.context.resources.getString(R.string.form_resubmission_title))
                        setMessage(view.context.resources.getString(R.string.form_resubmission_message))
                        setCancelable(false)
                        setPositiveButton(android.R.string.ok) { _, _ ->
                            resend.sendToTarget()
                        }
                        setNegativeButton(android.R.string.cancel) { _, _ ->
                            dontResend.sendToTarget()
                        }
                        create().show()
                    }
                }

                // setResult runs before finish() so that the caller receives data under
                // "response_data".
                override fun response(data: Int) {
                    Intent().apply {
                        putExtra("response_data", data)
                        setResult(Activity.RESULT_OK, this)
                    }
                    finish()
                }
            })

            // Routes the page's alert calls to jsDialogCallback.jsAlert above.
            webChromeClient = AuthBrowserWebChromeClient().also {
                it.setJSDialogCallback(jsDialogCallback)
            }
        }
    }

    private fun setObserve() {
        binding.refresh.apply {
            setOnRefreshListener {
                binding.webview.reload()
                // reload 후 0.5초 뒤 새로고침 표시를 없앰
                timeDelay(500L, Dispatchers.Main) {
                    binding.refresh.isRefreshing = false
                }
            }
        }
    }

    private fun userAgentSetting(settings: WebSettings) {
        val application = AuthPreference.applicationType
        // 앱일 때만 user agent를 추가로 세팅함
        if (application == AuthPreference.NATE_APPLICATION_TYPE_NATE) {
            // The ref and appver entries are always appended. The client fields go through
            // containAndAppend, so each is skipped if its key already appears.
            settings.userAgentString = StringBuffer(settings.userAgentString).apply {
                append(";ref:nate_app")
                append(";appver:${AuthUtil().getApplicationVersion(this@AuthBrowserActivity)}")
                MainAuthClient.let { client ->
                    containAndAppend(this, "ndruk", client.deviceId)
                    containAndAppend(this, "skai", client.skai)
                    containAndAppend(this, "provider", client.providerName)
                    // GadID is added only for a non-empty ad id, while the other three keys are
                    // appended even when blank, which yields e.g. ";provider:".
                    if (client.googleAdId.isNotEmpty()) containAndAppend(this, "GadID", client.googleAdId)
                }
            }.toString()
        }
    }

    override fun onBackPressed() {
        // Back steps through WebView history first, and only closes the activity when there is
        // none.
        if (binding.webview.canGoBack()) {
            binding.webview.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // alertList is a fresh instance field at this point, so this call finds it empty.
        clearJSAlert()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_auth_browser)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        // 웹뷰 앱 타입일 때만 시스템 창 영역에 맞춤
        if (AuthPreference.applicationType == AuthPreference.NATE_APPLICATION_TYPE_PANN) {
            binding.root.fitsSystemWindows = true
        }

        // Settings and clients are installed before loadUrl so that the first load already uses
        // them.
        initializeWebSetting()
        initializeWebViewClient()

        val url: String? = intent.getStringExtra("url")

        if (!url.isNullOrEmpty()) {
            binding.webview.loadUrl(url)
        } else {
            // Without a URL the activity finishes with no result set, and setObserve is skipped.
            finish()
            return
        }

        setObserve()
    }

    override fun onDestroy() {
        // After the WebView is destroyed, clearJSAlert cancels the JsResult of any alert that is
        // still showing.
        binding.webview.destroy()
        clearJSAlert()
        super.onDestroy()
    }
}
