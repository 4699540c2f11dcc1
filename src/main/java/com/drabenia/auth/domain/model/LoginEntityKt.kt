/*
 * Builds a filled LoginEntity by looking up fixed keys in the raw source string with StringParser.
 * Absent values become empty strings, so no field of the result is null.
 */
@file:JvmName("LoginEntityKt")

package com.drabenia.auth.domain.model

import android.text.TextUtils
import com.drabenia.auth.external.parser.StringParser

/**
 * A null or empty source gives an empty string without building a parser; otherwise the parser's
 * answer is returned, which may be null.
 */
private fun LoginEntity.parameter(key: String): String? {
    if (TextUtils.isEmpty(source)) {
        return ""
    }
    return StringParser(source).getParameter(key)
}

fun LoginEntity.transformer(): LoginEntity {
    // The result is a new entity with the same source; the receiver's fields are not changed.
    val entity = LoginEntity(source)

    // Each call builds its own StringParser, so the same source is parsed fifteen times, once per
    // field.
    entity.accessToken = parameter("oauth_token") ?: ""
    entity.accessTokenSecret = parameter("oauth_token_secret") ?: ""
    entity.userName = parameter("CustNM") ?: ""
    entity.dormant = parameter("USER_STAT") ?: ""
    entity.adult = parameter("ADULT_AUTH_EXP") ?: ""
    entity.sso = parameter("SSO") ?: ""
    entity.stat_ua3n = parameter("STAT_UA3N") ?: ""
    entity.stat_ua3c = parameter("STAT_UA3C") ?: ""
    entity.stat_uakd = parameter("STAT_UAKD") ?: ""
    entity.skp_sso_token = parameter("SKP_SSO_TOKEN") ?: ""
    entity.nate_united_yn = parameter("SKP_NATE_UNITED") ?: ""
    entity.cyworld_united_yn = parameter("SKP_CYWORLD_UNITED") ?: ""
    entity.login_user_type = parameter("USER_TYPE") ?: ""
    entity.login_id = parameter("LOGIN_ID") ?: ""
    entity.captchaKey = parameter("oauth_captchakey") ?: ""

    return entity
}
