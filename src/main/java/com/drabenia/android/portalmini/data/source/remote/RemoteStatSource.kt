/*
 * Fetches service info for a URL. It builds a query map of OS version, app version and device id,
 * merges in the stat parameters from StatParamBuilder, calls the API, and maps the returned
 * ServiceInfoDto to a ServiceInfoEntity.
 */
package com.drabenia.android.portalmini.data.source.remote

import android.content.Context
import android.os.Build
import app.entity.NotificationEntity
import app.entity.ServiceInfoEntity
import app.portal.dto.ServiceInfoDto
import com.drabenia.android.portalmini.common.utils.AppUtils
import io.reactivex.Single

class RemoteStatSource(
    val context: Context,
    private val api: PortalApi,
): ArticleApi {

    override fun fetchArticles(
        url: String,
        skai: String,
        deviceId: String,
        pushServiceYn: Boolean,
        personalplayYn: Boolean,
        notification: NotificationEntity,
        serviceMailDetail: Int,
        blockYn: Boolean,
    ): Single<ServiceInfoEntity> {
        val systemVersion = Build.VERSION.RELEASE
        val packageName = context.packageName
        // Missing package info gives an empty app_ver rather than failing.
        val versionName = AppUtils.getPackageInfo(packageName, 0)?.versionName ?: ""
        val params = HashMap<String, String>().apply {
            put("os_ver", systemVersion)
            put("app_ver", versionName)
            put("did", deviceId)
        }

        val builder = StatParamBuilder()
        // buildParams adds ndrbn, d, os, ndruk and st_param, none of which overwrites the three
        // keys above. The payload is null for URLs other than the two stat endpoints, which leaves
        // that st_param field empty.
        params.putAll(
            builder.buildParams(
                context = context,
                skai = skai,
                deviceId = deviceId,
                statPayload = builder.buildNotiPayload(
                    url, pushServiceYn, personalplayYn, notification, serviceMailDetail, blockYn
                )
            )
        )

        val observe = api.fetchUrlStatistics(url, params)
        return observe.map { it.extractResponse() }
    }

    private fun ServiceInfoDto.extractResponse(): ServiceInfoEntity = toServiceInfo()

}
