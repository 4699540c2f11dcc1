/*
 * Supplies the activity-scoped WebUrlViewModel through Koin, typed only as ViewModel, for use
 * where a () -> ViewModel factory is expected.
 */
package com.drabenia.android.portalmini.presentation.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.WebUrlViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class BrowserViewModelProvider(private val owner: LifecycleOwner,
                               private val qualifier: Qualifier?,
                               private val parameters: (() -> ParametersHolder)?) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The owner must really be a ComponentActivity, or this cast throws ClassCastException.
        // The view model lives in that activity's ViewModelStore, so repeated calls return the
        // same instance.
        return (owner as ComponentActivity).getViewModel<WebUrlViewModel>(qualifier, parameters = parameters)
    }
}
