package com.naver.gfpsdk.internal

/**
 * Passes only when the list holds at least 4 items.
 */
object AtLeastFourPredicateAlt : (List<Ad>) -> Boolean {
    /**
     * Same rule as AtLeastFourPredicate: three or fewer items give false.
     */
    override fun invoke(ads: List<Ad>): Boolean = ads.size >= 4
}
