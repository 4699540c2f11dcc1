/*
 * Carries the details of a reward callback request and derives a per-instance hex token from them.
 */
package com.naver.gfpsdk.internal

import java.security.MessageDigest

internal data class RewardCallbackParam(
    val requestUrl: String,
    val requestId: String,
    val adProviderName: String?,
    val adProviderPlaceId: String?,
    val campaignId: String?,
    val creativeId: String?,
    val adUnitId: String?,
    val callTimeoutMillis: Long?
) {
    val createdAt: Long = System.currentTimeMillis()
    private val sha256Digest: MessageDigest = MessageDigest.getInstance("SHA-256")

    /**
     * copy() passes only constructor fields, so the duplicate gets a new createdAt and therefore a
     * different token.
     */
    fun duplicate(): RewardCallbackParam = copy()

    // requestId와 생성 시각을 SHA-256으로 해시한 16진수 문자열
    fun generateToken(): String {
        val hashedToken = sha256Digest.digest((requestId + createdAt).toByteArray())
        return hashedToken.joinToString("") { it.toHex() }
    }

    /**
     * Each byte becomes two lowercase hex digits, for example -1 becomes ff, so a 32-byte digest
     * yields 64 characters.
     */
    private fun Byte.toHex(): CharSequence = String.format("%02x", this)

}
