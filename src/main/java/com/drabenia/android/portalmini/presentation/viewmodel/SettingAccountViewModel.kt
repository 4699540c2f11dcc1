/*
 * Backs an account settings screen. It shows the login id loaded from the user stream and reports
 * logout through a one-shot event plus a loggedOut flag.
 */
package com.drabenia.android.portalmini.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drabenia.android.portalmini.domain.usecase.UserUseCase
import com.drabenia.auth.IResultCallback
import livedata.EventLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SettingAccountViewModel(private val userUseCase: UserUseCase) : BaseViewModel() {

    val logoutEvent = EventLiveData<Any>()

    private val mutableLoginId = MutableLiveData<String>()
    val loginId: LiveData<String>
        get() = mutableLoginId

    private var mutableLoggedOut = MutableLiveData<Boolean>()
    val loggedOut: LiveData<Boolean>
        get() = mutableLoggedOut

    fun logout() {
        // Fires before the logout call, so the view reacts at once, whatever the result.
        logoutEvent.call()

        userUseCase.logout(false, object : IResultCallback {
            override fun onSuccess() {
                // loggedOut is true on success and false when the callback reports any failure
                // code.
                mutableLoggedOut.setValue(true)
            }

            override fun onFail(resultCode: Int) {
                mutableLoggedOut.setValue(false)
            }

        }, "setting_account_logout")
    }

    fun loadUserName() {
        // The user's loginIdValue is published through loginId. Errors are only printed and
        // leave it unchanged.
        val disposable = userUseCase.observeUser().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ user ->
                mutableLoginId.setValue(user.login_id)
            }, { throwable -> throwable.printStackTrace() })
        // The subscription is handed to addDisposable rather than kept here, and each call adds a
        // new subscription.
        addDisposable(disposable)
    }
}
