/*
 * Resolves SettingNotifier from Koin when invoked, passing the optional qualifier and parameters
 * through to the lookup.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the dependency from Koin's root scope.
internal class PortalSettingNotifierLazy(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Function0<Any> {
    override fun invoke(): Any {
        // Every invocation performs a new lookup and returns the result typed as Any.
        return callbacks.getKoin().get<Any>(SettingNotifier::class, qualifier, parameters)
    }
}
