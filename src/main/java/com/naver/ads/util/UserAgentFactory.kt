package com.naver.ads.util

import android.content.Context
import android.webkit.WebSettings

/** Makes the User-Agent sent with the library's requests. */
interface UserAgentFactory {
    fun create(context: Context): String
}

/** The device's default web User-Agent, or the VM's http.agent when WebView cannot give one. */
class DefaultUserAgentFactory : UserAgentFactory {
    override fun create(context: Context): String {
        return runCatching { WebSettings.getDefaultUserAgent(context) }.getOrNull()
            ?: System.getProperty("http.agent").orEmpty()
    }

    override fun equals(other: Any?): Boolean = other is DefaultUserAgentFactory

    override fun hashCode(): Int = DefaultUserAgentFactory::class.hashCode()
}
