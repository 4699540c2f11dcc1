/*
 * Calls StatParamBuilder.buildParams with the stored context and returns a mutable copy that
 * callers can extend.
 */
package com.drabenia.android.portalmini.data.source.remote

import android.content.Context

open class StatParamProvider(private val context: Context) {

    fun buildStatParams(skai: String?, deviceId: String): MutableMap<String, String> {
        return StatParamBuilder().buildParams(context, skai, deviceId).toMutableMap()
    }
}
