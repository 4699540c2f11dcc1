/*
 * Only source drives equals and copy; the three key fields start empty and mutable.
 */
package com.drabenia.auth.domain.model

data class RSAEntity(val source: String) {
    var commonKey: String = ""
    var publicKey: String = ""
    var publicKeyVersion: String = ""
}
