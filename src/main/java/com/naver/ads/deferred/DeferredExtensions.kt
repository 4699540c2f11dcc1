package com.naver.ads.deferred


/** Blocks the calling (non-main) thread until the deferred completes and gives its result. */
fun <T> Deferred<T>.await(): T? = DeferredUtils.await(this)

/** A completed deferred holding this value. */
fun <T> T?.toDeferred(): Deferred<T> = DeferredUtils.completed(this)

/** Calls the block with the finished deferred and gives back the same deferred. */
fun <T> Deferred<T>.continueWith(block: (Deferred<T>) -> Unit): Deferred<T> {
    return continueWithTask(DeferredExecutors.immediateExecutor()) { block(it); it }
}

fun <T> Deferred<T>.onSuccess(block: (T) -> Unit): Deferred<T> = addSuccessListener { block(it) }

fun <T> Deferred<T>.onFailure(block: (Exception) -> Unit): Deferred<T> = addFailureListener { block(it) }

fun <T> Deferred<T>.onComplete(block: (Deferred<T>) -> Unit): Deferred<T> = addCompleteListener { block(it) }

fun <T> Deferred<T>.addCompleteCallback(block: (Deferred<T>) -> Unit): Deferred<T> = onComplete(block)

