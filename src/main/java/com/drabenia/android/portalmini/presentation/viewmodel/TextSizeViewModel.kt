/*
 * Holds the browser text size for an editing screen. loadFontSize reads the stored size,
 * setFontSize changes only the LiveData, and the apply methods store a value and then publish it.
 */
package com.drabenia.android.portalmini.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drabenia.android.portalmini.domain.usecase.BrowserSettingUseCase

internal class TextSizeViewModel(
    private val browserSettingUseCase: BrowserSettingUseCase
) : BaseViewModel() {

    private val _fontSize = MutableLiveData<Int>()
    val fontSize: LiveData<Int> get() = _fontSize

    fun loadFontSize() {
        _fontSize.value = browserSettingUseCase.getTextSize()
    }

    fun applyDefaultFontSize() {
        // The default comes from getDefaultTextSize() and is stored through setTextSize.
        applyFontSize(browserSettingUseCase.getDefaultTextSize())
    }

    /**
     * Previews a size without storing it, with a floor of 1. For example, 0 or -5 becomes 1, while
     * 14 stays 14.
     */
    fun setFontSize(value: Int) {
        _fontSize.value = if (value < 1) {
            1
        } else {
            value
        }
    }

    /**
     * Requires a prior loadFontSize or setFontSize, because the cast throws while the LiveData
     * holds no value.
     */
    fun applyCurrentFontSize() {
        applyFontSize(_fontSize.value as Int)
    }

    fun applyFontSize(value: Int) {
        browserSettingUseCase.setTextSize(value)
        _fontSize.value = value
    }
}
