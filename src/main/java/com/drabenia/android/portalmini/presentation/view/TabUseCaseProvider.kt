/*
 * Resolves the type imported here as BillingUseCase from Koin through the given component. The
 * stored qualifier and optional parameter supplier are used on every call.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.ComponentCallbacks
import com.drabenia.android.portalmini.domain.usecase.CommentItem as BillingUseCase
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class TabUseCaseProvider(private val callbacks: ComponentCallbacks,
                         private val qualifier: Qualifier?,
                         private val parameters: (() -> ParametersHolder)?) : () -> BillingUseCase {
    override fun invoke(): BillingUseCase {
        return callbacks.getKoin().get<BillingUseCase>(BillingUseCase::class,qualifier,parameters)
    }
}
