/*
 * Gathers a portal app's URL helpers into one Koin-backed singleton. It parses URLs through the
 * four extractor lambdas, which wrap java.net.URI, and checks their hosts against fixed domain
 * constants. It also builds home and search request URLs and sends links to in-app screens or
 * external apps. Request URLs start with baseUrl plus the tracking parameters from
 * buildAppHomeParams: reportFavorites stores such a URL through the injected AccountInfo's
 * setNickname, and buildUrlWithQuery reads it back with getNickname, rebuilding it when empty.
 * baseUrl should therefore be set before any of these builders run.
 */
package com.drabenia.android.portalmini.common.utils

import app.account.AccountInfo
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Patterns
import android.webkit.URLUtil
import com.drabenia.android.portalmini.App
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.domain.usecase.NotificationUseCase
import com.drabenia.android.portalmini.presentation.view.NoticeViewActivity
import com.drabenia.android.portalmini.presentation.view.Portal
import app.model2.GoogleUrlInfo
import app.model2.LinkListInfo
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.UnsupportedEncodingException
import java.net.URI
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Locale
import java.util.regex.Pattern

/**
 * URL 관련 유틸리티
 * - URL 생성, 검증, 분석
 * - 앱 간 링크 처리
 * - Google 로그인 URL 확인
 */
@SuppressLint("StaticFieldLeak")
object UrlUtil : KoinComponent {

    // ========================================
    // Constants
    // ========================================

    private const val NATE_HOST = "drabenia.com"
    private const val MAIL_HOST = "mail.drabenia.com"
    private const val HELPDESK_HOST = "m.helpdesk.drabenia.com"
    const val NEWS_HOST = "news.drabenia.com"
    const val PANN_HOST = "pann.drabenia.com"
    const val MAIL_MOBILE_HOST = "m.mail.drabenia.com"
    const val NATE_GAMEN_HOST = "nate.gamen.com"
    const val DEV_NATE_GAMEN_HOST = "devnate.gamen.com"

    const val HTTP_PREFIX = "http://"
    const val HTTPS_PREFIX = "https://"

    // ========================================
    // DI Dependencies
    // ========================================

    private val portalService: AccountInfo by inject()
    private val noticeContentUseCase: NotificationUseCase by inject()

    /**
     * Read once, when the object is first touched, so the App instance must already exist by then;
     * resources, the package manager and external launches all go through this application
     * context.
     */
    private val appContext = App.getInstance()

    // ========================================
    // Configuration
    // ========================================

    var baseUrl: String = ""

    /**
     * Consulted only by isMailServiceUrl, with suffix matching, so subdomains of these hosts also
     * count as mail-service hosts.
     */
    private val FORTUNE_HOSTS = arrayListOf(
        "fortune.drabenia.com",
        "fortune03.drabenia.com",
        "fortune04.drabenia.com",
        "fortune10.drabenia.com",
        "fortune14.drabenia.com",
        "fortune18.drabenia.com",
        "fortune21.drabenia.com",
        "fortune23.drabenia.com",
        "fortune28.drabenia.com",
        "m.pann.drabenia.com"
    )

    // URL Pattern for normalization
    private val URL_PATTERN: Pattern = Pattern.compile(
        "(?i)((?:http|https|file):\\/\\/|(?:inline|data|about|javascript):)(.*)"
    )

    // ========================================
    // URL Extractors (Function References)
    // ========================================

    val hostExtractor: (String) -> String? = { url: String -> extractHost(url) }

    /**
     * Each extractor returns "" when URI parsing throws (for example on an unencoded space), but
     * may return null when the URI parses without that part, so callers must handle both.
     */
    val schemeExtractor: (String) -> String? = { url: String -> extractScheme(url) }

    val pathExtractor: (String) -> String? = { url: String -> extractPath(url) }

    val queryExtractor: (String) -> String? = { url: String -> extractQuery(url) }

    // ========================================
    // App Home URL Building
    // ========================================

    /**
     * 앱 홈 URL 파라미터 생성
     */
    private fun buildAppHomeParams(): String {
        // For a baseUrl of "B", with neither AppUtils install check passing and a non-"0"
        // PLATFORM_FLAG, the result is "B?f=nate_app_home&fz=u&pl=n&ts=n".
        val buffer = StringBuffer()

        buffer.append("?f=nate_app_home")

        if (AppUtils.isSktAppInstalled()) {
            buffer.append("&fz=i")
        } else {
            buffer.append("&fz=u")
        }

        // 플랫폼 Flag
        val platformFlag = appContext.resources.getString(R.string.PLATFORM_FLAG)
        if (platformFlag == "0") {
            buffer.append("&pl=y")
        } else {
            buffer.append("&pl=n")
        }

        if (AppUtils.isOneStoreInstalled()) {
            buffer.append("&ts=y")
        } else {
            buffer.append("&ts=n")
        }

        // The result always starts with baseUrl, so with baseUrl still empty only the query text
        // is returned.
        return baseUrl + buffer
    }

    // ========================================
    // URL Validation (내부 함수들)
    // ========================================

    /**
     * Nate 루트 URL 확인
     */
    private fun isNateRootUrl(url: String): Boolean {
        val host = hostExtractor(url)
        val path = pathExtractor(url)
        val query = queryExtractor(url)

        if (host.equals("www.drabenia.com", ignoreCase = true) ||
            host.equals("ndev.drabenia.com", ignoreCase = true) ||
            host.equals("mdev.drabenia.com", ignoreCase = true) ||
            host.equals("drabenia.com", ignoreCase = true)) {

            if (query == null || query.isEmpty() || query.contains("f=mnate", ignoreCase = true)) {
                return false
            }

            // A length of at most one covers both "" and "/", so any deeper path falls through to
            // false.
            if (path == null || path.isEmpty() || path.length <= 1) {
                return true
            }
        }

        return false
    }

    /**
     * URL 정규화
     */
    private fun normalizeUrl(url: String): String? {
        // Only the presence of a space is recorded here; it decides later whether spaces may be
        // percent-encoded.
        val trimmedUrl = url.trim()
        val spaceUrl = trimmedUrl.contains(" ")

        try {
            val matcher = URL_PATTERN.matcher(trimmedUrl)
            if (matcher.matches()) {
                val scheme = matcher.group(1)
                val lcScheme = scheme?.lowercase(Locale.getDefault())

                val schemeFixedUrl = if (lcScheme != scheme) {
                    val afterScheme = matcher.group(2)
                    "$lcScheme$afterScheme"
                } else {
                    trimmedUrl
                }
                // Spaces are replaced with %20 only when the result still passes Patterns.WEB_URL;
                // otherwise the scheme-fixed text is returned unchanged.
                return if (spaceUrl && Patterns.WEB_URL.matcher(schemeFixedUrl).matches()) {
                    schemeFixedUrl.replace(" ", "%20")
                } else {
                    schemeFixedUrl
                }
            }
            // Input without a scheme is accepted only if it has no spaces and looks like a web
            // URL, and URLUtil.guessUrl then adds a scheme; anything else returns null.
            if (!spaceUrl && Patterns.WEB_URL.matcher(trimmedUrl).matches()) {
                return URLUtil.guessUrl(trimmedUrl)
            }
        } catch (e: IllegalArgumentException) {
            Logger.error("NatePortalMini", e)
        }

        return null
    }

    /**
     * URL 교정
     */
    private fun fixUrl(url: String): String {
        // An empty result signals that the input should not be treated as a URL, which the search
        // builders use to fall back to a search query.
        if (url.isEmpty()) {
            return url
        }

        if (isAboutOrTswUrl(url) || !isAbsoluteUrl(url)) {
            // normalizeUrl is used only as a yes/no test here; its rewritten string is discarded.
            // For example, "hello world" has a space and no scheme, so normalizeUrl returns null
            // and the result is "".
            if (hasOtherLetter(url) || normalizeUrl(url) == null) {
                return ""
            }

            if (!url.contains("://")) {
                return HTTPS_PREFIX + url
            }
        }

        return url
    }

    /**
     * 한글 등 OTHER_LETTER 문자가 포함되어 있는지 확인
     */
    private fun hasOtherLetter(url: String): Boolean {
        var i = 0
        val len = url.length
        while (i < len) {
            // Character.getType returns an Int while OTHER_LETTER is a Byte, hence the conversion;
            // Hangul syllables and CJK ideographs fall in this category, Latin letters do not.
            if (Character.getType(url[i]).toByte() == Character.OTHER_LETTER) {
                return true
            }
            i += 1
        }
        return false
    }

    // ========================================
    // URL Validation (Public)
    // ========================================

    /** Nate Gamen URL 확인 */
    fun isNateGamenUrl(url: String?): Boolean {
        if (url == null) return false
        // A plain substring test over the whole URL, so the host text appearing in a path or query
        // also matches.
        return url.contains(NATE_GAMEN_HOST) || url.contains(DEV_NATE_GAMEN_HOST)
    }

    /**
     * Google 로그인 요청 URL 확인
     */
    fun matchesGoogleLogin(url: String, google_url: List<GoogleUrlInfo>): Boolean {
        // host and path come from the candidate URL and are compared exactly, case-sensitively,
        // against each entry.
        val host = hostExtractor(url)
        val path = pathExtractor(url)

        // 로그인 URL이 비어 있는 항목은 이전 항목의 host/path 를 그대로 사용
        var googleHost = ""
        var googlePath = ""

        google_url.forEach { info ->
            var missing = false

            val loginUrl = info.googleAuthLoginUrl
            if (!loginUrl.isNullOrEmpty()) {
                googleHost = hostExtractor(loginUrl)!!
                googlePath = pathExtractor(loginUrl)!!
            }

            // When no entry so far has supplied a usable login URL, the three fixed OAuth
            // endpoints on accounts.google.com are used instead.
            if (googleHost.isEmpty() || googlePath.isEmpty()) {
                missing = true
            }

            if (missing) {
                if (host == "accounts.google.com" && path == "/o/oauth2/v2/auth" ||
                    host == "accounts.google.com" && path == "/o/oauth2/auth" ||
                    host == "accounts.google.com" && path == "/signin/oauth") {
                    return true
                }
            } else {
                if (host == googleHost && path == googlePath) {
                    return true
                }
            }
        }

        return false
    }

    /** Google 계정 URL 확인 */
    fun isGoogleAccountUrl(url: String): Boolean {
        if (url != null) {
            // Only the host decides the result, with an exact, case-sensitive match.
            val host = hostExtractor(url) ?: ""
            val path = pathExtractor(url) ?: ""

            if (host == "accounts.google.com") {
                return true
            }
        }
        return false
    }

    /** Helpdesk URL 확인 */
    fun isHelpdeskUrl(url: String): Boolean {
        // Exact equality only: subdomains and a host in another letter case do not match, and an
        // unparseable URL yields "" and false.
        return hostExtractor(url) == HELPDESK_HOST
    }

    /** Mail 서비스 URL 확인 */
    fun isMailServiceUrl(url: String?): Boolean {
        if (url == null) return false

        val host = hostExtractor(url) ?: return false
        // "m.mail.drabenia.com" matches because it ends with ".mail.drabenia.com", as does any
        // deeper subdomain.
        if (isSameOrSubdomain(host, MAIL_HOST)) {
            return true
        }

        for (h in FORTUNE_HOSTS) {
            if (isSameOrSubdomain(host, h)) {
                return true
            }
        }

        return false
    }

    /** Mail Host URL 확인 */
    fun isMailHost(url: String?): Boolean {
        if (url == null) return false

        val host = hostExtractor(url) ?: return false
        // Same test as isMailServiceUrl without the extra host list.
        return isSameOrSubdomain(host, MAIL_HOST)
    }

    /**m.mail.drabenia.com 는 모바일 메일서비스 도메인 */
    fun isMobileMailUrl(url: String): Boolean = url.contains(MAIL_MOBILE_HOST)

    /** Nate App link 확인 */
    fun isNateAppLink(url: String): Boolean {
        try {
            val uri = URI(url)
            val scheme = uri.scheme
            val authority = uri.host

            if (!("nate".equals(scheme, ignoreCase = true)) || authority == null) {
                return false
            }

            // The authority must match one of these names exactly, including case.
            return when (authority) {
                "settingcontents",
                "settingservice",
                "main",
                "browser",
                "history",
                "favorite",
                "homeurl",
                "applogin",
                "newslink",
                "setting" -> true
                else -> false
            }
        } catch (e: Exception) {
            return false
        }
    }

    /** Nate 도메인인지 확인 */
    fun isNateHost(url: String): Boolean {
        val host = hostExtractor(url)
        // "news.drabenia.com" matches, while "xdrabenia.com" does not because isSameOrSubdomain
        // requires a dot before the domain.
        return !host.isNullOrEmpty() && isSameOrSubdomain(host, NATE_HOST)
    }

    /**
     * Nate 메인 URL 확인
     */
    fun isNateHomeUrl(url: String): Boolean {
        val host = hostExtractor(url)
        val path = pathExtractor(url)
        val query = queryExtractor(url)

        // The root check runs first and accepts any non-"f=mnate" query at the root; the branch
        // below adds m.drabenia.com and the narrower root forms.
        if (isNateRootUrl(url)) {
            return true
        }

        if (host.equals("m.drabenia.com", ignoreCase = true) ||
            host.equals("www.drabenia.com", ignoreCase = true) ||
            host.equals("ndev.drabenia.com", ignoreCase = true) ||
            host.equals("mdev.drabenia.com", ignoreCase = true) ||
            host.equals("drabenia.com", ignoreCase = true)) {

            // Accepts an empty path, "/" with no query, "/" with f=nate_app_home anywhere in the
            // query, or "/" whose query starts with sqq=.
            if (path!!.isEmpty()) {
                return true
            }
            if (path.equals("/", ignoreCase = true) && query == null) {
                return true
            }
            if (path.equals("/", ignoreCase = true) &&
                !(query == null || query.isEmpty()) &&
                query.contains("f=nate_app_home", ignoreCase = true)) {
                return true
            }
            if (path.equals("/", ignoreCase = true) && hasSqqQuery(url)) {
                return true
            }
        }

        return false
    }

    /** 쿼리 파라미터 중 'sqq' 여부 확인 */
    fun hasSqqQuery(url: String): Boolean {
        val query = queryExtractor(url)
        // sqq must be the first parameter: "sqq=a&x=1" is true, "x=1&sqq=a" is false.
        return query != null && query.startsWith("sqq=")
    }

    /** 유효한 URL? */
    fun isValidWebUrl(url: String): Boolean = URLUtil.isValidUrl(url)

    // ========================================
    // URL Building
    // ========================================

    /** Intent 또는 extra 에서 URL 구함 */
    fun getUrlFromIntent(intent: Intent): String {
        // A non-empty data URI takes precedence over the "gourl" extra; with neither, "" is
        // returned.
        val intentData = intent.data
        val extra = intent.extras

        if (intentData != null && intentData.toString() != "") {
            return intentData.toString()
        } else if (extra != null) {
            return extra.getString("gourl") ?: ""
        }

        return ""
    }

    /** 요청 URL 에서 루트 URL 을 구함 */
    fun buildRootUrl(): String {
        val url = buildUrlWithQuery()
        val scheme = schemeExtractor(url)
        val host = hostExtractor(url)
        val path = pathExtractor(url)
        val query = queryExtractor(url)
        val rootUrl = "$scheme://$host"

        return rootUrl
    }

    /** sqq 쿼리 스트링에서 홈앱 링크 추출 */
    fun toHomeAppLink(url: String): String {
        val uri = queryExtractor(url)
        if (uri != null && hasSqqQuery(url)) {
            val homeAppLink = "nate://homeurl/${uri.substringAfter("sqq=")}"
            return homeAppLink
        }
        return ""
    }

    /** 즐겨찾기 앱 설치 여부를 붙인 URL 저장 */
    fun reportFavorites(linkList: List<LinkListInfo>) {
        // baseUrl and the install checks are read at call time, so the stored URL reflects the
        // state at this moment.
        val initParam = buildAppHomeParams()

        // "fav=Y&" is always written, so an empty list ends the stored URL with "fav=Y&".
        val favCheckSb = StringBuilder()
        favCheckSb.append("fav=")
        favCheckSb.append("Y&")

        val listSize = linkList.size
        for (i in 0 until listSize) {
            val id = linkList[i].id
            val appLink = linkList[i].appLink
            val installCheck = if (AppUtils.isAppInstalled(appLink)) "Y" else "N"

            // Entries with ids a and b, where only a's app is installed, produce "fav=Y&a=Y&b=N".
            if (i != 0) {
                favCheckSb.append("&")
            }
            favCheckSb.append(id)
            favCheckSb.append("=")
            favCheckSb.append(installCheck)
        }

        val requestUrl = "$initParam&$favCheckSb"
        // The stored string becomes the prefix that buildUrlWithQuery uses later instead of
        // rebuilding the home parameters.
        portalService.setNickname(requestUrl)
    }

    // ========================================
    // URL Building Helpers
    // ========================================

    /**
     * 쿼리 타입 URL 생성
     */
    fun buildUrlWithQuery(latestSqq: String? = null, urlFragment: String? = null): String {
        val sb = StringBuilder()

        // Parameters are appended in a fixed order: noticontent, appver, the optional sqq, then
        // the optional fragment, so the fragment always ends the URL.
        sb.append("noticontent=" + if (noticeContentUseCase.isDndEnabled()) "Y" else "N")
        sb.append("&appver=" + AppUtils.getAppVersionName())

        if (latestSqq != null) {
            sb.append("&sqq=")
            sb.append(latestSqq)
        }

        if (urlFragment != null) {
            sb.append("#")
            sb.append(urlFragment)
        }

        // With a stored prefix P, DND enabled, version "1.2" and sqq "k", the result is
        // "P&noticontent=Y&appver=1.2&sqq=k".
        val nickname = portalService.getNickname()
        if (nickname.isEmpty()) {
            return buildAppHomeParams() + "&" + sb
        } else {
            return nickname + "&" + sb
        }
    }

    // ========================================
    // URL Search & Collection
    // ========================================

    /** 인텐트로부터 검색 URL 생성 */
    fun getSearchUrlFromIntent(intent: Intent): String {
        val keyword = intent.getStringExtra("keyword")

        if (keyword == null || keyword.isEmpty()) {
            return ""
        }

        // A keyword that already looks like a URL is returned as a URL, and the thr and f extras
        // are then ignored.
        var requestUrl = fixUrl(keyword)
        if (requestUrl.isNotEmpty()) {
            return requestUrl
        }

        var thr = intent.getStringExtra("thr")
        if (thr == null) {
            thr = ""
        }

        var from = intent.getStringExtra("f")
        if (from == null) {
            from = ""
        }

        val sb = StringBuffer()
        sb.append("http://m.search.drabenia.com/search/all.html")

        // URLEncoder uses form encoding, so "a b" becomes q=a+b; thr and f are appended without
        // encoding.
        sb.append("?q=" + URLEncoder.encode(keyword, "UTF-8"))        // 검색어
        sb.append("&thr=" + thr)
        sb.append("&version=" + AppUtils.getAppVersionName())           // 버전정보
        sb.append("&sform=yes")
        sb.append("&ndrbr=nate_app")

        if (from.isNotEmpty()) {
            sb.append("&f=$from")
        }

        requestUrl = sb.toString()
        return requestUrl
    }

    /** 검색을 위해 입력창에 입력한 URL (Full query string) */
    fun buildSearchUrl(keyword: String): String {
        if (keyword.isEmpty()) {
            return ""
        }

        // Same URL-first rule as getSearchUrlFromIntent, without the thr and f parameters.
        val fixedUrl = fixUrl(keyword)
        if (fixedUrl.isNotEmpty()) {
            return fixedUrl
        }

        val sb = StringBuffer()
        sb.append("http://m.search.drabenia.com/search/all.html")

        sb.append("?q=" + URLEncoder.encode(keyword, "UTF-8"))        // 검색어
        sb.append("&version=" + AppUtils.getAppVersionName())           // 버전정보
        sb.append("&sform=yes")
        sb.append("&ndrbr=nate_app")

        return sb.toString()
    }

    // ========================================
    // URL Parsing & Extraction
    // ========================================

    /** redirect= 뒤의 URL 을 디코딩해 추출 */
    fun extractRedirectUrl(original: String): String {
        // Index 1 holds the text between the first and any second "redirect=", so only the first
        // redirect value is used.
        val splitRedirect = original.split("redirect=")

        if (splitRedirect.size > 1) {
            if (splitRedirect[1].contains("&svccd")) {
                val splitSvccd = splitRedirect[1].split("&svccd")
                if (splitSvccd.size > 1) {
                    return try {
                        URLDecoder.decode(splitSvccd[0], "utf-8")
                    } catch (e: UnsupportedEncodingException) {
                        ""
                    }
                }
            } else {
                return try {
                    URLDecoder.decode(splitRedirect[1], "utf-8")
                } catch (e: UnsupportedEncodingException) {
                    ""
                }
            }
        }

        return ""
    }

    /** UA 문자열에서 Version 토큰과 "wv" 를 제거 */
    fun cleanUserAgent(ua: String): String {
        if (ua.length == 0) {
            return ""
        }

        var version = ""

        // The last space-separated word starting with "Version" wins, e.g. "Version/4.0".
        val spaceWords = ua.split(" ")
        for (i in spaceWords.indices) {
            var word = spaceWords[i]
            word = word.trim { it <= ' ' }
            if (word.indexOf("Version") == 0) {
                version = word.trim { it <= ' ' }
            }
        }

        var cleanUA: String

        if (version.length != 0) {
            // replace removes every occurrence of that token and leaves the surrounding spaces, so
            // a double space can remain.
            cleanUA = ua.replace(version, "")
        } else {
            cleanUA = ua
        }

        // Removes every "wv" substring anywhere in the string, not only the standalone "wv" token.
        cleanUA = cleanUA.replace("wv", "")
        return cleanUA
    }

    /** URL 에서 특정 파라미터를 추출 */
    fun getQueryParam(url: String?, paramName: String?): String? {
        if (url == null) {
            return null
        }

        // A URL not containing paramName anywhere returns null before any parsing.
        if (paramName != null && !url.contains(paramName)) {
            return null
        }

        var tempUrl = url
        // The text after the first "?" is scanned, or the whole string when there is none.
        var queryIndex = tempUrl.indexOf("?")
        if (queryIndex < 0) {
            queryIndex = 0
        } else {
            queryIndex += 1
        }

        tempUrl = tempUrl.substring(queryIndex)

        val params = tempUrl.split("&")

        var requestUrl: String? = null

        for (paramData in params) {
            val temp = paramData.trim { it <= ' ' }
            // A prefix match, so paramName "id" also selects "idx=1"; the value is the text
            // following paramName, so pass "gourl=" to get the value without its "=".
            if (temp.indexOf(paramName!!) == 0) {
                val queries = paramData.trim { it <= ' ' }
                val queryParts = queries.split(paramName)
                if (queryParts.size > 1) {
                    try {
                        // No break on success, so a later matching parameter overwrites an earlier
                        // one; a decode failure returns null and stops.
                        requestUrl = URLDecoder.decode(queryParts[1], "utf-8")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        requestUrl = null
                        break
                    }
                }
            }
        }

        return requestUrl
    }

    /**
     * 내부적으로 사용하는 Scheme을 해석해 Native 화면 이동
     */
    fun openUrl(goTo: String?, ctx: Context) {
        Logger.verboseText("NatePortalMini", "goTo = $goTo")

        if (goTo == null) return

        if (goTo.startsWith("nate://")) { // Scheme 인 경우
            try {
                val kgUri = Uri.parse(goTo)
                val host = kgUri.host

                if (host == null) return

                when (host) {
                    "usage"-> {
                    }
                    "content" -> {
                    }
                    "noti" -> {
                        val s = kgUri.path ?: return

                        // Drops the leading "/" of the path to obtain the id.
                        val noticeId = s.substring(1, s.length)

                        val noticeIntent = Intent(ctx, NoticeViewActivity::class.java)
                        noticeIntent.putExtra(NoticeViewActivity.getNoticeIdKey(), noticeId)
                        ctx.startActivity(noticeIntent)

                    }
                }
            } catch (e: Exception) {
                Logger.error("NatePortalMini", e)
            }

        } else if (goTo.startsWith(HTTP_PREFIX) || goTo.startsWith(HTTPS_PREFIX)) { // HREF 인 경우 Portal 화면으로 이동

            Logger.infoText("NatePortalMini", "App.goTo:$goTo")

            val intent = Intent(ctx, Portal::class.java)
            intent.putExtra("gourl", goTo)
            intent.putExtra("showsbox", "N")
            ctx.startActivity(intent)
        }
    }

    /** URL 프로토콜 체크 후 Custom URL 구성 */
    fun guessFullUrl(url: String): String {
        val requestUrl = URLUtil.guessUrl(url)
        return requestUrl
    }

    /** 외부 연결 가능한 intent인지 체크하고 실행 가능하면 intent 실행 */
    fun openExternalIntent(url: String, contentDisposition: String?, mimeType: String?): Boolean {

        // 외부 다운로드 가능한 URL인 경우에는 false 리턴
        if (contentDisposition != null && contentDisposition.length != 0 &&
            contentDisposition.regionMatches(0, "attachment", 0, "attachment".length,
                ignoreCase = true)) {
            // A Content-Disposition starting with "attachment", in any case, marks a download,
            // which is not handed to an external viewer.
            return false
        }

        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(Uri.parse(url), mimeType)

            // 외부 연결가능한 Intent 인경우
            val ri = if (AppUtils.isAndroid13OrLater()) {
                appContext.packageManager.resolveActivity(intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong()))
            } else {
                appContext.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
            }

            // Launches only when the best match belongs to another package, so URLs this app
            // handles itself stay in the app.
            if (ri != null && !(appContext.packageName.equals(ri.activityInfo.packageName, ignoreCase = true))) {
                try {
                    // NEW_TASK is needed because the launch goes through the application context
                    // rather than an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    appContext.startActivity(intent)
                    return true
                } catch (e: ActivityNotFoundException) {
                    Logger.error("NatePortalMini", e)
                }
            }
        } catch (e: Exception) {
            Logger.error("NatePortalMini", e)
        }

        return false
    }

    // ========================================
    // Helpers
    // ========================================

    private fun isSameOrSubdomain(host: String, domain: String): Boolean {
        // The leading dot keeps look-alike hosts such as "notdrabenia.com" from matching; both
        // tests ignore case.
        return host.equals(domain, ignoreCase = true) ||
            host.endsWith(".$domain", ignoreCase = true)
    }

    private fun extractHost(url: String): String? {
        return try {
            // host is null for relative or opaque URIs such as "mailto:a@b"; the helpers below
            // follow the same null-versus-"" rule for their parts.
            URI(url).host
        } catch (e: Exception) {
            ""
        }
    }

    private fun extractPath(url: String): String? {
        return try {
            URI(url).path
        } catch (e: Exception) {
            ""
        }
    }

    private fun extractQuery(url: String): String? {
        return try {
            URI(url).query
        } catch (e: Exception) {
            ""
        }
    }

    private fun extractScheme(url: String): String? {
        return try {
            URI(url).scheme
        } catch (e: Exception) {
            ""
        }
    }

    /** URL에 scheme 및 '예약된 문자' 포함되었는지 여부 */
    fun isAbsoluteUrl(url: String): Boolean {
        try {
            val matcher = URL_PATTERN.matcher(url)
            return matcher.matches()
        } catch (e: IllegalStateException) {
            Logger.error("NatePortalMini", e)
        } catch (e: IllegalArgumentException) {
            Logger.error("NatePortalMini", e)
        }
        return false
    }

    /** about: 또는 tsw2:// scheme URL */
    fun isAboutOrTswUrl(url: String): Boolean {
        // A case-sensitive prefix test.
        return url.startsWith("about:") || url.startsWith("tsw2://")
    }

    // ========================================
    // URL Comparison
    // ========================================

    /** url1 에 compareUrl 문자열이 포함 되어있는지 리턴 */
    fun startsWithUrl(url1: String?, compareUrl: String): Boolean {
        if (url1 != null) {
            // True when compareUrl appears anywhere in url1, not only at its start.
            return url1.contains(compareUrl)
        } else {
            return false
        }
    }

    /**
     *
     * URL이 특정 도메인에 속하는지 확인
     *
     * @param url 확인할 URL
     * @param domain 확인할 도메인 (예: fortune.drabenia.com)
     * @return 도메인 매칭 여부
     */
    fun isHostOf(url: String, domain: String): Boolean {
        val host = hostExtractor(url)
        // "fortune03.drabenia.com" with domain "drabenia.com" is true; an unparseable or host-less
        // URL is false.
        return !host.isNullOrEmpty() && isSameOrSubdomain(host, domain)
    }
}
