package com.drabenia.auth.external.token

data class TokenDataModel(val source: String) {
    var userType = ""
    var userID = ""// 회원아이디
    var userName = ""// 회원이름
    var autoLogin = ""// 자동로그인 여부 0:일반, 2: 자동
    var token = ""
    var consumerKey = ""
}
