/*
 * Holds the home icon editor's title, bitmap and dark-mode flag as LiveData and turns save, clear
 * and refresh requests into one-shot events for the view. The title and bitmap change only through
 * setTitle and setBitmap. darkMode is set once in init from the stored setting and the app's
 * current dark-mode state.
 */
package com.drabenia.android.portalmini.presentation.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drabenia.android.portalmini.App
import com.drabenia.android.portalmini.common.utils.DarkModeUtil
import com.drabenia.android.portalmini.domain.usecase.SettingUseCase
import livedata.EventLiveData
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * settingUseCase is resolved through Koin on first access, which happens in init.
 */
class HomeIconEditorViewModel() : BaseViewModel(), KoinComponent {
    private val settingUseCase: SettingUseCase by inject()

    private val titleData = MutableLiveData<String>()
    val title: LiveData<String>
        get() = titleData
    private val bitmapData = MutableLiveData<Bitmap>()
    val bitmap: LiveData<Bitmap>
        get() = bitmapData
    /**
     * Each of these three events is fired with call(), carrying no payload, by the matching
     * request method below.
     */
    val save = EventLiveData<Any>()
    val clear = EventLiveData<Any>()
    val refresh = EventLiveData<Any>()
    private var darkModeState = MutableLiveData<Boolean>()
    val darkMode = darkModeState

    init {
        // darkMode starts as the dark-mode state only when isDarkMode is true, and false
        // otherwise.
        when (settingUseCase.isDarkMode()) {
            true -> darkModeState.setValue(DarkModeUtil.isDarkModeEnabled(App.getInstance()))
            false -> darkModeState.setValue(false)
        }
    }

    fun setTitle(title: String) {
        titleData.setValue(title)
    }

    fun setBitmap(bitmap: Bitmap) {
        bitmapData.setValue(bitmap)
    }

    fun requestClear() {
        clear.call()
    }

    fun requestRefresh() {
        refresh.call()
    }

    fun requestSave() {
        save.call()
    }
}
