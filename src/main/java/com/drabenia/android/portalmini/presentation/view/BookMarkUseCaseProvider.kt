/*
 * Supplies a TimerUseCase from the Koin container reachable through the given component. Because
 * it is a () -> TimerUseCase, it can back a lazy delegate.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.ComponentCallbacks
import com.drabenia.android.portalmini.domain.usecase.TimerUseCase
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class BookMarkUseCaseProvider(private val callbacks: ComponentCallbacks,
                              private val qualifier: Qualifier?,
                              private val parameters: (() -> ParametersHolder)?) : () -> TimerUseCase {
    /**
     * Every call does a new Koin lookup, and a null qualifier selects the unqualified definition.
     */
    override fun invoke(): TimerUseCase {
        return callbacks.getKoin().get<TimerUseCase>(TimerUseCase::class,qualifier,parameters)
    }
}
