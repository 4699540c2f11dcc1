package com.drabenia.android.portalmini.domain.usecase

import io.reactivex.Single

import app.entity.NoticeListEntity
import app.account.NoticeSource
import app.account.ProfileSettings
import app.account.SkaiRepository

class PortalNoticeUseCase(
    private val portalRepository : ProfileSettings,
    private val noticeRepository : NoticeSource,
    private val skaiRepository: SkaiRepository
) {

    /**
     * Each call reads getSkaiCode(false), the read notice id (country) and the device id (zip) fresh, so
     * it sends whatever was last saved.
     */
    fun fetchNotice(url:String): Single<NoticeListEntity> {
        val skai = skaiRepository.getSkaiCode(false)
        val deviceId = portalRepository.zip
        return noticeRepository.fetchNoticeList(url, getReadNoticeId(), skai, deviceId)
    }

    fun getReadNoticeId(): String {
        return portalRepository.country
    }


    fun dismissNotice(id: String) {
        portalRepository.firstName = id
    }

}
