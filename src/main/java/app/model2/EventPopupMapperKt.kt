/*
 * Copies a popup entity into EventPopupInfo by position, so reordering its String constructor
 * parameters would still compile but swap values.
 */
package app.model2

import app.entity.EventPopupEntity

fun EventPopupEntity.toEventPopupInfo(): EventPopupInfo =
        EventPopupInfo(eventName, startTime, endTime, imgUrl, imgLandscapeUrl, landingUrl,
                androidVerMin, androidVerMax, iosVerMin, iosVerMax, supportAppStatus)
