/*
 * Looks up the CommentItem binding in Koin each time it is invoked, using the Koin instance
 * reached from the given component callbacks and passing on the optional qualifier and parameters.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import com.drabenia.android.portalmini.domain.usecase.CommentItem as BillingUseCase

// Resolves the dependency from Koin's root scope.
internal class PortalBillingUseCaseLazy(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Function0<Any> {
    override fun invoke(): Any {
        // The result is typed Any, so the caller has to cast it to the use case type.
        return callbacks.getKoin().get<Any>(BillingUseCase::class, qualifier, parameters)
    }
}
