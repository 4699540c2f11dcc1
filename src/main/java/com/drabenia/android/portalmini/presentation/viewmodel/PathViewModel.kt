/*
 * Holds the current path string as LiveData and offers a one-shot reset event. setPath and
 * emitReset are independent, so a reset does not clear the stored path.
 */
package com.drabenia.android.portalmini.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import livedata.EventLiveData

class PathViewModel : BaseViewModel() {
    private val _resetEvent = EventLiveData<Any?>()
    val resetEvent : EventLiveData<Any?>
        get() = _resetEvent

    private val _path = MutableLiveData<String?>()
    val path : LiveData<String?>
        get() = _path

    fun emitReset() {
        this._resetEvent.trigger()
    }

    fun setPath(path: String) {
        // Sets the value directly, so callers must be on the main thread, as LiveData.setValue
        // requires.
        this._path.value = path
    }
}
