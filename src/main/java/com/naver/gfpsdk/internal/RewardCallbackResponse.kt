/*
 * Parses a JSON body holding the fields code and message into a response.
 */
package com.naver.gfpsdk.internal

import org.json.JSONObject

internal data class RewardCallbackResponse(
    val code: String,
    val message: String
) {

    companion object{

        const val KEY_CODE = "code"

        const val KEY_MESSAGE = "message"

        fun parse(body: String): RewardCallbackResponse? {
            // Malformed JSON or a missing key makes the JSON calls throw, which runCatching turns
            // into a null result rather than an exception.
            return runCatching {
                val json = JSONObject(body)
                RewardCallbackResponse(
                    code = json.getString(KEY_CODE),
                    message = json.getString(KEY_MESSAGE)
                )
            }.getOrNull()
        }
    }
}
