/*
 * Delays fetching the SettingsViewModel through Koin until the function is invoked.
 */
package com.drabenia.android.portalmini.presentation.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import com.drabenia.android.portalmini.presentation.viewmodel.SettingsViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Obtains the [SettingsViewModel] of the given owner through Koin. */
internal class ViewModelOwnerLambda(private val owner: LifecycleOwner,
                           private val qualifier: Qualifier?,
                           private val parameters: ParametersDefinition?): Function0<SettingsViewModel> {
    override fun invoke(): SettingsViewModel {
        // The owner must be a ComponentActivity, because any other LifecycleOwner makes this cast
        // throw a ClassCastException. The qualifier and parameters are passed on unchanged.
        return (owner as ComponentActivity).getViewModel(qualifier, parameters = parameters)
    }
}
