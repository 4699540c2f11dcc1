/*
 * Loads the notice list and publishes the single notice whose id matches the id held in noticeId,
 * then marks that notice dismissed. The caller must write the id through getCurrentNoticeId()
 * before calling fetchNotice; with a null or empty id the response is ignored. A failed request
 * logs the user out, using a reason string specific to this screen.
 */
package com.drabenia.android.portalmini.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.model2.NoticeListItemInfo
import app.model2.toNoticeListInfo
import com.drabenia.android.portalmini.domain.usecase.PortalNoticeUseCase
import com.drabenia.android.portalmini.domain.usecase.UserUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NoticeDetailViewModel(
    private val noticeUseCase: PortalNoticeUseCase,
    private val userUseCase: UserUseCase
) : BaseViewModel() {
    private val _noticeId = MutableLiveData<String?>()
    val noticeId : LiveData<String?>
        get() = _noticeId

    private val _noticeData = MutableLiveData<NoticeListItemInfo>()
    fun getNoticeData(): LiveData<NoticeListItemInfo> = _noticeData
    /**
     * Returns the mutable backing LiveData so callers can write the notice id that fetchNotice
     * reads.
     */
    fun getCurrentNoticeId(): MutableLiveData<String?> = _noticeId

    fun fetchNotice() {
        addDisposable(noticeUseCase.fetchNotice("/OApi/RestApiSSL/MO/400010/NateAppNotice/v1")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    val id = _noticeId.value
                    // Compares each item with the id. For example, with id "12" and items "10" and
                    // "12", only the second is posted and dismissed. If ids repeat, every match is
                    // posted and dismissed in turn, and the last one remains.
                    if (!id.isNullOrEmpty()) {
                        for (i in 0 until it.noticeList.size) {
                            val data = it.toNoticeListInfo().noticeList[i]
                            if (data.id == id) {
                                _noticeData.value = data
                                noticeUseCase.dismissNotice(id)
                            }
                        }
                    }
                },
                {
                    // Any error from the request ends the session through logout, with this reason
                    // string.
                    userUseCase.logout(true, null, "noti_landing_notice_view_api_error")
                    it.printStackTrace()
                }
            )
        )
    }
}
