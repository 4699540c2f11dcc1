package com.drabenia.auth.external.token

/**
 * True only when all six fields are non-empty.
 */
fun TokenDataModel.invalidate(): Boolean {
    return userType.isNotEmpty() &&
            userID.isNotEmpty() &&
            userName.isNotEmpty() &&
            autoLogin.isNotEmpty() &&
            token.isNotEmpty() &&
            consumerKey.isNotEmpty()
}

/**
 * Splits the "|^|"-separated source into its six fields; any other count yields an empty model.
 */
fun TokenDataModel.transformer(): TokenDataModel {
    // The parsed copy keeps the original source; the receiver is not modified.
    val token = TokenDataModel(source)
    val elements = source.split("|^|")
    if (elements.size != 6) {
        // A wrong field count yields a model whose source is also empty.
        return TokenDataModel("")
    } else {
        token.userType = elements[0]
        token.userID = elements[1]
        token.userName = elements[2]
        token.autoLogin = elements[3]
        token.token = elements[4]
        token.consumerKey = elements[5]
        return token
    }
}

data class TokenDataModel(val source: String) {
    var userType = ""
    var userID = ""// 회원아이디
    var userName = ""// 회원이름
    var autoLogin = ""// 자동로그인 여부 0:일반, 2: 자동
    var token = ""
    var consumerKey = ""
}
