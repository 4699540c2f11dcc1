/*
 * Resolves SettingUseCase from Koin on demand, using the Koin instance reached through the
 * callbacks and the optional qualifier and parameters.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import com.drabenia.android.portalmini.domain.usecase.SettingUseCase

// Resolves the dependency from Koin's root scope.
internal class PortalSettingUseCaseLazy(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Function0<Any> {
    override fun invoke(): Any {
        // When several SettingUseCase bindings exist, the qualifier picks one; null takes the
        // default.
        return callbacks.getKoin().get<Any>(SettingUseCase::class, qualifier, parameters)
    }
}
