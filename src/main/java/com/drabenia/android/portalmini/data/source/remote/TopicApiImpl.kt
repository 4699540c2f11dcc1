/*
 * Fetches the topic notice list from the given URL with stat parameters built from context, skai
 * and device id, and converts the reply with readNotice into a NoticeListEntity.
 */
package com.drabenia.android.portalmini.data.source.remote

import android.content.Context
import app.entity.NoticeListEntity
import io.reactivex.Single

class TopicApiImpl(
    private val context: Context,
    private val api: PortalApi
) : TopicApi {

    override fun fetchTopics(
        url: String,
        readNotice: String,
        skai: String,
        deviceId: String
    ): Single<NoticeListEntity> {
        val params = StatParamBuilder().buildParams(context, skai, deviceId)
        return api.fetchUrlUpdate(url, params).map { it.toListResult(readNotice) }
    }
}
