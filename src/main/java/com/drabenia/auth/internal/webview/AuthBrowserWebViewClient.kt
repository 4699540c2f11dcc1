/*
 * Decides, for each navigation in an authentication WebView, whether the page loads in place, goes
 * to another app, or is reported to the host as a login or home result. Both
 * shouldOverrideUrlLoading overloads run the same chain. Blank or flagged URLs load in place. Then
 * startActivityForUrl may hand the URL off. Then URL checks send a code through the callback.
 * Returning true stops the WebView from loading the URL.
 */
package com.drabenia.auth.internal.webview

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Message
import android.text.TextUtils
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.RequiresApi
import androidx.core.net.toUri

import com.drabenia.auth.internal.reference.UrlReference

import java.net.URISyntaxException

class AuthBrowserWebViewClient(private val callback: BrowserWebViewClientCallback) : WebViewClient() {

    /**
     * Returns true when the URL was handled outside the WebView and false when the WebView should
     * load it. Text that does not parse as an intent URI returns false.
     */
    private fun startActivityForUrl(view: WebView, url: String): Boolean {
        val intent = try {
            Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        } catch (e: URISyntaxException) {
            return false
        }

        // Forces the browsable category and drops any explicit component or selector, so the
        // intent can only reach activities through their intent filters.
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.setComponent(null)
        intent.setSelector(null)

        // If nothing resolves but the intent names a package, this opens that package's store
        // listing. It returns true even when the store app is missing.
        if (view.context.packageManager.resolveActivity(intent, 0) == null) {
            val packagename = intent.getPackage()
            if (packagename != null && packagename.isNotEmpty()) {
                val uri = ("https://play.google.com/store/apps/details?id=" + packagename).toUri()
                val storeIntent = Intent(Intent.ACTION_VIEW)
                storeIntent.setData(uri)
                storeIntent.setPackage("com.android.vending")

                try {
                    view.context.startActivity(storeIntent)
                } catch (ignore: ActivityNotFoundException) {
                }

                return true
            }
        }

        // This check only runs when an activity resolved or no package was named.
        if (UrlReference.isAcceptableUrl(url)) return false

        if (view.context is Activity) {
            try {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                (view.context as Activity).startActivityIfNeeded(intent, -1)
            } catch (ignore: ActivityNotFoundException) {
            }
        }

        // Returns true even when the context is not an Activity or the launch failed, so the
        // WebView does not load such URLs.
        return true
    }

    override fun onFormResubmission(view: WebView, dontResend: Message, resend: Message) {
        callback.formResubmission(view, dontResend, resend)
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        if (TextUtils.isEmpty(url)) return super.shouldOverrideUrlLoading(view, url)

        if (UrlReference.isBlankOrHackURL(url)) return false
        // The login and home checks below run only when startActivityForUrl returned false, for
        // example a parseable URL that UrlReference.isAcceptableUrl accepts.
        if (startActivityForUrl(view, url)) return true

        // 로그인 URL인 경우에만 로그인
        return if (("xo.drabenia.com/mnate/Login.sk".toRegex().containsMatchIn(url) || "xo.drabenia.com/Login.sk".toRegex().containsMatchIn(url))) {
            callback.response(302)
            true
        } else if (UrlReference.isNateHomeURL(url)) {
            callback.response(303)
            true
        } else if (UrlReference.isLoginButton(url)) {
            callback.response(302)
            true
        } else {
            super.shouldOverrideUrlLoading(view, url)
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
        // Same decision chain as the String overload, so the two must be kept in step.
        val url = request?.url.toString()
        if (TextUtils.isEmpty(url)) return super.shouldOverrideUrlLoading(view, request)

        if (UrlReference.isBlankOrHackURL(url)) return false
        if (startActivityForUrl(view, url)) return true

        // 로그인 URL인 경우에만 로그인
        return if ("xo.drabenia.com/mnate/Login.sk".toRegex().containsMatchIn(url) || "xo.drabenia.com/Login.sk".toRegex().containsMatchIn(url)) {
            callback.response(302)
            true
        } else if (UrlReference.isNateHomeURL(url)) {
            callback.response(303)
            true
        } else if (UrlReference.isLoginButton(url)) {
            callback.response(302)
            true
        } else {
            super.shouldOverrideUrlLoading(view, request)
        }
    }
}
