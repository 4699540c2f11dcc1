/*
 * Splits a flat list of ads into playable units, either a lone ad or a pod of consecutive ads, and
 * returns them as a queue. createQueue walks the list once, adding one Builder per unit and
 * extending the newest pod builder while sequence numbers rise by one. It then builds every unit
 * in input order.
 */
package com.naver.ads.internal.video

import java.util.LinkedList
import java.util.Queue

internal sealed class SingleAdOrAdPod {
    abstract val ads: List<AdImpl>
    
    val adCount: Int get() = ads.size

    sealed class Builder {
        abstract fun build(): SingleAdOrAdPod
    }
    
    val isEmpty: Boolean get() = ads.isEmpty()

    class SingleAd(ad: AdImpl) : SingleAdOrAdPod() {
        override val ads: List<AdImpl> = listOf(ad)
        
        class SingleAdBuilder(private val ad: AdImpl) : Builder() {
            override fun build(): SingleAdOrAdPod {
                return SingleAd(ad)
            }
        }
    }
    
    class AdPod(override val ads: List<AdImpl>) : SingleAdOrAdPod() {
        class AdPodBuilder(ad: AdImpl) : Builder() {
            private val adList = mutableListOf(ad)
            
            fun add(ad: AdImpl): AdPodBuilder {
                adList.add(ad)
                return this
            }
            
            override fun build(): SingleAdOrAdPod {
                return AdPod(adList)
            }
        }
    }

    companion object {
        @JvmStatic
        fun createQueue(ads: List<AdImpl>): Queue<SingleAdOrAdPod> {
            val builders = mutableListOf<Builder>()
            // Ads whose sequence follows the previous ad's sequence join the current pod.
            ads.forEachIndexed { index, ad ->
                val sequence = ad.sequence
                if (sequence == null) {
                    builders.add(SingleAd.SingleAdBuilder(ad))
                } else if (sequence <= 1) {
                    // A sequence of 1 or below, including 0 and negatives, always opens a new pod,
                    // even right after another pod.
                    builders.add(AdPod.AdPodBuilder(ad))
                } else { // sequence > 1
                    // Sequences [1, 2, 3, null, 2] give a pod of three ads and then two single
                    // ads, because the final 2 follows a null and cannot extend a pod.
                    val last = ads.getOrNull(index - 1)
                    val builder = (builders.lastOrNull() as? AdPod.AdPodBuilder)
                    if (last?.sequence == sequence - 1 && builder != null) {
                        builder.add(ad)
                    } else {
                        builders.add(SingleAd.SingleAdBuilder(ad))
                    }
                }
            }
            // A LinkedList serves as the Queue, so callers poll units in the original ad order.
            return LinkedList(builders.map { it.build() }.toList())
        }
    }
}
