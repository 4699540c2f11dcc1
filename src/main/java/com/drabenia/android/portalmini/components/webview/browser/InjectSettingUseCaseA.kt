/*
 * Wraps a Koin lookup as a function returning SettingUseCase; each invocation asks the stored
 * scope again with the same qualifier and parameter supplier and caches nothing itself.
 */
package com.drabenia.android.portalmini.components.webview.browser

import com.drabenia.android.portalmini.domain.usecase.SettingUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class InjectSettingUseCaseA(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> SettingUseCase {

    override operator fun invoke(): SettingUseCase {
        return scope.get(SettingUseCase::class, qualifier, parameters)
    }
}
