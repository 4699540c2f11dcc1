package com.drabenia.android.portalmini.data.source.remote

import android.content.Context
import app.bookmark.form.AppInfoForm
import app.entity.Mashup
import app.entity.PannEntity
import app.entity.TvEntity
import io.reactivex.Single

/**
 * The portal's feeds and push-token calls (NewsApi): the news mashup, the TV ranking and the pann
 * talk come as XML through statSource; the push token is registered and deleted as JSON through
 * portalService. Every call carries the common stat params.
 */
class PortalRemoteDataSource(
    context: Context,
    private val statSource: PortalApi,
    private val portalService: PortalApi
) : StatParamProvider(context), NewsApi {

    override fun fetchFeed(url: String, ver: String, notice: String): Single<Mashup> =
        statSource.fetchUrlData(url, buildStatParams(ver, notice)).map { it.toModel() }

    override fun fetchSettings(url: String, ver: String, notice: String): Single<TvEntity> =
        statSource.fetchUrlDaily(url, buildStatParams(ver, notice)).map { it.toDomain()!! }

    override fun fetchTheme(url: String, ver: String, notice: String): Single<PannEntity> =
        statSource.fetchUrlStatus(url, buildStatParams(ver, notice)).map { it.toResponse()!! }

    /**
     * Deletes the push token api_path from the server (NotiDeleteAsyncTask).
     */
    override fun sendEvent(api_path: String, params: String, notice: String): Single<Unit> =
        portalService.deleteCuckooToken(api_path, buildStatParams(params, notice))

    /**
     * Registers the push token and its options, given as the form's fields (NotiUpdateAsyncTask).
     */
    override fun sendReport(parameters: Map<String, String>, cpCode: String, appId: String): Single<Unit> {
        val form = AppInfoForm(
            parameters["ukey"], parameters["appName"], parameters["appVersion"], parameters["osType"],
            parameters["osVersion"], parameters["token"], parameters["appOptions"], parameters["deviceModel"]
        ).apply {
            etiquetteEnable = parameters["etiquetteEnable"].toBoolean()
            etiquetteStart = parameters["etiquetteStart"] ?: ""
            etiquetteEnd = parameters["etiquetteEnd"] ?: ""
        }
        return portalService.postCuckooToken(form, buildStatParams(cpCode, appId))
    }
}
