/*
 * Requests the ending ad from a fixed path with stat parameters built from context, skai and
 * device id, then maps the reply to an EndingAdEntity.
 */
package com.drabenia.android.portalmini.data.source.remote

import android.content.Context
import app.portal.dto.toDomain
import app.entity.EndingAdEntity
import io.reactivex.Single

class AdInfoApiImpl(
    private val context: Context,
    private val endingAdApi: AdApi
) : AdInfoApi {

    override fun fetchAdInfo(skai: String, deviceId: String): Single<EndingAdEntity> {
        return endingAdApi.fetchAd("/nate/closead.php", StatParamBuilder().buildParams(context, skai, deviceId))
            .map { it.toDomain() }
    }
}
