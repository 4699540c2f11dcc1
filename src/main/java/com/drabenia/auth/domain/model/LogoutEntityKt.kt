/*
 * Splits a logout response such as oauth_token=abc&return=true into a new LogoutEntity with the
 * token and a boolean result.
 */
@file:JvmName("LogoutEntityKt")

package com.drabenia.auth.domain.model

import java.util.StringTokenizer

const val TOKEN_PREFIX = "oauth_token="
const val RESPONSE_PREFIX = "return="

fun LogoutEntity.transformer(): LogoutEntity {
    val entity = LogoutEntity(source)
    val tokenizer = StringTokenizer(source, "&")
    val tokens = Array(tokenizer.countTokens()) { tokenizer.nextToken().trim() }
    entity.responseToken = tokens[0].removePrefix(TOKEN_PREFIX)
    // The match is case-sensitive, so return=TRUE gives false.
    entity.response = tokens[1].removePrefix(RESPONSE_PREFIX) == "true"
    return entity
}
