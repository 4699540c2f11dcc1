package com.naver.ads.collect

import java.util.AbstractQueue
import java.util.ArrayDeque

/** A queue that keeps at most [maxSize] elements; adding to a full queue drops the oldest. */
class BoundedQueue<E>(private val maxSize: Int) : AbstractQueue<E>() {

    private val elements = ArrayDeque<E>()

    override val size: Int get() = elements.size

    override fun iterator(): MutableIterator<E> = elements.iterator()

    override fun offer(e: E): Boolean {
        if (maxSize <= 0) return false
        while (elements.size >= maxSize) elements.pollFirst()
        return elements.offerLast(e)
    }

    override fun poll(): E? = elements.pollFirst()

    override fun peek(): E? = elements.peekFirst()
}
