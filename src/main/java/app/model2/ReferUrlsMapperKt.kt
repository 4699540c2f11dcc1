/*
 * Copies a ReferUrlsEntity's five fields by position into a ReferUrlsInfo.
 */
package app.model2

import app.entity.ReferUrlsEntity

fun ReferUrlsEntity.toReferUrlsInfo(): ReferUrlsInfo =
        ReferUrlsInfo(crashLogUrl, endingAd, helpUrl, useCrashLog, googleAuthLoginUrl)
