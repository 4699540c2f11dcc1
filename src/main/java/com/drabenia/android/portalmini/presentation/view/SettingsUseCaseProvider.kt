/*
 * Resolves a BrowserSettingUseCase from the component's Koin container, using the stored qualifier
 * and parameters. A function object like this can be handed to lazy initialisation.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.ComponentCallbacks
import com.drabenia.android.portalmini.domain.usecase.BrowserSettingUseCase
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SettingsUseCaseProvider(private val callbacks: ComponentCallbacks,
                              private val qualifier: Qualifier?,
                              private val parameters: (() -> ParametersHolder)?) : () -> BrowserSettingUseCase {
    override fun invoke(): BrowserSettingUseCase {
        return callbacks.getKoin().get<BrowserSettingUseCase>(BrowserSettingUseCase::class,qualifier,parameters)
    }
}
