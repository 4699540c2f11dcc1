/*
 * Null-tolerant check that an Int is strictly positive; null and zero give false.
 */
package com.naver.ads.util

object NumberUtils {
    @JvmStatic
    fun isPositive(integer: Int?): Boolean = integer != null && integer > 0
}
