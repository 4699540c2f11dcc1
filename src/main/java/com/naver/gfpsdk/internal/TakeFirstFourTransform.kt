package com.naver.gfpsdk.internal

/**
 * Returns at most the first 4 items of the list.
 */
object TakeFirstFourTransform : (List<Ad>) -> List<Ad> {
    /**
     * A list shorter than four items is returned whole, never padded.
     */
    override fun invoke(ads: List<Ad>): List<Ad> = ads.take(4)
}
