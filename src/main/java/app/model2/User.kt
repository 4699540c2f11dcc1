package app.model2

/**
 * dormant and adult are Strings, not Booleans, as UserEntity supplies them.
 */
data class User(
    var isLogin: Boolean, //로그인 여부
    var isAutoLogin: Boolean, //자동로그인 여부
    var userName: String, //사용자이름
    var dormant: String, //휴면여부
    var adult: String, //성인여부
    var login_user_type: String, //로그인사용자유형
    var login_id: String // 아이디
)
