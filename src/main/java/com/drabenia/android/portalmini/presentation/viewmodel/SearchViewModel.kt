/*
 * Drives a search screen by watching keyword input, fetching autocomplete suggestions, keeping the
 * recent search history in step with the history store, and emitting one-shot events for the view.
 * Each store or network call runs on the io scheduler and returns its result on the main thread,
 * where LiveData values are set and the subscription is handed to addDisposable. The history list
 * held in _historyItems is changed in place and then set again so observers redraw, while
 * viewState picks which panel shows. A search goes through postSearch or searchKeyword to
 * requestSearch, which writes the keyword to the store and then moves or inserts it at the front
 * of the local list.
 */
package com.drabenia.android.portalmini.presentation.viewmodel

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import com.drabenia.android.portalmini.domain.usecase.SearchAutoCompleteUseCase
import com.drabenia.android.portalmini.domain.usecase.SearchHistoryUseCase
import com.drabenia.android.portalmini.domain.usecase.UserUseCase
import com.drabenia.android.portalmini.domain.usecase.ServiceSettingsUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.drabenia.auth.IResultCallback
import livedata.EventLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.entity.SearchHistoryEntity
import app.model2.SearchAutoCompleteInfo
import app.model2.SearchHistoryInfo
import app.model2.SearchKeywordInfo
import app.model2.toSearchAutoCompleteInfoList
import app.model2.toSearchHistoryInfo
import app.model2.toSearchHistoryInfoList
import java.util.ArrayList

class SearchViewModel(
    private val searchHistoryUseCase: SearchHistoryUseCase,
    private val searchAutoCompleteUseCase: SearchAutoCompleteUseCase,
    private val userUseCase: UserUseCase,
) : BaseViewModel(), KoinComponent {
    /**
     * Koin resolves this lazily on first access, unlike the constructor-passed use cases; only
     * requestServiceInfo uses it.
     */
    private val serviceSettingsUseCase: ServiceSettingsUseCase by inject()

    /**
     * Passed to logout in checkAutoLogin; both outcomes are ignored, so the logout result changes
     * nothing here.
     */
    private class AutoLoginCallback : IResultCallback {
        override fun onSuccess() {}

        override fun onFail(code: Int) {}
    }

    /**
     * One-shot events for the view, fired through call() when they carry no data and
     * setOrPostValue when they do.
     */
    val clearHistoryEvent: EventLiveData<Any?> = EventLiveData()
    val emptyKeywordEvent: EventLiveData<Any?> = EventLiveData()

    val searchRequestEvent: EventLiveData<SearchKeywordInfo> =
        EventLiveData()
    val hideAutoCompleteEvent: EventLiveData<Any?> =
        EventLiveData()
    val saveKeywordEvent: EventLiveData<String> = EventLiveData()
    val searchEvent: EventLiveData<Any?> = EventLiveData()

    /**
     * Current input text; onTextChanged reads it, and submitKeyword and submitSearch reset it to
     * empty before searching.
     */
    var keyword: String = ""

    private val _keywordEmptyState: MutableLiveData<Boolean> =
        MutableLiveData<Boolean>()
    val keywordEmptyState: LiveData<Boolean>
        get() = _keywordEmptyState

    private val _historyItems: MutableLiveData<List<SearchHistoryInfo>> =
        MutableLiveData<List<SearchHistoryInfo>>()
    val historyItems: LiveData<List<SearchHistoryInfo>>
        get() = _historyItems

    private val _autoCompleteItems: MutableLiveData<List<SearchAutoCompleteInfo>> =
        MutableLiveData<List<SearchAutoCompleteInfo>>()
    val autoCompleteItems: LiveData<List<SearchAutoCompleteInfo>>
        get() = _autoCompleteItems

    // 2: 자동완성 목록, 3: 최근 검색어 목록, 4: 최근 검색어 없음
    private val _viewState: MutableLiveData<Int> = MutableLiveData<Int>()
    val viewState: LiveData<Int>
        get() = _viewState

    /**
     * 검색어 입력감지
     */
    val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // Reads the keyword property rather than s, so keyword must already hold the new text when
        // this runs. Empty text shows history, text made only of spaces or control characters
        // (trim drops each char at or below ' ') clears suggestions, and anything else fetches
        // them.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val keyword = keyword

            if (TextUtils.isEmpty(keyword)) {
                _keywordEmptyState.setValue(true)

                updateViewState()
            } else {
                _keywordEmptyState.setValue(false)

                if (keyword.trim { it <= ' ' }.length == 0) {
                    clearAutoCompleteItems()
                } else {
                    fetchAutoComplete(keyword)
                }
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    private fun clearAutoCompleteItems() {
        // The cast assumes the stored list is an ArrayList. A null value skips the step; otherwise
        // the list is cleared in place and set again so observers are notified even though the
        // instance is the same.
        val autoCompleteItems = _autoCompleteItems.value as ArrayList<SearchAutoCompleteInfo>?

        if (autoCompleteItems != null) {
            autoCompleteItems.clear()

            _autoCompleteItems.setValue(autoCompleteItems)
        }
    }

    /**
     * Linear search by exact keyword match; e.g. for [a, b, c] and "c" it returns 2. It returns 0
     * when the list is null or no entry matches, so a caller then gets the first entry.
     */
    private fun indexOfHistory(keyword: String): Int {
        val historyItems = _historyItems.value as ArrayList<SearchHistoryInfo>?

        if (historyItems != null) {
            var i = 0
            val size: Int = historyItems.size
            while (i < size) {
                val info = historyItems.get(i)

                if (info.keyword == keyword) {
                    return i
                }
                i++
            }
        }

        return 0
    }

    /**
     * Positions outside 0 until size, or a null list, do nothing.
     */
    private fun removeHistoryItem(position: Int) {
        val items = _historyItems.value as ArrayList<SearchHistoryInfo>?

        if (items != null && position >= 0 && position < items.size) {
            val info = items.get(position)

            // The entry is captured now, and the local entry is removed only when the store
            // reports success.
            val disposable = searchHistoryUseCase.removeHistory(info.keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ isRemoved ->
                    if (isRemoved) {
                        items.remove(info)

                        _historyItems.setValue(items)

                        // After the removal an empty list switches to state 4, otherwise to 3.
                        _viewState.setValue(
                            if (items.isEmpty())
                                4
                            else
                                3
                        )
                    }
                }, { e -> e.printStackTrace() })

            addDisposable(disposable)
        }
    }

    /**
     * Before history has loaded, loadHistory is started and the state is set later by
     * fetchHistory's result. A null list leaves the state unchanged, and any exception falls back
     * to 3.
     */
    fun updateViewState() {
        try {
            if (!searchHistoryUseCase.isHistoryLoaded) {
                loadHistory()

                return
            }

            val items = _historyItems.value as ArrayList<SearchHistoryInfo>?

            if (items != null) {
                if (items.size == 0) {
                    _viewState.setValue(4)
                } else {
                    _viewState.setValue(3)
                }
            }
        } catch (e: Exception) {
            _viewState.setValue(3)
        }
    }

    /**
     * The keyword is reset before searching. A blank keyword is not sent to saveKeywordEvent but
     * still goes to postSearch.
     */
    fun submitKeyword(keyword: String) {
        this.keyword = ""

        if (keyword.trim { it <= ' ' }.length > 0) {
            saveKeywordEvent.setOrPostValue(keyword)
        }

        postSearch(keyword, "mpua", 0)
    }

    fun requestClearHistory() {
        clearHistoryEvent.call()
    }

    /**
     * Works like submitKeyword without saveKeywordEvent, passing another code as thr.
     */
    fun submitSearch(keyword: String) {
        this.keyword = ""

        postSearch(keyword, "mpya", 0)
    }

    fun hideAutoComplete() {
        hideAutoCompleteEvent.call()
    }

    fun deleteHistoryAt(position: Int) {
        removeHistoryItem(position)
    }

    fun searchCurrentKeyword() {
        searchKeyword(keyword, 0)
    }

    /**
     * Fires searchEvent whenever any keyword text exists, even if it is only spaces.
     */
    fun requestFocus() {
        if (keyword.length > 0) {
            searchEvent.call()
        }
    }

    /**
     * Passes null instead of a keyword to removeHistory. The local list is emptied only if that
     * call emits true, so the state then always ends at 4.
     */
    fun clearHistory() {
        val items = _historyItems.value as ArrayList<SearchHistoryInfo>?

        if (items != null) {
            val disposable = searchHistoryUseCase.removeHistory(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ isRemoved ->
                    if (isRemoved) {
                        items.clear()

                        _historyItems.setValue(items)

                        _viewState.setValue(
                            if (items.isEmpty())
                                4
                            else
                                3
                        )
                    }
                }, { e -> e.printStackTrace() })

            addDisposable(disposable)
        }
    }

    /**
     * A blank keyword fires emptyKeywordEvent and nothing else; otherwise the request event
     * carries "search_submit" and the history is updated through requestSearch.
     */
    fun searchKeyword(keyword: String, whichListViewPosition: Int) {
        if (keyword.trim { it <= ' ' }.length > 0) {
            searchRequestEvent.setOrPostValue(SearchKeywordInfo(keyword, "mpsa", "search_submit"))

            requestSearch(keyword, whichListViewPosition)
        } else {
            emptyKeywordEvent.call()
        }
    }

    /**
     * Unlike searchKeyword, this makes no blank check; the event carries the given thr code and
     * "search_auto".
     */
    fun postSearch(keyword: String, thr: String, whichListViewPosition: Int) {
        searchRequestEvent.setOrPostValue(SearchKeywordInfo(keyword, thr, "search_auto"))

        requestSearch(keyword, whichListViewPosition)
    }

    /**
     * Returns whether a search was started, so the caller can tell if the keyword was blank.
     */
    fun searchIfNotBlank(): Boolean {
        if (keyword.trim { it <= ' ' }.length > 0) {
            searchKeyword(keyword, 0)

            return true
        }

        return false
    }

    fun loadHistory() {
        fetchHistory()
    }

    /**
     * viewState is set before _historyItems, so an observer of viewState runs while the old list
     * is still held. Errors are only printed and leave both values unchanged.
     */
    fun fetchHistory() {
        val disposable = searchHistoryUseCase.fetchHistoryList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { items ->
                    if (items.isEmpty()) {
                        _viewState.setValue(4)
                    } else {
                        _viewState.setValue(3)
                    }

                    _historyItems.setValue(items.toSearchHistoryInfoList())
                },
                { e -> e.printStackTrace() }
            )

        addDisposable(disposable)
    }

    /**
     * Loads the service info for a search screen opened without the portal (from the widget); the
     * repository keeps it in its cache. A failure is only logged.
     */
    fun requestServiceInfo() {
        addDisposable(
            serviceSettingsUseCase.fetchPortalService("/api/portal/service/v1?platform=android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { e -> e.printStackTrace() })
        )
    }

    /**
     * Does nothing when no user is logged in. With auto-login on, it reauthenticates and clears
     * the stored user only on fail code 9001, ignoring success and other failures. With auto-login
     * off, the user is logged out with a fixed reason string.
     */
    fun checkAutoLogin() {
        if (!userUseCase.isLogin()) {
            return
        }

        if (userUseCase.isAutoLogin()) {
            userUseCase.requestAuth(object : IResultCallback {
                override fun onSuccess() {
                }

                override fun onFail(result: Int) {
                    if (result == 9001) {
                        userUseCase.clearUser()
                    }
                }
            })
        } else {
            userUseCase.logout(true, AutoLoginCallback(), "widget_search_auto_login_false")
        }
    }

    fun fetchAutoComplete(keyword: String) {
        // Switches to the suggestions panel at once, before results arrive. Each call adds its own
        // subscription, and results are applied in the order they come back.
        _viewState.setValue(2)

        val disposable = searchAutoCompleteUseCase.fetchAutoComplete(keyword)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { items ->
                    _autoCompleteItems.setValue(items.toSearchAutoCompleteInfoList())
                },
                { e -> e.printStackTrace() })

        addDisposable(disposable)
    }

    fun requestSearch(keyword: String, whichListViewPosition: Int) {
        // Set inside flatMap on the io thread and read in subscribe on the main thread after
        // observeOn; it tells whether the keyword was already stored.
        var shouldUpdateHistory = false

        val disposable =
            searchHistoryUseCase.addHistory(keyword)
                .flatMap { isExist ->
                    if (isExist) {
                        shouldUpdateHistory = true

                        return@flatMap searchHistoryUseCase.existsHistory(keyword)
                    }

                    searchHistoryUseCase.saveHistory(keyword, whichListViewPosition)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ isSaved ->
                    if (isSaved) {
                        val items = _historyItems.value as ArrayList<SearchHistoryInfo>?

                        if (items != null) {
                            // An existing keyword is moved to the front; e.g. [a, b, c] with "c"
                            // becomes [c, a, b].
                            if (shouldUpdateHistory) {
                                val historyItem: SearchHistoryInfo =
                                    items.get(indexOfHistory(keyword))

                                items.remove(historyItem)
                                items.add(0, historyItem)
                            }

                            // A new keyword is put at the front. At or above the store's history
                            // count the last entry is dropped first, as the store drops its last row.
                            if (!shouldUpdateHistory) {
                                val historyItem: SearchHistoryInfo =
                                    SearchHistoryEntity(keyword = keyword).toSearchHistoryInfo()

                                // If getMaxHistoryCount returned 10 and the list held 10 entries,
                                // the last would be removed and the new one added at index 0, so
                                // the size stays 10.
                                if (items.size >= searchHistoryUseCase.getMaxHistoryCount()) {
                                    items.removeAt(items.size - 1)
                                }
                                items.add(0, historyItem)
                            }

                            // Setting the same changed instance again notifies observers.
                            _historyItems.setValue(items)
                        }
                    }
                }, { e -> e.printStackTrace() })

        addDisposable(disposable)
    }
}
