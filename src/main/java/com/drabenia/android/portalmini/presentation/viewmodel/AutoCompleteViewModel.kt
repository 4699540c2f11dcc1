/*
 * Backs a search box with suggestions. The bound query LiveData is read by queryWatcher after each
 * edit: an empty query clears the results, and any other query requests suggestions whose mapped
 * list replaces results. getResultCount and getResult expose that list. The methods mostly fire
 * one-shot EventLiveData signals for the host (back, search, Go key, bookmark tab and a default
 * URL at construction). startSearch fetches user info first and records recentQuery only when that
 * succeeds.
 */
package com.drabenia.android.portalmini.presentation.viewmodel

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.drabenia.android.portalmini.domain.usecase.SearchAutoCompleteUseCase
import com.drabenia.android.portalmini.domain.usecase.UserUseCase
import com.drabenia.auth.IResultCallback
import livedata.EventLiveData
import app.model2.SearchAutoCompleteInfo
import app.model2.toSearchAutoCompleteInfoList
import app.single.SingleCallbackHelper
import app.entity.SearchAutoCompleteEntity

class AutoCompleteViewModel(
    private val autoCompleteUseCase: SearchAutoCompleteUseCase,
    private val userUseCase: UserUseCase,
) : BaseViewModel() {
    val bookmarkTabEvent: EventLiveData<Unit> = EventLiveData()
    val searchEvent: EventLiveData<Unit> = EventLiveData()
    val backEvent: EventLiveData<Unit> = EventLiveData()
    var pageNumber: Int = 1
    val loadUrlEvent: EventLiveData<Unit> = EventLiveData()
    val defaultUrlEvent: EventLiveData<Unit> = EventLiveData()

    private var queryState = MutableLiveData<String>("")
    val query: MutableLiveData<String> = queryState
    private var focusState = MutableLiveData<Boolean>()
    val focus: MutableLiveData<Boolean> = focusState

    /**
     * Mirrors the view's focus into focus; it is not read anywhere else here.
     */
    val focusListener = View.OnFocusChangeListener { _, hasFocus ->
        focusState.value = hasFocus
    }

    private val results = MutableLiveData<List<SearchAutoCompleteInfo>>()
    val resultsLive: MutableLiveData<List<SearchAutoCompleteInfo>> = results

    private var recentQuery = MutableLiveData<String>()
    val recentQueryLive: MutableLiveData<String> = recentQuery

    val editorActionListener = object : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            // Only the Go action is consumed; returning false for other actions leaves them to the
            // default handling.
            return if (actionId == EditorInfo.IME_ACTION_GO) {
                loadUrlEvent.call()
                true
            } else {
                false
            }
        }
    }

    init {
        // Fires defaultUrlEvent once at construction.
        resetSearch()
    }

    val queryWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Reads queryState, not the Editable, so it relies on the binding having written the
            // new text first; a null value returns without changes.
            val currentQuery = queryState.value ?: return
            if (currentQuery.isEmpty()) {
                results.value = emptyList()
            } else {
                fetchSuggestions(currentQuery)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    private fun fetchSuggestions(query: String) {
        // Earlier requests are not cancelled, so whichever response arrives last sets results.
        val d = SingleCallbackHelper<List<SearchAutoCompleteEntity>>()
            .subscribeIo({ success ->
                results.value = success.toSearchAutoCompleteInfoList()
            }, { error: Throwable ->
                error.printStackTrace()
                // A failed request shows no suggestions instead of keeping the old ones.
                results.value = emptyList()
            }) { autoCompleteUseCase.fetchAutoComplete(query) }
        addDisposable(d)
    }

    private fun resetSearch() {
        defaultUrlEvent.call()
    }

    fun isSignedIn(): Boolean {
        return userUseCase.isLogin()
    }

    fun navigateBack() {
        backEvent.call()
    }

    fun clearInput() {
        // Only fires bookmarkTabEvent; the query text stays as is, and clearQuery is what empties
        // it.
        bookmarkTabEvent.call()
    }

    fun onPageChanged(pageIndex: Int) {}

    fun clearQuery() {
        queryState.value = ""
    }

    fun search() {
        searchEvent.call()
    }

    fun startSearch(value: String? = null) {
        // value is kept only when fetchUserInfo reports success and value is non-null; a failure
        // changes nothing.
        val registeredCallback = object : IResultCallback {
            override fun onSuccess() {
                if (value != null) {
                    recentQuery.value = value
                }
            }

            override fun onFail(errorCode: Int) {}
        }
        userUseCase.fetchUserInfo(registeredCallback)
    }

    fun getResultCount(): Int {
        // 0 while no request has completed yet.
        return results.value?.size ?: 0
    }

    fun getResult(position: Int): SearchAutoCompleteInfo? {
        // position must be below getResultCount(); null comes only while results was never set.
        return results.value?.get(position)
    }
}
