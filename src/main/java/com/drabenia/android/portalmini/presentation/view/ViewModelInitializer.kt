/*
 * Supplies a view model on demand. Invoking it casts the owner to ComponentActivity and resolves a
 * NewBookMarkViewModel through Koin with the stored qualifier and parameters. An owner that is not
 * a ComponentActivity makes the cast throw.
 */
package com.drabenia.android.portalmini.presentation.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.NewBookMarkViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ViewModelInitializer(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return (owner as ComponentActivity).getViewModel<NewBookMarkViewModel>(qualifier, parameters = parameters)
    }
}
