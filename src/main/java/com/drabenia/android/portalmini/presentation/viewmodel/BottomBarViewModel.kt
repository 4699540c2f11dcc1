/*
 * Relays taps on a browser bottom bar to observers as one-shot events, and holds the bar's
 * visibility, login and theme state as LiveData. Each click handler only triggers its
 * EventLiveData, so the screens observing those events decide what a tap does, and no history of
 * taps is kept. Most events sit in private fields behind getter properties, while backEvent,
 * forwardEvent and homeEvent are public fields. The init block reads the dark mode setting through
 * a Koin-resolved SettingUseCase, so Koin must be able to supply that use case whenever this
 * ViewModel is built.
 */
package com.drabenia.android.portalmini.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import com.drabenia.android.portalmini.App
import com.drabenia.android.portalmini.common.utils.DarkModeUtil
import com.drabenia.android.portalmini.domain.usecase.SettingUseCase
import livedata.EventLiveData
import org.koin.core.component.KoinComponent

class BottomBarViewModel : BaseViewModel(), KoinComponent {

    private val _bookmarkEvent = EventLiveData<Unit>()
    val bookmarkEvent : EventLiveData<Unit>
        get() = _bookmarkEvent

    private val _noticeTabClickEvent = EventLiveData<Unit>()
    val noticeTabClickEvent : EventLiveData<Unit>
        get() = _noticeTabClickEvent

    private val _myTabClickEvent = EventLiveData<Unit>()
    val myTabClickEvent : EventLiveData<Unit>
        get() = _myTabClickEvent

    private val _serviceTabClickEvent = EventLiveData<Unit>()
    val serviceTabClickEvent : EventLiveData<Unit>
        get() = _serviceTabClickEvent

    private val _refreshEvent = EventLiveData<Unit>()
    /**
     * Exposed as reloadEvent although the backing field is _refreshEvent, and onRefresh is the
     * method that triggers it.
     */
    val reloadEvent : EventLiveData<Unit>
        get() = _refreshEvent

    private val _newWindowEvent = EventLiveData<Unit>()
    val newWindowEvent : EventLiveData<Unit>
        get() = _newWindowEvent

    private val _menuClickEvent = EventLiveData<Unit>()
    val menuEvent : EventLiveData<Unit>
        get() = _menuClickEvent

    /** The browser's back, forward and home buttons (BottomBarBinding's onBackClick ...). */
    val backEvent = EventLiveData<Unit>()
    val forwardEvent = EventLiveData<Unit>()
    val homeEvent = EventLiveData<Unit>()

    /** The theme the browser shows the bar in (BottomBar reads it as darkModeUseCase). */
    val darkMode = MutableLiveData<Boolean>()
    /**
     * A second name for the same LiveData object, so a write through either name reaches observers
     * of both.
     */
    val darkModeUseCase: MutableLiveData<Boolean> get() = darkMode

    /**
     * Resolved from Koin on first access, and that first access happens inside init.
     */
    private val settingUseCase by lazy {
        getKoin().get<SettingUseCase>()
    }
    private val _loginState = MutableLiveData<Boolean>()
    val loginState: MutableLiveData<Boolean>
        get() = _loginState

    private val _visibility = MutableLiveData<Boolean>()
    val visibility : MutableLiveData<Boolean>
        get() = _visibility

    init {
        // The bar starts hidden until setVisibility(true) is called.
        _visibility.value = false

        // The forward button (loginState) starts off. darkMode takes the dark mode status only
        // when isDarkMode is true. Otherwise it is false, so both are set after construction.
        _loginState.value = false
        if (settingUseCase.isDarkMode()) {
            darkMode.value = DarkModeUtil.isDarkModeEnabled(App.instance)
        } else {
            darkMode.value = false
        }
    }

    fun emitBookmarkClick() {
        _bookmarkEvent.trigger()
    }

    fun emitServiceTabClick() {
        _serviceTabClickEvent.trigger()
    }

    fun emitNoticeTabClick() {
        _noticeTabClickEvent.trigger()
    }

    fun emitMyTabClick() {
        _myTabClickEvent.trigger()
    }

    fun emitMenuClick() {
        _menuClickEvent.trigger()
    }

    fun onBackClick() {
        backEvent.trigger()
    }

    fun onForwardClick() {
        forwardEvent.trigger()
    }

    fun onHomeClick() {
        homeEvent.trigger()
    }

    /**
     * Has the same effect as emitMenuClick, since both names trigger the menu event.
     */
    fun onMenuClick() {
        emitMenuClick()
    }

    fun onRefresh() {
        _refreshEvent.trigger()
    }

    fun emitNewWindowClick() {
        _newWindowEvent.trigger()
    }

    /**
     * Overwrites the stored visibility. MutableLiveData delivers repeated equal values to
     * observers too, so setting true twice notifies them twice.
     */
    fun setVisibility(visibility: Boolean) {
        _visibility.value = visibility
    }
}
