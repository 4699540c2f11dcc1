/*
 * Wraps a Koin lookup as a function returning FileUseCase; each invocation asks the stored scope
 * again with the same qualifier and parameter supplier, caching nothing itself.
 */
package com.drabenia.android.portalmini.components.webview.browser

import com.drabenia.android.portalmini.domain.usecase.FileUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class InjectFileUseCaseA(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> FileUseCase {

    override operator fun invoke(): FileUseCase {
        return scope.get(FileUseCase::class, qualifier, parameters)
    }
}
