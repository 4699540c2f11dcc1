/*
 * Turns a choice in a popup into one of three one-shot events, each carrying the mode Int passed
 * in, and dismisses the popup after publishing. The step-up, step-down and reset getters return
 * the third, second and first events, so both names reach the same observers.
 */
package com.drabenia.android.portalmini.presentation.viewmodel

import android.widget.PopupWindow
import livedata.EventLiveData

class PopupSelectionViewModel : BaseViewModel() {
    private val _firstOption = EventLiveData<Int>()
    val firstOption: EventLiveData<Int>
        get() = _firstOption
    private val _secondOption = EventLiveData<Int>()
    val secondOption: EventLiveData<Int>
        get() = _secondOption
    private val _thirdOption = EventLiveData<Int>()
    val thirdOption: EventLiveData<Int>
        get() = _thirdOption

    /** FloatingPopup's names for the options: step up is the third (delete), reset the first (share). */
    fun getStepUpEvent(): EventLiveData<Int> = thirdOption
    fun getStepDownEvent(): EventLiveData<Int> = secondOption
    fun getResetEvent(): EventLiveData<Int> = firstOption

    fun selectFirstOption(mode: Int, popup: PopupWindow) {
        // Publishes the value before dismissing, so the value is already published when the popup
        // closes.
        _firstOption.setValue(mode)
        popup.dismiss()
    }

    fun selectSecondOption(mode: Int, popup: PopupWindow) {
        _secondOption.setValue(mode)
        popup.dismiss()
    }

    fun selectThirdOption(mode: Int, popup: PopupWindow) {
        _thirdOption.setValue(mode)
        popup.dismiss()
    }
}
