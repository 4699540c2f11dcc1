/*
 * Only source drives equals and copy; response (false) and responseToken (empty) are mutable
 * extras.
 */
package com.drabenia.auth.domain.model

data class LogoutEntity(val source: String) {
    var response: Boolean = false
    var responseToken: String = ""
}
