/*
 * Holds the address-box history list, the selected address and a loading flag as LiveData for a
 * view to observe. Loading, single deletion and full clearing each go through SingleCallbackHelper
 * with three lambdas. The first lambda sets loading to true and returns the use-case Single, the
 * second handles the result and the third handles errors. The returned disposable is registered
 * with addDisposable. The result handlers live in the companion object and receive the ViewModel
 * explicitly. A true result from a deletion triggers a reload, so the list is refreshed only after
 * storage reports success.
 */
package com.drabenia.android.portalmini.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import app.single.SingleCallbackHelper
import com.drabenia.android.portalmini.domain.usecase.HistoryUseCase
import com.drabenia.android.portalmini.domain.usecase.UserUseCase
import com.drabenia.android.portalmini.presentation.model.HistoryInfo
import com.drabenia.auth.IResultCallback
import livedata.EventLiveData
import io.reactivex.Single
import app.model2.toHistoryInfoList
import app.entity.HistoryEntity

/**
 * 주소창 히스토리 ViewModel
 *
 * 주소 히스토리 관리를 담당하는 비즈니스 로직 전담
 *
 * 책임:
 * - 히스토리 목록 관리 (로드/선택/삭제)
 * - 주소 관리 (선택/업데이트)
 *
 */
class AddressBoxHistoryViewModel(
    private val historyUseCase: HistoryUseCase,
    private val userUseCase: UserUseCase
) : BaseViewModel() {
    
    /**
     * 히스토리 목록
     */
    private val mutableHistory = MutableLiveData<List<HistoryInfo>>()
    /**
     * Returns the mutable instance itself, so callers can write to it as well as observe it.
     */
    fun getHistory(): MutableLiveData<List<HistoryInfo>> = mutableHistory
    
    /**
     * 직전 페이지 주소
     */
    private var mutableAddress = MutableLiveData<String>("")
    /**
     * Starts as an empty string and changes only through selectHistoryItem or a successful
     * updateAddress call with a non-null url.
     */
    fun getAddress(): MutableLiveData<String> = mutableAddress
    
    /**
     * 로딩 상태
     */
    private var mutableLoading = MutableLiveData<Boolean>()
    fun getLoading(): MutableLiveData<Boolean> = mutableLoading
    
    /**
     * 히스토리 삭제 이벤트
     */
    private val actionTrigger = EventLiveData<Any>()
    fun getActionTrigger(): EventLiveData<Any> = actionTrigger
    
    /**
     * This block must stay below the property initializers, because Kotlin runs initializers and
     * init blocks in declaration order and moving it up would make loadHistory touch fields not
     * yet assigned.
     */
    init {
        // 초기 히스토리 로드
        loadHistory()
    }
    
    /**
     * 전체 히스토리 목록 로드
     */
    private fun loadHistory() {
        SingleCallbackHelper<List<HistoryEntity>>()
            .subscribeIo({ onHistoryLoaded(this, it) }, { onHistoryError(this, it) }, { startHistoryLoad(this) })
            .also { addDisposable(it) }
    }
    
    /**
     * 히스토리 목록 설정
     */
    private fun setHistory(list: List<HistoryInfo>) {
        // toList copies the list, so later changes to the caller's list do not reach observers.
        val filteredList = list.toList()
        mutableHistory.value = filteredList
    }

    /**
     *  현재 페이지 주소를 최신화하는 함수
     */
    fun updateAddress(url: String? = null) {
        // The address changes only inside AddressInfo.onSuccess, so a call with no url refreshes
        // user info without touching the address.
        userUseCase.fetchUserInfo(AddressInfo(url, this))
    }
    
    /**
     * 선택된 히스토리 항목을 직전 페이지 주소로 설정
     *
     * @param position 히스토리 항목 위치
     */
    fun selectHistoryItem(position: Int) {
        val item = getHistoryItem(position)
        
        // Out-of-range positions yield null, so the call does nothing.
        item?.let {
            // 주소 설정
            mutableAddress.value = it.url
            
        }
    }
    
    /**
     * 히스토리 항목 삭제
     * @param position 삭제할 히스토리 항목 위치
     *
     */
    fun deleteHistoryItem(position: Int) {
        val item = getHistoryItem(position)

        // The item is captured before the asynchronous call, so a reload that changes the list
        // cannot change which url is deleted.
        item?.let { selected ->
            SingleCallbackHelper<Boolean>()
                .subscribeIo({ onDeleteComplete(this, it) }, { onDeleteError(this, it) }, { startDeleteItem(this, selected) })
                .also { addDisposable(it) }
        }
    }
    
    /**
     * 전체 히스토리 삭제
     */
    fun clearHistory() {
        SingleCallbackHelper<Boolean>()
            .subscribeIo({ onReloadComplete(this, it) }, { onClearError(this, it) }, { startClearHistory(this) })
            .also { addDisposable(it) }
    }

    /**
     * Bridges the user-info callback to mutableAddress; failures are ignored, so the address keeps
     * its previous value.
     */
    private class AddressInfo(private val url: String?, private val viewModel: AddressBoxHistoryViewModel): IResultCallback {
        override fun onSuccess() {
            url?.let { viewModel.mutableAddress.value = it }
        }

        override fun onFail(errorCode: Int) {
        }
    }

    companion object {

        private fun onHistoryLoaded(vm: AddressBoxHistoryViewModel, list: List<HistoryEntity>) {
            vm.setHistory(list.toHistoryInfoList())
            vm.mutableLoading.value = false
            vm.onCleared()
        }

        private fun onHistoryError(vm: AddressBoxHistoryViewModel, throwable: Throwable) {
            throwable.printStackTrace()
            vm.mutableLoading.value = false
        }

        private fun startHistoryLoad(vm: AddressBoxHistoryViewModel): Single<List<HistoryEntity>> {
            vm.mutableLoading.value = true
            return vm.historyUseCase.getHistoryList()
        }

        /**
         * If the use case returns false, the list is not reloaded and no delete event fires; only
         * the loading flag is cleared.
         */
        private fun onDeleteComplete(vm: AddressBoxHistoryViewModel, remaining: Boolean) {
            if (remaining) {
                vm.loadHistory()
                vm.actionTrigger.call()
            }
            vm.mutableLoading.value = false
        }

        private fun onDeleteError(vm: AddressBoxHistoryViewModel, throwable: Throwable) {
            throwable.printStackTrace()
            vm.mutableLoading.value = false
        }

        private fun startDeleteItem(vm: AddressBoxHistoryViewModel, item: HistoryInfo): Single<Boolean> {
            vm.mutableLoading.value = true
            return vm.historyUseCase.deleteHistoryUrl(item.url)
        }

        /**
         * This follows the same steps as delete completion but does not fire actionTrigger.
         */
        private fun onReloadComplete(vm: AddressBoxHistoryViewModel, remaining: Boolean) {
            if (remaining) {
                vm.loadHistory()
            }
            vm.mutableLoading.value = false
        }

        private fun onClearError(vm: AddressBoxHistoryViewModel, throwable: Throwable) {
            throwable.printStackTrace()
            vm.mutableLoading.value = false
        }

        private fun startClearHistory(vm: AddressBoxHistoryViewModel): Single<Boolean> {
            vm.mutableLoading.value = true
            return vm.historyUseCase.deleteAllHistory()
        }
    }

    /**
     * 히스토리 항목 반환
     *
     * @param position 히스토리 항목 위치
     * @return 히스토리 항목 데이터
     */
    fun getHistoryItem(position: Int): HistoryInfo? {
        // With 3 items, positions 0 to 2 return an item while 3 or -1 return null, as does any
        // position while the list is still unset, since the count is then 0.
        return if (position in 0 until getHistoryCount()) {
            mutableHistory.value?.get(position)
        } else {
            null
        }
    }
    
    /**
     * 히스토리 개수 반환
     *
     * @return 히스토리 개수
     */
    fun getHistoryCount(): Int {
        // The list is null before the first successful load, and that case is counted as 0.
        return mutableHistory.value?.size ?: 0
    }
    
    /**
     * 로그인 상태 확인
     * 
     * @return 로그인 상태
     */
    fun isLoggedIn(): Boolean {
        // Delegates directly, and nothing in this class caches the login state.
        return userUseCase.isLogin()
    }
}
