/*
 * Supplies a NotificationUseCase by asking the component's Koin container each time it is invoked,
 * forwarding the optional qualifier and parameter supplier.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.ComponentCallbacks
import com.drabenia.android.portalmini.domain.usecase.NotificationUseCase
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class WebViewUseCaseProvider(private val callbacks: ComponentCallbacks,
                             private val qualifier: Qualifier?,
                             private val parameters: (() -> ParametersHolder)?) : () -> NotificationUseCase {
    override fun invoke(): NotificationUseCase {
        return callbacks.getKoin().get<NotificationUseCase>(NotificationUseCase::class,qualifier,parameters)
    }
}
