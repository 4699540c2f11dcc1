package app.state

import app.entity.NoticeListEntity
import io.reactivex.Single

/**
 * In-memory cache of the notice list fetched from the server (NoticeListRepository).
 */
interface NoticeListCacheDataSource {
    val noticeList: Single<NoticeListEntity>
    val isCached: Boolean
    fun saveNoticeList(noticeList: NoticeListEntity): Single<NoticeListEntity>
}
