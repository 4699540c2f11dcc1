/*
 * Exposes auth results to the view through LiveData. requestAuthCode sets sending to true or false
 * from the callback of userUseCase.fetchUserInfo, and resend fires resultEvent once logout
 * finishes.
 */
package com.drabenia.android.portalmini.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import com.drabenia.android.portalmini.domain.usecase.UserUseCase
import com.drabenia.auth.IResultCallback
import livedata.EventLiveData

class AuthCodeViewModel(private val userUseCase: UserUseCase) : BaseViewModel() {

    private var mutablePageUrl = MutableLiveData<String>()

    val pageUrl: MutableLiveData<String> = mutablePageUrl

    private var mutableSending = MutableLiveData<Boolean>()
    val sending: MutableLiveData<Boolean> = mutableSending

    val resultEvent = EventLiveData<Any>()

    fun requestAuthCode() {
        userUseCase.fetchUserInfo(object : IResultCallback {
            override fun onSuccess() {
                mutableSending.setValue(true)
            }

            override fun onFail(resultCode: Int) {
                mutableSending.setValue(false)
            }

        })
    }

    fun resend(sendingType: String) {
        // When no user is logged in, resend does nothing and resultEvent never fires.
        if (userUseCase.isLogin()) {
            userUseCase.logout(false, object : IResultCallback {
                override fun onSuccess() {
                    // Fires on both success and failure, so the view only learns that the attempt
                    // finished.
                    resultEvent.call()
                }

                override fun onFail(resultCode: Int) {
                    resultEvent.call()
                }

            }, sendingType)
        }
    }
}
