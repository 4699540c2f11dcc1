/*
 * Predicate over ad lists that accepts every list, including an empty one.
 */
package com.naver.gfpsdk.internal

object AlwaysTrueFilter : (List<Ad>) -> Boolean {
    override fun invoke(
        ads: List<Ad>
    ): Boolean = true
}
