/*
 * Holds a publisher code and an optional service code, writes them to JSON under fixed keys and
 * renders a short text summary. createDefault fills both codes from the stored preferences at the
 * moment it is called.
 */
package com.naver.gfpsdk.internal

import androidx.annotation.VisibleForTesting
import events.JsonSerializable
import org.json.JSONObject

data class PublisherCode(
    val publisher: String,

    val service: String?
) : JsonSerializable {

    override fun toJSONObject(): JSONObject = JSONObject().apply {
        put(PublisherCodeKeys.PUBLISHER_KEY, publisher)
        // A null service removes the key from the JSON object.
        put(PublisherCodeKeys.SERVICE_KEY, service)
    }

    override fun toString(): String {
        return buildString {
            append("Publisher Code: $publisher").append('\n')
            // A null or empty service code is left out, and trim drops the final newline, so a
            // publisher alone gives one line.
            service?.takeIf { it.isNotEmpty() }?.let {
                append("Service Code: $it").append('\n')
            }
        }.trim()
    }

    companion object {
        fun createDefault(): PublisherCode {
            return PublisherCode(
                publisher = GfpPreferences.publisherCd.value,
                service = GfpPreferences.serviceCd.value
            )
        }
    }

    @VisibleForTesting
    internal object PublisherCodeKeys {
        const val PUBLISHER_KEY = "publisher"
        const val SERVICE_KEY = "service"
    }
}
