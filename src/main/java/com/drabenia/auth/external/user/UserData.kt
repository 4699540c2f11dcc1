/*
 * Keeps the most recent LoginEntity passed to setUserData in memory and returns its fields, or an
 * empty string when none is set. loginId and userName read AuthPreference instead, so
 * clearUserData does not reset them.
 */
package com.drabenia.auth.external.user

import com.drabenia.auth.domain.model.LoginEntity
import com.drabenia.auth.external.preference.AuthPreference

object UserData {
    private var userData: LoginEntity? = null

    fun adult() = if (userData != null) {
        userData!!.adult
    } else {
        ""
    }

    fun clearUserData() {
        userData = null
    }

    fun dormant() = if (userData != null) {
        userData!!.dormant
    } else {
        ""
    }

    fun loginId() = AuthPreference.login_id

    fun loginUerType() = if (userData != null) {
        userData!!.login_user_type
    } else {
        ""
    }

    fun setUserData(data: LoginEntity) {
        UserData.userData = data
    }

    fun sso() = if (userData != null) {
        userData!!.sso
    } else {
        ""
    }

    fun userName() = AuthPreference.user_name
}
