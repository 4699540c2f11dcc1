package com.naver.gfpsdk.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;

public final class QueueUtilsKt {

    public static final List drainToList(BlockingQueue $this$drainToList) {
        return drainQueue($this$drainToList);
    }

    /**
     * drainTo moves every element available now without blocking. An empty queue gives an empty
     * list, and each call returns a new list.
     */
    public static final <E> List<E> drainQueue(BlockingQueue<E> $this$drainQueue) {
        ArrayList<E> elements = new ArrayList<>();
        $this$drainQueue.drainTo(elements);
        return elements;
    }

    public static final void resolveWith(LoadCallback $this$resolveWith, Throwable ex) {
        resolveOrFail($this$resolveWith, ex);
    }

    /**
     * A null throwable means success. Any non-null throwable is passed to onFailure.
     */
    public static final void resolveOrFail(LoadCallback $this$resolveOrFail, Throwable ex) {
        if (ex == null) {
            $this$resolveOrFail.onSuccess();
        } else {
            $this$resolveOrFail.onFailure(ex);
        }
    }
}
