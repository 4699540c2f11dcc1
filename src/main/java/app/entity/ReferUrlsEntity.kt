package app.entity

/**
 * Int flags default to -1 and URLs to empty strings when not supplied.
 */
data class ReferUrlsEntity(
    // log post url
    var crashLogUrl: String = "",

    // 광고 표시 여부
    var endingAd: Int = -1,

    // 도움말 web referUrl
    var helpUrl: String = "",

    // 로그 보냄 여부
    var useCrashLog: Int = -1,

    // google auth referUrl
    var googleAuthLoginUrl: String = ""
)
