/*
 * Supplies SettingUseCase lazily: as a Function0, it resolves the instance from the given Koin
 * scope only when invoked.
 */
package com.drabenia.android.portalmini.presentation.view

import com.drabenia.android.portalmini.domain.usecase.SettingUseCase
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class SettingUseCaseLazyD(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<SettingUseCase> {
    /**
     * Looks the instance up on every call, passing qualifier and parameters through unchanged.
     */
    override fun invoke(): SettingUseCase =
        scope.get(SettingUseCase::class, qualifier, parameters)
}
