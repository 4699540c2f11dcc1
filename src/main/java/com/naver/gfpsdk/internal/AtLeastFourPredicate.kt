package com.naver.gfpsdk.internal

/**
 * Passes only when the list holds at least 4 items.
 */
object AtLeastFourPredicate : (List<Ad>) -> Boolean {
    /**
     * Lists of three or fewer items, including empty lists, return false.
     */
    override fun invoke(ads: List<Ad>): Boolean = ads.size >= 4
}
