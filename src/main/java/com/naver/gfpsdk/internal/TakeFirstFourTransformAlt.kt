package com.naver.gfpsdk.internal

/**
 * Returns at most the first 4 items of the list.
 */
object TakeFirstFourTransformAlt : (List<Ad>) -> List<Ad> {
    /**
     * Same result as TakeFirstFourTransform, so shorter lists are returned whole.
     */
    override fun invoke(ads: List<Ad>): List<Ad> {
        return ads.take(4)
    }
}
