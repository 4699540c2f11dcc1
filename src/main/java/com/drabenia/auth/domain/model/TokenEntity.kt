/*
 * response starts as source but is mutable; equality and copy consider only source.
 */
package com.drabenia.auth.domain.model

data class TokenEntity(val source: String) {
    var response : String = source
}
