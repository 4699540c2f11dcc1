/*
 * Builds the query parameters for stat requests. buildParams fills a map with package, platform,
 * OS and device entries plus st_param, a pipe-separated string made from device and locale fields
 * and an optional notification payload. buildNotiPayload makes that payload as colon-separated
 * flags for two endpoints only. buildCpUrlMap builds a separate click-tracking value. The class
 * holds no state, so a new instance per call behaves the same as a shared one.
 */
package com.drabenia.android.portalmini.data.source.remote

import android.content.Context
import android.os.Build
import android.text.TextUtils
import app.entity.NotificationEntity
import com.drabenia.android.portalmini.ResourceIds
import com.drabenia.android.portalmini.common.utils.AppUtils
import com.drabenia.android.portalmini.common.utils.Logger
import com.drabenia.android.portalmini.components.crash.CrashController
import java.util.Locale

class StatParamBuilder {

    companion object {
        private const val pageId = "nac1"
        private const val appName = "nate_app"
        private const val platformName = "android"
        const val cpUrlKey = "cp_url"
    }

    private fun getPackageId(context: Context): String {
        return AppUtils.getAppVersionName()
    }

    /**
     * Returns the field at idx after splitting on pipes, or an empty string when splits[idx]
     * throws; for "a|b", idx 2 gives "".
     */
    private fun extractParam(notiParmas: String, idx: Int): String {
        return try {
            Logger.verboseText("NOTI", "notiParmas : $notiParmas")
            val splits = notiParmas.split("|")
            Logger.verboseText("NOTI", "noti param : $idx ${splits[idx]}")
            splits[idx]
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Field order is fixed: version tag, payload, country, language, OS version, skai, blank,
     * rson, rdst, then brand, model, resolution and trailing blanks. A null payload, rson or rdst
     * leaves its slot empty but keeps the separator, so later positions never shift. A null skai
     * is appended by StringBuffer as the text "null".
     */
    private fun buildStatParamString(
        context: Context,
        skai: String?,
        rson: String?,
        rdst: String?,
        statPayload: String?
    ): String {
        val sb = StringBuffer()
        sb.append("v5").append("|")
        statPayload?.let {sb.append(it)}
        sb.append("|").append(context.resources.configuration.locale.country)
        sb.append("|").append(context.resources.configuration.locale.language)
        sb.append("|").append(AppUtils.getOsVersion())
        sb.append("|").append(skai)
        sb.append("|").append("")
        sb.append("|").apply { rson?.let { append(it) } }
        sb.append("|").apply { rdst?.let { append(it) } } // rson|rdst
        sb.append("|")
        sb.append("").append("|")
        sb.append(Build.BRAND.uppercase(Locale.ROOT)).append("|")
        sb.append(Build.MODEL.uppercase(Locale.ROOT)).append("|")
        sb.append(AppUtils.getScreenResolution()).append("|")
        sb.append("").append("|")
        sb.append("").append("|")
        sb.append("").append("|")
        sb.append("").append("|")
        sb.append("").append("|")
        sb.append("").append("|")
        sb.append("").append("|")
        sb.append("")
        return sb.toString()
    }

    private fun buildCpUrl(
        context: Context,
        cpIdx: String,
        skai: String,
        did: String,
        snid: String?
    ): String {
        val sb = StringBuffer()

        // The tracking target sits between [ and ], and ndru3 is added only when snid is
        // non-empty. t carries the current epoch milliseconds, so each call gives a different
        // string.
        sb.append("?$cpUrlKey=[click_ndr.drabenia.com/??")
        sb.append("ndrpageid=").append(pageId)
        sb.append("&ndrregionid=").append(cpIdx)
        if (!TextUtils.isEmpty(snid)) {
            sb.append("&ndru3=").append(snid)
        }
        sb.append("&rgnparam3=").append(appName)
        sb.append("&rgnparam4=").append(skai)
        sb.append("&rgnparam5=").append(did)
        sb.append("]&t=")
        sb.append(System.currentTimeMillis().toString())
        return sb.toString()
    }

    fun buildNotiPayload(
        url: String,
        personalplayYn: Boolean,
        pushServiceYn: Boolean,
        notification: NotificationEntity,
        serviceMailDetail: Int,
        blockYn: Boolean,
    ): String? {
        // Any other URL gets null, which buildStatParamString turns into an empty payload field.
        if (!url.contains("/OApi/RestApiSSL/PS/800010/post_common_stat/v1") &&
            !url.contains("/OApi/RestApiSSL/MO/400010/nateService5/v1?platform=android")) {
            return null
        }

        // Each flag after the first is appended with a leading colon. A bare colon adds a blank
        // field that keeps the positions of later flags fixed.
        var str = if (notification.osNotificationsEnabled) "1" else "0"
        str += ":1"
        str += ":1"
        str += if (pushServiceYn) ":1" else ":0"

        str += ":1"
        str += if (CrashController.isCrashEnabled()) ":1" else ":0"

        str += ":"
        str += ":"

        str += if (notification.serviceNewsAlarm) ":1" else ":0"
        str += if (notification.serviceNewsFlashAlarm) ":1" else ":0"
        // Flags combined with personalplayYn report 0 whenever it is false, whatever the
        // notification setting is.
        str += if (personalplayYn && notification.serviceNewsReplyAlarm) ":1" else ":0"
        str += if (notification.contentRecommendPannAlarm) ":1" else ":0"
        str += if (personalplayYn && notification.servicePannTodaysTalkAlarm) ":1" else ":0"
        str += if (personalplayYn && notification.servicePannBestReplyAlarm) ":1" else ":0"
        str += if (personalplayYn && notification.servicePannMycommentsAlarm) ":1" else ":0"
        str += if (personalplayYn && notification.servicePannReplyAlarm) ":1" else ":0"
        str += if (notification.contentRecommendNateTvAlarm) ":1" else ":0"
        str += if (personalplayYn && notification.serviceNateTvReplyAlarm) ":1" else ":0"
        str += if (notification.contentRecommendFortuneAlarm) ":1" else ":0"

        // Mail takes three values: 0 when off or when personalplayYn is false, 1 when receiving
        // all, and 2 otherwise.
        str += if (personalplayYn && notification.serviceMailAlarm) {
            if (notification.serviceMailRecvAll) ":1" else ":2"
        } else ":0"

        str += if (notification.serviceNotice) ":1" else ":0"

        // On API 28 and below this field is always 1. Above that, serviceMailDetail 2 gives 0, 1
        // gives 1, and 0 or any other value gives 2.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            str += ":1"
        } else {
            when (serviceMailDetail) {
                2 -> str += ":0"
                1 -> str += ":1"
                0 -> str += ":2"
                else -> str += ":2"
            }
        }

        str += if (notification.eventNoticeAlarm) ":1" else ":0"
        str += if (notification.contentRecommendToonNBookAlarm) ":1" else ":0"
        str += if (blockYn) ":1" else ":0"

        str += ":"
        str += ":"
        str += ":"
        str += ":"
        str += ":"
        str += ":"
        str += ":"
        str += ":"
        str += ":"
        str += if (personalplayYn && notification.serviceTodayFortuneAlarm) ":1" else ":0"
        str += ":"

        return str
    }

    fun buildCpUrlMap(context: Context, regionId: String, skai: String, deviceId: String, snid: String? = null): Map<String, String> {
        return linkedMapOf<String, String>().apply {
            put(cpUrlKey, buildCpUrl(context, regionId, skai, deviceId, snid))
        }
    }

    fun buildParams(
        context: Context,
        skai: String?,
        deviceId: String,
        params: MutableMap<String, String>? = null,
        rson: String? = null,
        rdst: String? = null,
        notiParams: String? = null,
        statPayload: String? = null,
    ): Map<String, String> {
        // A passed map is filled in place and returned as the same object, with same-named keys
        // overwritten; otherwise a new insertion-ordered map is used.
        val souce = params ?: linkedMapOf()

        souce.apply {
            put("ndrbn", getPackageId(context) + "." + context.resources.getString(ResourceIds.StyleIds.APP_NAME_RES))
            put("d", platformName)

            put("os", AppUtils.getOsVersion())
            put("ndruk", deviceId)
            put("st_param", buildStatParamString(context, skai, rson, rdst, statPayload))
            // reg_id, key_seq and app_version are added only when notiParams is given, each from
            // its pipe position; a missing position becomes an empty string.
            notiParams?.let {
                put("reg_id", extractParam(it, 0))
                put("key_seq", extractParam(it, 1))
                put("app_version", extractParam(it, 2))
            }
        }
        return souce
    }
}
