/*
 * Holds a close flag that starts false and turns true when the dialog's button calls onClick; the
 * dialog observes it to close.
 */
package com.drabenia.auth.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Dormant-account dialog: the button closes it.
 */
class AuthDormantViewModel : BaseViewModel() {
    private val _close = MutableLiveData(false)
    val close: LiveData<Boolean> = _close

    fun onClick() {
        _close.value = true
    }
}
