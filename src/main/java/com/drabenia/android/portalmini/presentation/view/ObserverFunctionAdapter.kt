package com.drabenia.android.portalmini.presentation.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards every value to [function].
 * Two adapters are equal when they wrap the same function.
 */
class ObserverFunctionAdapter(private val function: (Any?) -> Unit): Observer<Any?>, FunctionAdapter {
    /**
     * Every emitted value is forwarded unchanged, including null.
     */
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        return if(other is Observer<*> && other is FunctionAdapter) {
            // Equality follows the wrapped function, so a new adapter around the same function
            // counts as the same observer and can remove the first.
            functionDelegate == other.functionDelegate
        } else {
            false
        }
    }

    /**
     * Hashes the same function that equals compares, keeping equal adapters in the same hash
     * bucket.
     */
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
