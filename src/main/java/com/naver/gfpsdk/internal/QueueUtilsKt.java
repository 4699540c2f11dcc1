/*
 * Empties a BlockingQueue into a new list and settles a LoadCallback from a possibly null
 * Throwable; drainToList and resolveWith only delegate.
 */
package com.naver.gfpsdk.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;

public final class QueueUtilsKt {

    public static final List drainToList(BlockingQueue queue) {
        return drainQueue(queue);
    }

    public static final <E> List<E> drainQueue(BlockingQueue<E> queue) {
        ArrayList<E> elements = new ArrayList<>();
        // drainTo takes what is queued now without waiting, so an empty queue gives an empty list.
        queue.drainTo(elements);
        return elements;
    }

    public static final void resolveWith(LoadCallback callback, Throwable ex) {
        resolveOrFail(callback, ex);
    }

    public static final void resolveOrFail(LoadCallback callback, Throwable ex) {
        // A null exception counts as success.
        if (ex == null) {
            callback.onSuccess();
        } else {
            callback.onFailure(ex);
        }
    }
}
