/*
 * Maps short codes to reasons; fromCode matches case-insensitively, so "nn" gives NATIVE_NORMAL,
 * and null or unknown codes give NONE.
 */
package com.naver.gfpsdk.internal

internal enum class NotFoundReason(val code: String) {
    NONE(""),
    NATIVE_NORMAL("NN"),
    NATIVE_SIMPLE("NS");

    companion object {
        fun fromCode(code: String?): NotFoundReason {
            return values().find { it.code.equals(code, ignoreCase = true) } ?: NONE
        }
    }
}
