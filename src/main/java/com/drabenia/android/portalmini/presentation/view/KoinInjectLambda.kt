/*
 * Wraps a Koin lookup of a SettingNotifier as a no-argument function that can be handed on and run
 * later.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves a [SettingNotifier] from the Koin instance of the given callbacks. */
class KoinInjectLambda(private val callbacks: ComponentCallbacks,
                       private val qualifier: Qualifier?,
                       private val parameters: ParametersDefinition?): Function0<SettingNotifier> {
    /**
     * Each call does its own lookup and passes the stored qualifier and parameters, either of
     * which may be null, straight to Koin.
     */
    override fun invoke(): SettingNotifier = callbacks.getKoin().get(qualifier, parameters)
}
