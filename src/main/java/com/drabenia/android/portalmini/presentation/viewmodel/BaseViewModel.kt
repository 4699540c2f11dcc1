/*
 * Gives subclasses one CompositeDisposable that collects their subscriptions through addDisposable
 * and disposes them all in onCleared.
 */
package com.drabenia.android.portalmini.presentation.viewmodel

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseViewModel : ViewModel() {
    private val disposables = CompositeDisposable()

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        // clear disposes every held subscription and keeps the container usable for new ones.
        disposables.clear()
    }
}
