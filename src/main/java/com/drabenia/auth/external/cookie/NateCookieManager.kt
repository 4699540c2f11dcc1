/*
 * Reads, writes and expires WebView cookies through Android's shared CookieManager. clearCookie
 * expires only the cookies named in authCookies under ".portal.example", getCookie pulls one value
 * out of a site's cookie header, and sync writes a list of CookieEntity values into the store.
 * Both writers end with flush so their changes reach persistent storage.
 */
package com.drabenia.auth.external.cookie

import android.content.Context
import android.webkit.CookieManager
import com.drabenia.auth.domain.model.CookieEntity
import java.util.Calendar

class NateCookieManager(context: Context) {
    private var mContext: Context? = context
    /**
     * Names that clearCookie expires; each is compared exactly and case-sensitively against a
     * cookie name with its surrounding spaces trimmed.
     */
    private val authCookies: Array<String>

    init {
        authCookies = arrayOf(
            "SFN",
            "CFN",
            "C3RD",
            "RDB",
            "ndrn",
            "UA3",
            "UAKD",
            "ETC",
            "NOLOGIN"
        )
    }

    fun clearCookie() {
        // The expiry is the current moment, so the rewritten cookie is already expired and the
        // WebView drops it.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        val cookieManager = CookieManager.getInstance()
        val cookies = cookieManager.getCookie(".portal.example")
        // The header looks like "a=1; b=2"; a null header (no cookies) skips the loop and goes
        // straight to flush.
        val cookieList: Array<String>? = cookies?.split(";".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
        if (cookieList != null && cookieList.isNotEmpty()) {
            for (index in cookieList.indices) {
                val cookieInfo = cookieList[index]
                // The name is the text before the first "=", trimmed, so " SFN=abc" gives "SFN".
                val cookie = cookieInfo.split("=".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()[0].trim { it <= ' ' }
                if (authCookies.contains(cookie)) {
                    // Overwriting with an empty value works only because the domain and path here
                    // match those of the stored cookie.
                    cookieManager.setCookie(
                        ".portal.example",
                        "$cookie=;" + " expires="+calendar.time.toGMTString() + "; path=/; domain=.portal.example"
                    )
                }
            }
        }
        cookieManager.flush()
    }

    /**
     * Returns the text after the first "=" of the last entry that contains cookieName anywhere, so
     * "ID" also matches "UID=7". It returns "" when the site has no cookies, nothing matches, or a
     * NullPointerException or IllegalStateException is thrown.
     */
    fun getCookie(siteName: String, cookieName: String): String {
        var returnValue = ""

        try {
            val cookies = CookieManager.getInstance().getCookie(siteName)
            if (cookies != null) {
                val cookieDBList = cookies.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (cookieData in cookieDBList) {
                    if (cookieData.contains(cookieName)) {
                        val cookieValue = cookieData.split("=".toRegex(), 2).toTypedArray()
                        // Everything after the first "=" is returned. For example, "k=a=b" yields
                        // "a=b".
                        returnValue = cookieValue[1]
                    }
                }
            }
        } catch (e: NullPointerException) {
        } catch (e: IllegalStateException) {
        }

        return returnValue
    }

    /**
     * Entities with an empty domain, name or value are skipped silently; the others become headers
     * such as "n=v; expires=...; path=/; domain=.x.com".
     */
    fun sync(cookies: ArrayList<CookieEntity>) {
        val cookieManager = CookieManager.getInstance()

        cookies.forEachIndexed { _, cookie ->
            var domain = cookie.domain
            val name = cookie.name
            val value = cookie.value
            val maxAge = cookie.maxAge
            val path = cookie.path
            if (domain.isNotEmpty() && name.isNotEmpty() && value.isNotEmpty()) {
                val sb = StringBuilder()
                sb.append("$name=$value")
                // maxAge is in seconds and "-1" or empty means a session cookie. "3600" gives an
                // expiry one hour from now; a non-numeric value fails toInt and, once caught, also
                // leaves a session cookie.
                if (maxAge.isNotEmpty() && maxAge != "-1") {
                    try {
                        val expire = maxAge.toInt()
                        val expireDate = Calendar.getInstance()
                        expireDate.timeInMillis = System.currentTimeMillis()
                        expireDate.add(Calendar.SECOND, expire)
                        sb.append("; expires=" + expireDate.time.toGMTString())
                    } catch (e: Exception) {
                        // Do Nothing
                    }
                }
                if (path.isNotEmpty()) {
                    sb.append("; path=$path")
                }
                sb.append("; domain=$domain")
                // The leading dot is removed only from the URL passed to setCookie, while the
                // domain attribute keeps it, so ".x.com" is set on "x.com" with "domain=.x.com".
                if (domain.startsWith(".")) {
                    domain = domain.substring(1)
                }
                cookieManager.setCookie(domain, sb.toString())
            }
        }

        cookieManager.flush()
    }
}
