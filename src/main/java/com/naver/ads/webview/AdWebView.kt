package com.naver.ads.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.naver.ads.util.ClickHandler

/**
 * The web view an ad's markup runs in. It loads the markup against the options' base URL, reports
 * the first page load, load errors and renderer loss to [adWebViewListener], and hands URLs the
 * page navigates to to [shouldOverrideUrlLoading].
 */
@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
open class AdWebView(context: Context, val renderingOptions: AdWebViewRenderingOptions) :
    WebView(context) {

    var adWebViewListener: AdWebViewEventListener? = null

    val clickHandler: ClickHandler
        get() = renderingOptions.clickHandler

    private var pageLoaded = false

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        setBackgroundColor(Color.TRANSPARENT)
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                this@AdWebView.shouldOverrideUrlLoading(request.url?.toString())

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean =
                this@AdWebView.shouldOverrideUrlLoading(url)

            override fun onPageFinished(view: WebView, url: String?) {
                if (!pageLoaded) {
                    pageLoaded = true
                    adWebViewListener?.onAdLoaded()
                }
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (request.isForMainFrame) {
                    adWebViewListener?.onAdError(AdWebViewErrorCode.FAILED_TO_LOAD)
                }
            }

            override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
                val errorCode = if (detail.didCrash()) {
                    AdWebViewErrorCode.RENDER_PROCESS_GONE_WITH_CRASH
                } else {
                    AdWebViewErrorCode.RENDER_PROCESS_GONE_UNSPECIFIED
                }
                adWebViewListener?.onAdError(errorCode)
                destroyInternal()
                return true
            }
        }
    }

    fun loadHtml(html: String) {
        loadDataWithBaseURL(renderingOptions.baseUrl, html, "text/html", "UTF-8", null)
    }

    /**
     * Returns true to keep [url] from loading in this web view. Data URLs load; other schemes than
     * http(s) are commands for the owner; web pages are clicks opened by the click handler.
     */
    open fun shouldOverrideUrlLoading(url: String?): Boolean {
        if (url.isNullOrBlank()) {
            return true
        }
        val uri = Uri.parse(url)
        when (uri.scheme?.lowercase()) {
            "data" -> return false
            "http", "https" -> if (clickHandler.handleClick(context, url)) {
                adWebViewListener?.onAdClicked()
            }
            else -> adWebViewListener?.onOpenUri(uri)
        }
        return true
    }

    open fun destroyInternal() {
        adWebViewListener = null
        (parent as? ViewGroup)?.removeView(this)
        stopLoading()
        destroy()
    }
}
