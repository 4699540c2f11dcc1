/*
 * Holds the timeout in milliseconds for video ad loading settings.
 */
package com.naver.gfpsdk

data class GfpVideoProperties(
    val timeoutMillis: Long,
)
