/*
 * State for a find-in-page bar. queryWatcher copies each text change into query. Focus doubles as
 * the bar's visibility. setMatchPosition turns a match index and count into the one-based page
 * index, the page count and a highlight flag, or zeroes them all. Events tell the host to open,
 * close, navigate or show the keyboard, and the dark-mode flag is fixed once in init from the
 * injected SettingUseCase.
 */
package com.drabenia.android.portalmini.presentation.viewmodel

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.MutableLiveData
import com.drabenia.android.portalmini.App
import com.drabenia.android.portalmini.common.utils.DarkModeUtil
import com.drabenia.android.portalmini.domain.usecase.SettingUseCase
import livedata.EventLiveData
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SearchInPageViewModel : BaseViewModel(), KoinComponent {
    /**
     * Resolved lazily by Koin; the init block's first read makes the lookup happen at
     * construction.
     */
    private val useCase: SettingUseCase by inject()
    val navigateEvent: EventLiveData<Any?> = EventLiveData()
    val closeSearchEvent: EventLiveData<Any?> = EventLiveData()
    val openSearchEvent: EventLiveData<Any?> = EventLiveData()
    val showKeyboardEvent: EventLiveData<Any?> = EventLiveData()

    private var mutableQuery: MutableLiveData<CharSequence> = MutableLiveData()
    val query: MutableLiveData<CharSequence> = mutableQuery
    private var searchActiveMutable = MutableLiveData<Boolean>()
    val searchActive = searchActiveMutable
    var focused: MutableLiveData<Boolean> = MutableLiveData()
    val focusedLive: MutableLiveData<Boolean> = focused
    private var pageIndexMutable = MutableLiveData<Int>()
    val pageIndex: MutableLiveData<Int> = pageIndexMutable
    private var pageCountMutable = MutableLiveData<Int>()
    val pageCount: MutableLiveData<Int> = pageCountMutable
    private var highlightMutable = MutableLiveData<Boolean>()
    val highlightActive: MutableLiveData<Boolean> = highlightMutable
    private var darkModeMutable = MutableLiveData<Boolean>()
    val darkModeLive: MutableLiveData<Boolean> = darkModeMutable

    val queryWatcher: TextWatcher = object : TextWatcher {
        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            // onTextChanged gives the whole current text, so query always holds the full string,
            // possibly null.
            mutableQuery.value = text
        }

        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    }

    init {
        // Set once at construction. It is true only when push is enabled and DarkModeUtil also
        // reports true; otherwise it is false.
        if (useCase.isDarkMode()) {
            darkModeMutable.value = DarkModeUtil.isDarkModeEnabled(App.getInstance())
        } else {
            darkModeMutable.value = false
        }
    }

    fun isFocused(): Boolean {
        // An unset value counts as not focused; isHighlightActive treats null the same way.
        return focused.value ?: false
    }

    fun isHighlightActive(): Boolean {
        return highlightMutable.value ?: false
    }

    fun resetPage() {
        pageIndexMutable.value = 0
        pageCountMutable.value = 0
        highlightMutable.value = false
    }

    fun showKeyboard() {
        showKeyboardEvent.call()
    }

    fun navigate() {
        navigateEvent.call()
    }

    fun openSearch() {
        // The event fires before searchActive changes; closeSearch keeps the same order.
        openSearchEvent.call()
        searchActiveMutable.value = true
    }

    fun closeSearch() {
        closeSearchEvent.call()
        searchActiveMutable.value = false
    }

    fun dismiss() {}

    /** The bar shows while focused (SearchInPage); openSearch/closeSearch are its next/previous buttons. */
    fun isSearchVisible(): Boolean = focused.value == true

    /**
     * Same state as focus: isSearchVisible and isFocused both read focused.
     */
    fun setSearchVisible(visible: Boolean) = setFocused(visible)

    /** The dark-mode state the bar starts from (darkModeLive); BrowserActivity sets it with the theme. */
    val darkMode: MutableLiveData<Boolean> get() = darkModeMutable

    fun setFocused(focus: Boolean) {
        focused.value = focus
    }

    fun setMatchPosition(position: Int, count: Int, dismissed: Boolean) {
        // Dismissed or zero matches resets everything; for example position 2, count 7 gives page
        // 3 of 7 with highlight on, and count 0 gives 0 of 0 with highlight off.
        if (dismissed || count == 0) {
            resetPage()
        } else {
            pageIndexMutable.value = position + 1
            pageCountMutable.value = count
            highlightMutable.value = true
        }
    }
}
