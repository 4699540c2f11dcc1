package com.drabenia.auth.internal.webview

import android.os.Message
import android.webkit.WebView

/**
 * What the auth browser's WebView client hands back to its activity.
 */
interface BrowserWebViewClientCallback {
    fun formResubmission(view: WebView, dontResend: Message, resend: Message)

    /** 302: a login page was hit, 303: the home page was hit. */
    fun response(data: Int)
}
