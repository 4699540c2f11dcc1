/*
 * Pulls the common key, public key and key version out of a delimited RSA response.
 */
@file:JvmName("RSAEntityKt")

package com.drabenia.auth.domain.model

import java.util.StringTokenizer

fun RSAEntity.transformer(): RSAEntity {
    val entity = RSAEntity(source)
    // StringTokenizer takes | and ^ as separate delimiter characters and drops empty tokens, so
    // a|^|b gives a and b; at least five tokens are needed.
    val tokenizer = StringTokenizer(source, "|^|")
    val tokens = Array(tokenizer.countTokens()) { tokenizer.nextToken().trim() }
    entity.commonKey = tokens[1]
    entity.publicKey = tokens[2]
    entity.publicKeyVersion = tokens[4]
    return entity
}
