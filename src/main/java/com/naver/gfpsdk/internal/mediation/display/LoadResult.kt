/*
 * Maps a string to a LoadResult constant, ignoring case, and falls back to NOT_SUPPORTED for null
 * or unmatched input.
 */
package com.naver.gfpsdk.internal.mediation.display

enum class LoadResult(val value: String) {
    FINISH_LOAD("finishLoad"),
    FAIL_LOAD("failLoad"),
    NOT_SUPPORTED("notSupported");

    companion object {
        @JvmStatic
        fun find(value: String?): LoadResult =
            values().find { it.value.equals(value, true) } ?: NOT_SUPPORTED
    }
}
