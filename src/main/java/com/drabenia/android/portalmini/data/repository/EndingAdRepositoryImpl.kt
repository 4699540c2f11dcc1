package com.drabenia.android.portalmini.data.repository

import app.account.RemoteAccountApi
import app.entity.EndingAdEntity
import com.drabenia.android.portalmini.data.source.remote.AdInfoApi
import io.reactivex.Single

class EndingAdRepositoryImpl(
    private val endingAdRemoteDataSource: AdInfoApi,
) : RemoteAccountApi {

    /**
     * Arguments go unchanged to fetchAdInfo. No scheduler is applied here.
     */
    override fun fetchProfile(skai: String, deviceId: String): Single<EndingAdEntity> {
        return endingAdRemoteDataSource.fetchAdInfo(skai, deviceId)
    }
}
