/*
 * Maps GoogleUrlEntity values, singly or in lists, to GoogleUrlInfo by copying the URL.
 */
package app.model2

import app.entity.GoogleUrlEntity

fun List<GoogleUrlEntity>.toGoogleUrlInfoList(): List<GoogleUrlInfo> = map { it.toGoogleUrlInfo() }
fun GoogleUrlEntity.toGoogleUrlInfo(): GoogleUrlInfo =
    GoogleUrlInfo(this.googleAuthLoginUrl)
