/*
 * Returns the given ad list itself, with no copy or filtering.
 */
package com.naver.gfpsdk.internal

object IdentityFilter : (List<Ad>) -> List<Ad> {
    override fun invoke(
        ads: List<Ad>
    ): List<Ad> = ads
}
