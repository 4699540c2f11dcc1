/*
 * Chooses the ViewModel for an activity from the navigator it was built with, not from the
 * requested class.
 */
package com.drabenia.auth.internal.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.drabenia.auth.internal.navigator.IActivityNavigator
import com.drabenia.auth.internal.navigator.ILoginActivityNavigator
import com.drabenia.auth.presentation.viewmodel.BaseViewModel
import com.drabenia.auth.presentation.viewmodel.LoginViewModel

/**
 * Navigator를 받아 ViewModel에 전달하는 팩토리
 */
class NavigatorViewModelFactory(private val navigator: IActivityNavigator) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A login navigator yields a LoginViewModel holding it, and any other navigator yields a
        // plain BaseViewModel. The requested type must match this choice, or the unchecked cast
        // fails where the result is used.
        return when (navigator) {
            is ILoginActivityNavigator -> LoginViewModel(navigator) as T
            else -> BaseViewModel() as T
        }
    }
}
