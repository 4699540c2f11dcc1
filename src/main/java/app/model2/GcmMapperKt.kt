/*
 * Builds a GCM from a GCMEntity by copying its three string keys in order.
 */
package app.model2

import app.entity.GCMEntity

fun GCMEntity.toGcmInfo(): GCM =
        GCM(tokenKey, versionKey, sequenceKey)
