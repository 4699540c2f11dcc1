/*
 * Provides a UserUseCase from Koin through the supplied component, passing along the stored
 * qualifier and parameter supplier. Each call to invoke asks Koin again.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.ComponentCallbacks
import com.drabenia.android.portalmini.domain.usecase.UserUseCase
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class HistoryUseCaseProvider(private val callbacks: ComponentCallbacks,
                             private val qualifier: Qualifier?,
                             private val parameters: (() -> ParametersHolder)?) : () -> UserUseCase {
    override fun invoke(): UserUseCase {
        return callbacks.getKoin().get<UserUseCase>(UserUseCase::class,qualifier,parameters)
    }
}
