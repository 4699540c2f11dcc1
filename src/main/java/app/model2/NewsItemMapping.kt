/*
 * Turns a Mashup into a News by copying each Mashup property into the matching mashup-prefixed
 * field.
 */
package app.model2

import app.entity.Mashup

// Mashup을 News로 변환한다. 필드를 순서대로 1:1 복사.
fun Mashup.toNewsItem(): News {
    // Named arguments bind by name, so field order here is free.
    return News(
        mashupCode = code,
        mashupMessage = message,
        mashupVersion = version,
        mashupType = type,
        mashupDate = date,
        mashupTitle = title,
        mashupSetEntity = setEntity,
        mashupUri = uri,
        mashupElapsed = elapsed,
        mashupCache = cache
    )
}
