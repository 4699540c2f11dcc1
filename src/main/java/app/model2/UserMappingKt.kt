/*
 * Builds a User by copying all seven of its fields straight from a UserEntity.
 */
package app.model2

import app.entity.UserEntity

fun UserEntity.toUser(): User {
    return User(
        isLogin = isLogin,
        isAutoLogin = isAutoLogin,
        userName = userName,
        dormant = dormant,
        adult = adult,
        login_user_type = login_user_type,
        login_id = login_id,
    )
}
