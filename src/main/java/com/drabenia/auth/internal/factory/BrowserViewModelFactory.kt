/*
 * Gives ViewModelProvider a new BrowserViewModel on each create call.
 */
package com.drabenia.auth.internal.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.drabenia.auth.presentation.viewmodel.BrowserViewModel

/**
 * BrowserViewModel 생성 팩토리
 */
class BrowserViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so requesting any other type fails only where the result is used.
        return BrowserViewModel() as T
    }
}
