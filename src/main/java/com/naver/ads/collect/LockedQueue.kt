/*
 * Makes a queue shareable between threads by running every operation inside synchronized on one
 * lock object. Callers may pass that lock in to share it with other code; by default it is a fresh
 * private object. The iterator works on a copy taken under the lock, so later changes don't reach
 * it and its remove leaves the wrapped queue untouched.
 */
package com.naver.ads.collect

import java.util.Queue

/** Wraps a queue so that every access holds [lock]. Iteration works on a copy. */
class LockedQueue<E> @JvmOverloads constructor(
    private val queue: Queue<E>,
    private val lock: Any = Any(),
) : Queue<E> {
    override val size: Int get() = synchronized(lock) { queue.size }

    override fun add(element: E): Boolean = synchronized(lock) { queue.add(element) }

    override fun addAll(elements: Collection<E>): Boolean = synchronized(lock) { queue.addAll(elements) }

    override fun clear() = synchronized(lock) { queue.clear() }

    override fun iterator(): MutableIterator<E> = synchronized(lock) { ArrayList(queue).iterator() }

    override fun remove(): E = synchronized(lock) { queue.remove() }

    override fun remove(element: E): Boolean = synchronized(lock) { queue.remove(element) }

    /**
     * The argument is first copied into a set, so each queue element is checked against it by hash
     * lookup rather than a scan; retainAll does the same.
     */
    override fun removeAll(elements: Collection<E>): Boolean = synchronized(lock) { queue.removeAll(elements.toSet()) }

    override fun retainAll(elements: Collection<E>): Boolean = synchronized(lock) { queue.retainAll(elements.toSet()) }

    override fun contains(element: E): Boolean = synchronized(lock) { queue.contains(element) }

    override fun containsAll(elements: Collection<E>): Boolean = synchronized(lock) { queue.containsAll(elements) }

    override fun isEmpty(): Boolean = synchronized(lock) { queue.isEmpty() }

    override fun offer(e: E): Boolean = synchronized(lock) { queue.offer(e) }

    /**
     * poll and peek give null on an empty queue, while remove() and element() throw, as the Queue
     * contract requires.
     */
    override fun poll(): E? = synchronized(lock) { queue.poll() }

    override fun element(): E = synchronized(lock) { queue.element() }

    override fun peek(): E? = synchronized(lock) { queue.peek() }

    override fun toString(): String = synchronized(lock) { queue.toString() }
}
