package com.naver.ads.webview

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.view.ViewGroup
import android.widget.RelativeLayout

/**
 * Shows an ad's markup in a web view of type [T] inside [getAdWebViewContainer], sized by the
 * options' [AdWebViewSize]. The web view is made by [createAdWebView] when the content is filled;
 * its events come back to the handle* members and [listener].
 */
abstract class AdWebViewBase<T : AdWebView>(
    context: Context,
    val renderingOptions: AdWebViewRenderingOptions,
) : AdWebView2 {

    /** The context the owner gave (may be an activity), for measuring and showing. */
    val suggestedContext: Context = context

    val applicationContext: Context = context.applicationContext ?: context

    protected var listener: AdWebViewControllerListener? = null
        private set

    protected var adWebView: T? = null
        private set

    private val container: RelativeLayout = object : RelativeLayout(context) {
        override fun onConfigurationChanged(newConfig: Configuration?) {
            super.onConfigurationChanged(newConfig)
            handleConfigurationChange()
        }
    }.apply {
        val size = renderingOptions.adWebViewSize
        layoutParams = RelativeLayout.LayoutParams(
            size.widthPixels(context),
            size.heightPixels(context)
        ).also { it.addRule(RelativeLayout.CENTER_IN_PARENT) }
    }

    private val eventListener = object : AdWebViewEventListener {
        override fun onAdLoaded() = handleSuccessToLoad()

        override fun onAdClicked() {
            listener?.onAdClicked()
        }

        override fun onOpenUri(uri: Uri) = handleAdCommanded(uri)

        override fun onAdError(adWebViewError: AdWebViewErrorCode) = handleFailedToLoad(adWebViewError)
    }

    override fun getAdWebViewContainer(): ViewGroup = container

    override fun setControllerListener(controllerListener: AdWebViewControllerListener?) {
        listener = controllerListener
    }

    /** Creates the web view (this throws where no WebView can be made) and loads [content]. */
    override fun fillContent(content: String) {
        val webView = adWebView ?: createAdWebView().also {
            it.adWebViewListener = eventListener
            container.addView(
                it,
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
            )
            adWebView = it
        }
        fillContentInternal(webView, content)
    }

    override fun destroy() {
        adWebView?.destroyInternal()
        adWebView = null
        container.removeAllViews()
    }

    protected abstract fun createAdWebView(): T

    protected abstract fun fillContentInternal(adWebView: AdWebView, html: String)

    protected abstract fun handleSuccessToLoad()

    protected abstract fun handleFailedToLoad(errorCode: AdWebViewErrorCode)

    /** [uri] is a command the page sent through a URL of a scheme other than http(s). */
    protected abstract fun handleAdCommanded(uri: Uri)

    protected abstract fun handleConfigurationChange()
}
