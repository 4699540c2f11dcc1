/*
 * Holds a page's title, URL and post-login redirect URL as LiveData, together with a plain
 * pull-to-refresh flag and a one-shot refresh event. The redirect URL is filled only after
 * UserUseCase.fetchUserInfo reports back, so observers of redirectUrl see it asynchronously.
 * getCurrentUrl reads straight from the active view in WebViewQueue, not from webUrl.
 */
package com.drabenia.android.portalmini.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import com.drabenia.android.portalmini.components.webview.WebViewQueue
import com.drabenia.android.portalmini.domain.usecase.UserUseCase
import com.drabenia.auth.IResultCallback
import livedata.EventLiveData

class WebUrlViewModel(private val userUseCase: UserUseCase) : BaseViewModel() {

    private val _title = MutableLiveData<String?>()
    val title : MutableLiveData<String?>
        get() = _title

    private val _webUrl = MutableLiveData<String?>()
    val webUrl : MutableLiveData<String?>
        get() = _webUrl

    /** The url BrowserActivity is asked to load (the same LiveData as webUrl). */
    val requestUrl : MutableLiveData<String?>
        get() = _webUrl

    private val _redirectUrl = MutableLiveData<String?>()
    val redirectUrl : MutableLiveData<String?>
        get() = _redirectUrl

    /**
     * Pull-to-refresh on the page. A plain field, not LiveData, so changes are not observed. It
     * defaults to true.
     */
    private var _pullRefresh = true
    fun isSwipeEnabled(): Boolean = _pullRefresh

    fun setPullRefresh(enabled: Boolean) {
        this._pullRefresh = enabled
    }

    private val _reloadEvent = EventLiveData<Unit>()
    val refreshEvent : EventLiveData<Unit>
        get() = _reloadEvent

    /**
     * On success the given URL is posted, and on failure an empty string. With the default
     * argument both outcomes post an empty string, so the two cannot be told apart.
     */
    fun setLoginRedirectUrl(redirectURL: String = "") {
        userUseCase.fetchUserInfo(object : IResultCallback {
            override fun onFail(reason: Int) {
                _redirectUrl.value = ""
            }

            override fun onSuccess() {
                _redirectUrl.value = redirectURL
            }
        })
    }

    fun getCurrentUrl(): String {
        // Returns an empty string when no view is active, when getActiveView gives null, or when
        // the active view has no URL yet.
        if (WebViewQueue.hasActiveView()) {
            WebViewQueue.getActiveView()?.let {
                return it.url ?: ""
            }
        }
        return ""
    }

    fun emitReload() {
        _reloadEvent.trigger()
    }
}
