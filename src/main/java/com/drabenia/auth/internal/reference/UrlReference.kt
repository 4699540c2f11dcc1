package com.drabenia.auth.internal.reference

import java.net.URI
import java.net.URISyntaxException
import java.util.regex.Pattern

/**
 * 로그인 관련 URL 상수 및 URI 파싱 유틸리티.
 *
 * 로그인, 로그아웃, ID/PW 찾기, 약관, 고객센터 등의 URL을 정의하고,
 * [java.net.URI]를 이용하는 파서를 lambda로 제공한다.
 */
object UrlReference {

    /** 로그인 M URL 서버. */
    const val LOGIN_M_URL = "xo.portal.example/mportal/Login.sk"
    /** 로그인 N URL 서버. */
    const val LOGIN_N_URL = "xo.portal.example/Login.sk"
    /** 로그아웃 M URL 서버. */
    const val LOGOUT_M_URL = "xo.portal.example/logout.jsp"
    /** 로그아웃 N URL 서버. */
    const val LOGOUT_N_URL = "xo.portal.example/rlogout.jsp"
    /** 회원 가입 URL. */
    const val JOIN_URL = "https://member.portal.example/mportal/Member/Regist/ConfirmPolicy.sk?r_url=http%3A%2F%2Fm.portal.example%2F&cp=mologin"
    /** ID 찾기 URL. */
    const val FIND_ID_URL = "https://member.portal.example/mportal/helpdesk/find.sk"
    /** 비밀번호 찾기 URL. */
    const val FIND_PW_URL = "https://member.portal.example/mportal/helpdesk/findPWForm.sk?r_url="

    /** 웹뷰 닫기 트리거 URL. */
    const val CLOSE_WEBVIEW = "CloseWebview.sk"
    /** Google 광고 로그인 URL. */
    const val LOGIN_GOOGLE_AD_URL = "https://cyad1.portal.example/html.kti/mportal/applogin@sbt_Top3"

    /** 법적 고지 정책 URL. */
    const val POLICY_LEGAL = "https://www.portal.example/policy/legal.html"
    /** 개인정보 보호 정책 URL. */
    const val POLICY_PRIVATE = "https://www.portal.example/policy/privacy.html"
    /** 도움말(FAQ) URL. */
    const val HELP = "https://m.helpdesk.portal.example/mobile/faq?nodeIds=NODE0000000266"
    /** 고객센터 URL. */
    const val CUSTOMER_CENTER = "https://m.helpdesk.portal.example"

    /** 사용자 명시적 로그아웃 파라미터. */
    const val LOGOUT_BY_USER_URL = "logouttype=user"

    private val ACCEPTED_URI_SCHEMA = Pattern.compile(
        "(?i)" + // switch on case insensitive matching
            "((?:" +
            "http|https|file" + // accept HTTP(S) requests
            "):\\/\\/|(?:" + // and "FILE://" (upper cases)
            "inline|data|about|javascript" +
            "):)" + "(.*)"
    )

    /**
     * URL을 파싱하여 호스트명을 반환하는 lambda.
     *
     * 예: "https://www.portal.example/path" → "www.portal.example"
     *
     * @param url 파싱할 URL 문자열
     * @return 호스트명. 파싱 실패 시 빈 문자열
     */
    val parseHost = { url: String ->
        try {
            // Only a syntax error gives "". A URI without an authority, such as "mailto:x",
            // returns a null host.
            val uri = URI(url)
            uri.host
        } catch (e: URISyntaxException) {
            ""
        }
    }

    /**
     * URL을 파싱하여 스키마를 반환하는 lambda.
     *
     * 예: "https://www.portal.example/path" → "https"
     *
     * @param url 파싱할 URL 문자열
     * @return 스키마(scheme). 파싱 실패 시 빈 문자열
     */
    val parseScheme = { url: String ->
        try {
            val uri = URI(url)
            uri.scheme
        } catch (e: URISyntaxException) {
            ""
        }
    }

    /**
     * URL을 파싱하여 경로를 반환하는 lambda.
     *
     * 예: "https://www.portal.example/path/to" → "/path/to"
     *
     * @param url 파싱할 URL 문자열
     * @return 경로(path). 파싱 실패 시 빈 문자열
     */
    val parsePath = { url: String ->
        try {
            val uri = URI(url)
            uri.path
        } catch (e: URISyntaxException) {
            ""
        }
    }

    /**
     * URL을 파싱하여 쿼리 문자열을 반환하는 lambda.
     *
     * 예: "https://www.portal.example/path?key=value" → "key=value"
     *
     * @param url 파싱할 URL 문자열
     * @return 쿼리 문자열. 파싱 실패 시 빈 문자열, 쿼리가 없으면 null
     */
    val parseQuery = { url: String ->
        try {
            val uri = URI(url)
            // A URL with no "?" gives null here, unlike a parse failure.
            uri.query
        } catch (e: URISyntaxException) {
            ""
        }
    }

    /**
     * URL이 정상 URI 형식인지 확인한다.
     *
     * HTTP, HTTPS, FILE, INLINE, DATA, ABOUT, JAVASCRIPT 스키마를 허용한다.
     *
     * @param url 검증할 URL 문자열
     * @return 허용된 URI 형식이면 true, 아니면 false
     */
    fun isAcceptableUrl(url: String): Boolean {
        return try { ACCEPTED_URI_SCHEMA.matcher(url).matches() } catch (e: IllegalArgumentException) { false }
    }

    /**
     * 빈 URL 또는 해킹 URL인지 확인한다.
     *
     * about: 또는 tsw2:// 로 시작하는 URL을 판별한다.
     *
     * @param url 검증할 URL 문자열
     * @return about/tsw2 스키마이면 true, 아니면 false
     */
    fun isBlankOrHackURL(url: String): Boolean {
        // This prefix check is case-sensitive, unlike ACCEPTED_URI_SCHEMA.
        return url.startsWith("about:") || url.startsWith("tsw2://")
    }

    /**
     * "로그인" 버튼 URL인지 여부를 확인한다.
     *
     * 호스트가 서비스 도메인이고 path가 "/", query에 "loginPageType="이 포함된 URL을 판별한다.
     *
     * @param url 확인할 URL 문자열
     * @return 로그인 버튼 URL이면 true, 아니면 false
     */
    fun isLoginButton(url: String): Boolean {
        // A null host fails every equals check below, so unparseable and host-less URLs give
        // false.
        val host = parseHost(url)
        val path = parsePath(url)
        val query = parseQuery(url)

        // 서비스의 모든 도메인에 대해 적용한다
        if (host.equals("m.portal.example", true) ||
            host.equals("www.portal.example", true) ||
            host.equals("ndev.portal.example", true) ||
            host.equals("mdev.portal.example", true) ||
            host.equals("portal.example", true)
        ) {
            if (path.equals("/", true)) {
                if (!query.isNullOrEmpty() && query.contains("loginPageType=", true)) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * 모바일 홈 URL 여부를 확인한다.
     *
     * 호스트가 서비스 도메인이고 다음 조건 중 하나를 만족해야 true:
     * - path가 빈 문자열
     * - path가 "/" 이고 query가 null
     * - path가 "/" 이고 query에 "f=nate_app_home"이 포함
     *
     * @param url 확인할 URL 문자열
     * @return 홈 URL이면 true, 아니면 false
     */
    fun isNateHomeURL(url: String): Boolean {
        val host = parseHost(url)
        val path = parsePath(url)
        val query = parseQuery(url)

        // 서비스의 모든 도메인에 대해 적용한다
        if (host.equals("m.portal.example", true) ||
            host.equals("www.portal.example", true) ||
            host.equals("ndev.portal.example", true) ||
            host.equals("mdev.portal.example", true) ||
            host.equals("portal.example", true)
        ) {
            if (path!!.isEmpty()) {
                return true
            }
            if (path.equals("/", true)) {
                if (query == null) {
                    return true
                } else if (!query.isNullOrEmpty() && query.contains("f=nate_app_home", true)) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * PC용 홈 URL 여부를 확인한다.
     *
     * 호스트가 서비스 도메인이고 query가 있으며 "f=mnate" 파라미터가 없는 경우 true를 반환한다.
     *
     * @param input 확인할 URL 문자열
     * @return PC 홈 URL이면 true, 아니면 false
     */
    private fun isNateHomePcURL(input: String): Boolean {
        val host = parseHost(input)
        val query = parseQuery(input)

        // The "m." host is left out of this list, unlike the other checks.
        if (host.equals("www.portal.example", true) ||
            host.equals("ndev.portal.example", true) ||
            host.equals("mdev.portal.example", true) ||
            host.equals("portal.example", true)
        ) {
            if (query.isNullOrEmpty()) {
                return false
            } else {
                if (query == null || query.isEmpty()) {
                    return true
                }

                if (query.contains("f=mnate", true)) {
                    return false
                }

                return true
            }
        }

        return false
    }
}
