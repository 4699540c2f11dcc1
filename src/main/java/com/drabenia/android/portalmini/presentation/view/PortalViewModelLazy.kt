/*
 * Supplies PortalViewModel for an activity through Koin's getViewModel, passing the optional
 * qualifier and parameters, and returns it typed as the base ViewModel.
 */
package com.drabenia.android.portalmini.presentation.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel

import com.drabenia.android.portalmini.presentation.viewmodel.PortalViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Obtains the view model for the lifecycle owner through Koin.
internal class PortalViewModelLazy(private val owner: ComponentActivity, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        // Because the activity is the view model owner, calls made during the same activity
        // instance return the same view model.
        return owner.getViewModel<PortalViewModel>(qualifier, parameters = parameters)
    }
}
