/*
 * Sends widget and notification statistics. Each method builds stat parameters from context, skai
 * and device id and sends them to a fixed path, either through PortalApi as a form post or URL
 * fetch, or as a click beacon through ClickStatApi. All methods return Single<Unit>, so callers
 * learn only success or failure. Which report is sent is set by the path in each method body
 * rather than by the method name.
 */
package com.drabenia.android.portalmini.data.source.remote

import android.content.Context
import app.entity.NotificationEntity
import io.reactivex.Single

class WidgetApiImpl(
    private val nateApi: PortalApi,
    private val statApi: ClickStatApi
) : WidgetApi {

    /**
     * A logType of 1 selects the polling stats report and 2 the push stats report; any other value
     * yields an empty path.
     */
    private fun pathFor(logType: Int) = when (logType) {
        1 -> "/OApi/RestApiSSL/MO/400010/nateMashup/v1?ref=android,430,/stats/pollingStatsReport"
        2 -> "/OApi/RestApiSSL/MO/400010/nateMashup/v1?ref=android,430,/stats/pushStatsReport"
        else -> ""
    }

    override fun loadWidgetInfo(
        context: Context, skai: String, deviceId: String,
        logType: Int, pCode: String?, pSize: String?, pCmd: String?
    ): Single<Unit> {
        val path = pathFor(logType)
        // The optional pCode, pSize and pCmd go to the common builder as rson, rdst and notiParams, so they can be null
        // here.
        val params = StatParamBuilder().buildParams(
            context, skai, deviceId,
            rson = pCode, rdst = pSize, notiParams = pCmd
        )
        return nateApi.postFormData(path, params)
    }

    override fun registerWidget(context: Context, skai: String, deviceId: String): Single<Unit> =
        nateApi.postFormData(
            "/OApi/RestApiSSL/MO/400010/nateMashup/v1?ref=android,430,/stats/mainBackStats",
            StatParamBuilder().buildParams(context, skai, deviceId)
        )

    override fun loadWidgetData(
        context: Context, skai: String, deviceId: String,
        isLock: Boolean, isReal: Boolean,
        notification: NotificationEntity, notiId: Int, isNotiRead: Boolean
    ): Single<Unit> {
        // One builder is shared so that the notification payload, built for this same path, is
        // passed into the parameters as statPayload.
        val builder = StatParamBuilder()
        val path = "/OApi/RestApiSSL/PS/800010/post_common_stat/v1"
        val payload = builder.buildNotiPayload(path, isLock, isReal, notification, notiId, isNotiRead)
        val params = builder.buildParams(
            context, skai, deviceId,
            statPayload = payload
        )
        return nateApi.postFormData(path, params)
    }

    /**
     * Unlike the form posts, this method uses fetchUrl for the app-updated stat path.
     */
    override fun removeWidget(context: Context, skai: String, deviceId: String): Single<Unit> =
        nateApi.fetchUrl(
            "/OApi/RestApiSSL/MO/400010/app_updated_stat/v1",
            StatParamBuilder().buildParams(context, skai, deviceId)
        )

    override fun updateWidget(
        context: Context, regionId: String, skai: String, deviceId: String
    ): Single<Unit> {
        // Only the cp_url entry of the built map is used, and its value is appended to the click
        // path as it stands.
        val params = StatParamBuilder().buildCpUrlMap(context, regionId, skai, deviceId)
        return statApi.trackClick("/stat/statclick.tiff${params["cp_url"]}")
    }

    override fun fetchWidgetUrl(
        context: Context, regionId: String,
        pid: String?, skai: String, deviceId: String
    ): Single<Unit> {
        // Works like updateWidget, but pid is also passed to the cp_url builder.
        val params = StatParamBuilder().buildCpUrlMap(context, regionId, skai, deviceId, pid)
        return statApi.trackClick("/stat/statclick.tiff${params["cp_url"]}")
    }

    override fun fetchWidgetStatus(context: Context, skai: String, deviceId: String): Single<Unit> =
        nateApi.postFormData(
            "/OApi/RestApiSSL/MO/400010/nateMashup/v1?ref=android,430,/stats/pushStats",
            StatParamBuilder().buildParams(context, skai, deviceId)
        )

    override fun fetchWidgetTheme(context: Context, skai: String, deviceId: String): Single<Unit> =
        nateApi.fetchUrl(
            "/OApi/RestApiSSL/MO/400010/app_downloaded_stat/v1",
            StatParamBuilder().buildParams(context, skai, deviceId)
        )
}
