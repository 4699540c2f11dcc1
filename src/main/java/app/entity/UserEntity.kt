/*
 * Mutable holder for login state and user details, where dormant and adult are kept as Strings.
 */
package app.entity

data class UserEntity(
    var isLogin: Boolean,
    var isAutoLogin: Boolean,
    var userName: String,
    var dormant: String,       //휴면계정 여부
    var adult: String,         //성인인증 여부
    var login_user_type: String,
    var login_id: String
) {
    /**
     * Produces the same text as the generated data class toString.
     */
    override fun toString(): String {
        return "UserEntity(isLogin=$isLogin, isAutoLogin=$isAutoLogin, userName=$userName, dormant=$dormant, adult=$adult, login_user_type=$login_user_type, login_id=$login_id)"
    }
}
