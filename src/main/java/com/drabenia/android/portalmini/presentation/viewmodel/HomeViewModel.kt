/*
 * Holds the home screen's title and subtitle text, both starting empty, and exposes four one-shot
 * events that carry no data. Each fire or click method triggers exactly one of these events.
 */
package com.drabenia.android.portalmini.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import livedata.EventLiveData

internal class HomeViewModel : BaseViewModel() {

    val refreshEvent = EventLiveData<Any>()
    val reloadEvent = EventLiveData<Any>()
    val clickEvent = EventLiveData<Any>()
    val backEvent = EventLiveData<Any>()

    var titleText = MutableLiveData("")

    var subtitleText = MutableLiveData("")

    fun fireReload() {
        reloadEvent.trigger()
    }

    fun fireRefresh() {
        refreshEvent.trigger()
    }

    fun fireBack() {
        backEvent.trigger()
    }

    fun onClick() {
        clickEvent.trigger()
    }
}
