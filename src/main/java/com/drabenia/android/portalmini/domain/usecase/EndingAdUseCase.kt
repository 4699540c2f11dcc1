/*
 * Builds the ending-ad request from the skai code, read with false, and the zip value from the
 * profile settings. It returns the repository's Single without subscribing to it.
 */
package com.drabenia.android.portalmini.domain.usecase

import io.reactivex.Single

import app.account.EndingAdRepository
import app.account.SkaiRepository
import app.account.ProfileSettings

import app.entity.EndingAdEntity

/**
 * 엔딩 광고 UseCase
 */
class EndingAdUseCase(
    private val endingAdRepository: EndingAdRepository,
    private val skaiRepository: SkaiRepository,
    private val portalRepository: ProfileSettings
) {
    fun getEndingAds(): Single<EndingAdEntity> {
        val skaiId: String = skaiRepository.getSkaiCode(false)
        val deviceId: String = portalRepository.getZip()
        return endingAdRepository.fetchEndingAd(skaiId, deviceId)
    }
}
