/*
 * Holds an ad markup string with its base URL and response size, looked up by key.
 */
package com.naver.gfpsdk.internal.mediation.display

import com.naver.ads.webview.AdWebViewSize

internal data class MarkupResource internal constructor(
    override val key: String,
    val markup: String,
    val baseUrl: String,
    val responseSize: AdWebViewSize
) : KeyProvider
