/*
 * Holds one NoticeListEntity in process-wide memory; check isCached before getCachedNoticeList,
 * because reading the unset lateinit property throws.
 */
package app.state

import app.entity.NoticeListEntity
import io.reactivex.Single

internal object NoticeListCache {
    lateinit var noticeList: NoticeListEntity

    val isCached: Boolean
        get() = ::noticeList.isInitialized

    fun getCachedNoticeList() = noticeList

    fun saveNoticeList(noticeList: NoticeListEntity): Single<NoticeListEntity> {
        this.noticeList = noticeList
        return Single.just(this.noticeList)
    }
}
