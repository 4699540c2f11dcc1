/*
 * Shows one notice chosen by an ID passed in the launching intent. onCreate stores that ID in
 * NoticeDetailViewModel, calls fetchNotice, then observes the notice data. Each emitted
 * NoticeListItemInfo goes to showNotice, which either renders the text field as formatted text in
 * the layout or, when the item carries HTML, swaps the text view for a WebView built at runtime.
 * The nested WebViewClient stops the WebView from navigating itself: every link goes to UrlUtil,
 * and after each page load it may inject a script that enables pinch zoom. The binding must be set
 * in onCreate before observeNotice runs, because observing touches it.
 */
package com.drabenia.android.portalmini.presentation.view

import app.account.SettingsStore
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.common.utils.DarkModeUtil
import com.drabenia.android.portalmini.common.utils.Logger
import com.drabenia.android.portalmini.common.utils.UrlUtil
import com.drabenia.android.portalmini.common.utils.applyStatusBarTheme
import com.drabenia.android.portalmini.components.stat.StatUtil
import com.drabenia.android.portalmini.databinding.NoticeViewBinding
import com.drabenia.android.portalmini.presentation.viewmodel.NoticeDetailViewModel
import app.model2.NoticeListItemInfo
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NoticeViewActivity : AppCompatActivity(), KoinComponent {
    companion object {
        /**
         * Intent extra key for the notice ID; getNoticeIdKey exposes it so callers and onCreate
         * read and write the same key.
         */
        private const val NOTICE_ID_KEY = "NOTICE_ID"
        fun getNoticeIdKey() = NOTICE_ID_KEY
    }

    private val viewModelDeleget by viewModel<NoticeDetailViewModel>()
    private lateinit var binding: NoticeViewBinding

    /**
     * Keeps the activity context so that clicked links can be opened through UrlUtil instead of
     * inside this WebView; SettingsStore is supplied by Koin.
     */
    private class SimpleWebViewClient(private val context: Context) : WebViewClient(), KoinComponent {
        private val appSettingsDeleget by inject<SettingsStore>()
        private val appSettings get() = appSettingsDeleget

        /**
         * The zoom script is injected only when the auto-login setting is on; a null view makes
         * this a no-op.
         */
        private fun injectViewportScript(view: WebView?) {
            if (appSettings.isAutoLogin()) {
                view?.loadUrl(ZoomEnableScript)
            }
        }

        override fun onLoadResource(view: WebView, url: String) {
            Logger.verboseText("NatePortalMini", url)
        }

        /**
         * Injection waits for page load so the viewport meta tag the script queries already exists
         * in the DOM.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            injectViewportScript(view)
            super.onPageFinished(view, url)
        }

        /**
         * The request-based overload, used on API 24 and up, forwards to the String overload so
         * both paths behave the same way.
         */
        @TargetApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest):
                Boolean {
            return shouldOverrideUrlLoading(view, request.url.toString())
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String
        ): Boolean {
            Logger.verboseText("NatePortalMini", "shouldOverrideUrlLoading:$url")
            // Returning true tells the WebView not to load the URL itself; UrlUtil opens it
            // instead.
            UrlUtil.openUrl(url, context)
            return true
        }

        /**
         * Rewrites the page's viewport meta tag to allow scaling from 1x up to 5x; the script
         * relies on the page having such a tag.
         */
        private val ZoomEnableScript =
            "javascript:(function() { document.querySelector(\"meta[name=viewport]\").setAttribute('content', 'width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=5.0, user-scalable=yes'); })()"

        @Suppress("unused")
        private val ZoomDisableScript =
            "javascript:(function() { document.querySelector(\"meta[name=viewport]\").setAttribute('content', 'width=device-width, initial-scale=1.0, minimum-scale=1.0, maximun-scale=1.0, user-scalable=no'); })()"
    }

    private fun showNotice(info: NoticeListItemInfo) {
        binding.noticeViewTitleText.isSelected = true
        binding.noticeViewTitleText.text = info.title
        val htmlSource = info.html
        // Null and empty HTML both take this path: the plain text field is parsed in legacy HTML
        // mode into the existing text view.
        if (htmlSource.isNullOrEmpty()) {
            binding.noticeViewContent.setText(HtmlCompat.fromHtml(info.text, HtmlCompat.FROM_HTML_MODE_LEGACY))
        } else {
            showWebContent(htmlSource)
        }
        // The time becomes visible only here, after observeNotice hid it, so it never shows before
        // data arrives.
        binding.noticeViewTime.text = info.liveDate
        binding.noticeViewTime.setVisibility(View.VISIBLE)
    }

    /**
     * The WebView is added to contentSection and the static text view is then removed, leaving one
     * content view; JavaScript is enabled because the zoom script needs it.
     */
    private fun showWebContent(webContent: String) {
        val webView = WebView(this)
        webView.webViewClient = SimpleWebViewClient(this@NoticeViewActivity)
        webView.settings.javaScriptEnabled = true
        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Margins are raw pixels, not dp.
        lp.setMargins(12, 0, 12, 0)
        webView.layoutParams = lp
        binding.contentSection.addView(webView)
        binding.contentSection.removeView(binding.noticeViewContent)
        // A null base URL loads the markup without an origin; the HTML is read as UTF-8.
        webView.loadDataWithBaseURL(null, webContent, "text/html", "utf-8", null)
    }

    private fun applyScreenCaptureState(activity: Activity) {
        // Passes true to applyStatusBarTheme when dark mode is off and false when it is on.
        applyStatusBarTheme(activity, !DarkModeUtil.isDarkModeEnabled(activity))
    }

    private val viewModel: NoticeDetailViewModel get() = viewModelDeleget

    private fun observeNotice() {
        // Hidden until the first notice arrives; INVISIBLE keeps its layout space so nothing
        // shifts later.
        binding.noticeViewTime.setVisibility(View.INVISIBLE)
        // The observer is bound to this activity's lifecycle, so updates stop once it is
        // destroyed.
        viewModel.getNoticeData().observe(this, Observer { info: NoticeListItemInfo -> showNotice(info) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar theme is applied 200 ms after creation rather than at once.
        Handler(Looper.getMainLooper()).postDelayed({ applyScreenCaptureState(this@NoticeViewActivity) }, 100 * 2L)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notice_view)
        val intent = intent
        // A missing extra leaves the ID null; the ID is set before fetchNotice is called.
        val id = intent.getStringExtra(getNoticeIdKey())
        viewModel.getCurrentNoticeId().value = id
        viewModel.fetchNotice()
        observeNotice()
    }

    /**
     * A new intent for an existing instance only reports push statistics; the shown notice is not
     * reloaded.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (null != intent) {
            intent.let { StatUtil.reportPushStat(this, it) }
        }
    }
}
