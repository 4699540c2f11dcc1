/*
 * Turns a reward callback response code into a status, and exposes the status's declaration
 * position as its code.
 */
package com.naver.gfpsdk.internal

internal enum class ResponseStatus {
    IDLE,
    WAIT,
    SUCCESS,
    FAIL;

    /**
     * IDLE is 0, WAIT 1, SUCCESS 2 and FAIL 3, so reordering the entries changes these codes.
     */
    fun getCode() = ordinal

    companion object {
        @JvmStatic
        fun fromResponse(response: RewardCallbackResponse?): ResponseStatus {
            // Code 0 is SUCCESS, and 1 to 199 or 300 to 899 are FAIL. A null response, a
            // non-numeric code or any other value, e.g. 250 or 999, is WAIT.
            return when (response?.code?.toIntOrNull() ?: null) {
                0 -> SUCCESS
                in 1..199 -> FAIL
                in 200..299 -> WAIT
                in 300..899 -> FAIL
                999 -> WAIT
                else-> WAIT
            }
        }
    }
}
