package com.drabenia.android.portalmini.data.repository

import app.account.NoticeSource
import app.entity.NoticeListEntity
import app.state.NoticeListCacheDataSource
import com.drabenia.android.portalmini.data.source.remote.TopicApi
import io.reactivex.Single

/**
 * The cache is consulted first, and only a fetched list is written back to it.
 */
class NoticeRepository(
    private val cacheSource: NoticeListCacheDataSource,
    private val remoteSource: TopicApi
) : NoticeSource {

    override fun fetchNoticeList(
        url: String,
        readNotice: String,
        skai: String,
        deviceId: String
    ): Single<NoticeListEntity> {
        // A valid cache is served directly; otherwise the fetched list is stored in the cache
        return if (isCached())
            cacheSource.noticeList
        else
            remoteSource.fetchTopics(url,readNotice,skai,deviceId)
                .flatMap { cacheSource.saveNoticeList(it) }

    }

    /**
     * The result is cache validity, not network state. A true value makes fetchNoticeList skip the remote
     * fetch.
     */
    override fun isCached(): Boolean {
        return this.cacheSource.isCached
    }

}
