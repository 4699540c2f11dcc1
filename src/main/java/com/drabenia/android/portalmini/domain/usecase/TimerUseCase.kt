/*
 * Runs onNext once after time milliseconds in a GlobalScope coroutine on the given dispatcher; the
 * Job isn't returned, so callers cannot cancel the wait.
 */
package com.drabenia.android.portalmini.domain.usecase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TimerUseCase {

    fun timeDelay(time: Long, dispatcher: CoroutineDispatcher = Dispatchers.Default, onNext: () -> Unit){
        GlobalScope.launch(dispatcher) {
            delay(time)
            onNext.invoke()
        }
    }
}
