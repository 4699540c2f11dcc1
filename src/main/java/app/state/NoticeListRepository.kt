/*
 * Delegates NoticeListCacheDataSource calls to the shared NoticeListCache object.
 */
package app.state

import app.entity.NoticeListEntity
import io.reactivex.Single

internal class NoticeListRepository : NoticeListCacheDataSource {
    /**
     * Reads the cache when accessed, so it throws before any Single exists if unsaved.
     */
    override val noticeList: Single<NoticeListEntity>
        get() = Single.just(NoticeListCache.getCachedNoticeList())

    override val isCached: Boolean
        get() = NoticeListCache.isCached

    override fun saveNoticeList(noticeList: NoticeListEntity): Single<NoticeListEntity> {
        return NoticeListCache.saveNoticeList(noticeList)
    }
}
