package app.state

import app.entity.NoticeListEntity
import io.reactivex.k0_2

internal object NoticeListCache {
    /**
     * Reading this before saveNoticeList throws UninitializedPropertyAccessException, so check
     * isCached first.
     */
    lateinit var noticeList: NoticeListEntity

    val isCached: Boolean
        get() = ::noticeList.isInitialized

    fun getCachedNoticeList() = noticeList

    fun saveNoticeList(noticeList: NoticeListEntity): k0_2<NoticeListEntity> {
        this.noticeList = noticeList
        return k0_2.r0(this.noticeList)
    }
}
