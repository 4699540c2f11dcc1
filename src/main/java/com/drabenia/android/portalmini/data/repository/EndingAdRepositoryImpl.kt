/*
 * Fetches the ending ad by passing skai and deviceId unchanged to fetchAdInfo. It returns the
 * API's Single as is, with no scheduler or error handling added here.
 */
package com.drabenia.android.portalmini.data.repository

import app.account.EndingAdRepository
import app.entity.EndingAdEntity
import com.drabenia.android.portalmini.data.source.remote.AdInfoApi
import io.reactivex.Single

class EndingAdRepositoryImpl(
    private val endingAdRemoteDataSource: AdInfoApi,
) : EndingAdRepository {

    override fun fetchEndingAd(skai: String, deviceId: String): Single<EndingAdEntity> {
        return endingAdRemoteDataSource.fetchAdInfo(skai, deviceId)
    }
}
