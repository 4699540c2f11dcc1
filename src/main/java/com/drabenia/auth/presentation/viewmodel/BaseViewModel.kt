package com.drabenia.auth.presentation.viewmodel

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * @title BaseViewModel
 * RxJava 의 CompositeDisposable 관리를 위한 BaseViewModel
 */
open class BaseViewModel: ViewModel() {
    //RxJava CompositeDisposable 보관을 위한 인스턴스
    private val compositeDisposable = CompositeDisposable()

    //ViewModel에서 네트워크 이벤트 발생 시 해당 RxJava객체를 Composite 에 add 하기 위한 메서드
    fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    //ViewMOdel 이 Clear 될 시 CompositeDisposble 을 dispose 하는 메서드.
    override fun onCleared() {
        super.onCleared()
        // dispose() also makes the composite dispose any disposable added later at once, so
        // addDisposable calls after clearing never stay active.
        compositeDisposable.dispose()
    }
}
