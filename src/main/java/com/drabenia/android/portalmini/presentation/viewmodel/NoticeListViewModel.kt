/*
 * Fetches the notice list for display and turns a tap on a row into a one-shot event carrying that
 * notice's id. Each successful fetch replaces the list in noticeList as a whole, and selectNotice
 * reads that same stored list, so positions must come from the list currently shown.
 */
package com.drabenia.android.portalmini.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.model2.NoticeListInfo
import app.model2.toNoticeListInfo
import com.drabenia.android.portalmini.domain.usecase.PortalNoticeUseCase
import com.drabenia.android.portalmini.domain.usecase.UserUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import livedata.EventLiveData

class NoticeListViewModel(
    private val noticeUseCase: PortalNoticeUseCase,
    private val userUseCase: UserUseCase
) : BaseViewModel() {
    private val _noticeSelectedEvent = EventLiveData<Any>()
    val noticeSelectedEvent : EventLiveData<Any>
        get() = _noticeSelectedEvent

    private val _noticeList = MutableLiveData<NoticeListInfo>()
    val noticeList : LiveData<NoticeListInfo>
        get() = _noticeList

    fun selectNotice(position: Int) {
        // Requires a completed fetch. The position indexes the stored list; for example, position
        // 0 sends the first notice's id.
        val list = _noticeList.value!!.noticeList
        _noticeSelectedEvent.setValue(list[position].id)
    }

    fun fetchNoticeList() {
        addDisposable(noticeUseCase.fetchNotice("/OApi/RestApiSSL/MO/400010/NateAppNotice/v1")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Converted once per response, and selectNotice draws its ids from this stored
                    // value.
                    _noticeList.setValue(it.toNoticeListInfo())
                },
                {
                    // A failed fetch logs the user out, with a reason string specific to the list
                    // screen.
                    userUseCase.logout(true, null, "noti_landing_notice_list_api_error")
                    it.printStackTrace()
                }
            )
        )
    }
}
