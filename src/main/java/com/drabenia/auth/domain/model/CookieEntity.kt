/*
 * One cookie's domain, name, value, max age and path, all kept as strings.
 */
package com.drabenia.auth.domain.model

data class CookieEntity(
    val domain: String = "",
    val name: String = "",
    val value: String = "",
    val maxAge: String = "",
    val path: String = ""
)
