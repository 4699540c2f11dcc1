/*
 * Wraps a coroutine context as a scope that can be closed, where close cancels the context's Job
 * and the coroutines under it. A context without a Job makes close do nothing.
 */
package app.viewmodel2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

class CloseableCoroutineScope : AutoCloseable, CoroutineScope {

    private val _coroutineContext: CoroutineContext

    override val coroutineContext: CoroutineContext
        get() {
            return _coroutineContext
        }

    /**
     * Shares the given scope's context, so closing also cancels that scope.
     */
    constructor(coroutineScope: CoroutineScope) {
        _coroutineContext = coroutineScope.coroutineContext
    }

    constructor(coroutineContext: CoroutineContext) {
        _coroutineContext = coroutineContext
    }

    override fun close() {
        coroutineContext.cancel()
    }
}
