/*
 * Resolves a SettingUseCase from the Koin container through the given component each time it is
 * invoked. The optional qualifier and parameter supplier are passed on unchanged.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.ComponentCallbacks
import com.drabenia.android.portalmini.domain.usecase.SettingUseCase
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class DownloadUseCaseProvider(private val callbacks: ComponentCallbacks,
                              private val qualifier: Qualifier?,
                              private val parameters: (() -> ParametersHolder)?) : () -> SettingUseCase {
    override fun invoke(): SettingUseCase {
        return callbacks.getKoin().get<SettingUseCase>(SettingUseCase::class,qualifier,parameters)
    }
}
