/*
 * Decides, for each page navigation in a login WebView, whether the WebView loads the URL or the
 * URL is handled another way. Each URL first goes to startActivityForUrl, which may hand it to
 * another app or to a Play Store page. URLs left after that which match the login-page patterns
 * are reported to the callback as 302. The home URL is reported as 303. Both
 * shouldOverrideUrlLoading overloads check in the same order: one takes a URL string, the other a
 * WebResourceRequest.
 */
package com.drabenia.auth.internal.webview

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Message
import android.text.TextUtils
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import com.drabenia.auth.internal.reference.UrlReference
import java.net.URISyntaxException

internal class BrowserWebViewClient(
    private val callback: BrowserWebViewClientCallback
) : WebViewClient() {
    override fun onFormResubmission(
        view: WebView,
        dontResend: Message,
        resend: Message
    ) {
        // The callback picks which of the two messages to send, and the WebView waits for one of
        // them.
        callback.formResubmission(view, dontResend, resend)
    }


    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        if (TextUtils.isEmpty(url)) {
            return super.shouldOverrideUrlLoading(view, url)
        } else if (UrlReference.isBlankOrHackURL(url)) {

            // Returning false lets the WebView load the URL itself, skipping the intent and login
            // checks.
            return false
        } else if (startActivityForUrl(view, url)) {
            return true
        } else if (("xo.drabenia.com/mnate/Login.sk".toRegex().containsMatchIn(url))
            ||
            ("xo.drabenia.com/Login.sk".toRegex().containsMatchIn(url))
        ) {
            // The patterns are regexes matched anywhere in the URL, and returning true stops the
            // login page from loading.
            callback.response(302)
            return true
        } else if (UrlReference.isNateHomeURL(url)) {
            callback.response(303) // 홈으로
            return true
        } else {
            return super.shouldOverrideUrlLoading(view, url)
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
        val url = request?.url.toString()
        if (TextUtils.isEmpty(url)) {
            return super.shouldOverrideUrlLoading(view, request)
        } else if (UrlReference.isBlankOrHackURL(url)) {
            return false
        } else if (this.startActivityForUrl(view, url)) {
            return true
        } else if (("xo.drabenia.com/mnate/Login.sk".toRegex().containsMatchIn(url))
            ||
            ("xo.drabenia.com/Login.sk".toRegex().containsMatchIn(url))
        ) {
            callback.response(302)
            return true
        } else if(UrlReference.isNateHomeURL(url)){
            callback.response(303) // 홈으로
            return true

        } else {
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    /**
     * Returns true when the URL must not load in the WebView, and false when later checks or the
     * WebView should handle it.
     */
    private fun startActivityForUrl(view: WebView, url: String): Boolean {
        val intent: Intent
        try {
            // A URL that can't be parsed returns false, so the caller moves on to the login and
            // home checks.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        } catch (e: URISyntaxException) {
            return false
        }
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        // With component and selector cleared, the target activity is found from action, data,
        // category and package only.
        intent.component = null
        intent.selector = null

        val context = view.context
        val info = context.packageManager.resolveActivity(intent, 0)
        // With no matching activity, a URL whose intent has package=com.example.app opens the Play
        // Store page for com.example.app. It returns true even when the Store can't start, since
        // that exception is swallowed.
        if (info == null) {
            val packageName = intent.getPackage()
            if (packageName != null && packageName.isNotEmpty()) {
                val playStoreUrl = "https://play.google.com/store/apps/details?id=$packageName"
                val playStoreIntent = Intent(Intent.ACTION_VIEW)
                playStoreIntent.setData(Uri.parse(playStoreUrl))
                playStoreIntent.setPackage("com.android.vending") // Google Play Store

                try {
                    view.context.startActivity(playStoreIntent)
                } catch (e: ActivityNotFoundException) {
                }

                return true
            }
        }
        if (UrlReference.isAcceptableUrl(url)) {
            return false
        }
        if (view.context is Activity) {
            val activity = view.context as Activity
            try {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // startActivityIfNeeded returns false when this activity is itself the best match,
                // and that case falls through to the final return.
                if (activity.startActivityIfNeeded(intent, -1)) {
                    return true
                }
            } catch (e: ActivityNotFoundException) {
            }
        }
        // Every URL that reaches here is consumed, whether or not an activity started.
        return true
    }
}
