/*
 * Supplies a SearchViewModel on demand by resolving it through Koin, scoped to the owner activity,
 * using the stored qualifier and parameters.
 */
package com.drabenia.android.portalmini.presentation.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import com.drabenia.android.portalmini.presentation.viewmodel.SearchViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SearchViewModelProvider (
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> SearchViewModel {
    override fun invoke(): SearchViewModel {
        // Precondition: owner must be a ComponentActivity, otherwise the cast throws
        // ClassCastException.
        return (owner as ComponentActivity).getViewModel<SearchViewModel>(qualifier, parameters = parameters)
    }

}
