/*
 * Keeps the raw login response in source, with mutable fields that the transformer extension fills
 * from it; every field stays empty until that runs.
 */
package com.drabenia.auth.domain.model

data class LoginEntity(val source: String) {
    var accessToken: String = ""
    var accessTokenSecret: String = ""
    var userName: String = ""
    var dormant: String = ""
    var adult: String = ""
    var sso: String = ""
    var stat_ua3n: String = ""
    var stat_ua3c: String = ""
    var stat_uakd: String = ""
    var skp_sso_token: String = ""
    var nate_united_yn: String = ""
    var cyworld_united_yn: String = ""
    var login_user_type: String = ""
    var login_id: String = ""
    var captchaKey: String = ""
}
