package app.state

import app.entity.NoticeListEntity
import io.reactivex.k0_2

internal class NoticeListRepository : CacheDataSource2 {
    /**
     * The cached list is read when the getter runs, so this throws before anything is saved; check
     * isCached.
     */
    override val noticeList: k0_2<NoticeListEntity>
        get() = k0_2.r0(NoticeListCache.getCachedNoticeList())

    override val isCached: Boolean
        get() = NoticeListCache.isCached

    override fun saveNoticeList(noticeList: NoticeListEntity): k0_2<NoticeListEntity> {
        return NoticeListCache.saveNoticeList(noticeList)
    }
}
