package com.naver.ads.network.raw

import com.naver.ads.deferred.CancellationToken
import com.naver.ads.deferred.DeferredNodeItem

/**
 * Represents an HTTP request.
 */
class HttpRequest @JvmOverloads constructor(

    /**
     * The [HttpRequestProperties] for this [HttpRequest] instance.
     */
    val properties: HttpRequestProperties,

    /**
     * The associated [tags] for this [HttpRequest] instance.
     */
    val tags: Map<Any, Any> = emptyMap(),

    override val job: CancellationToken? = null

) : DeferredNodeItem(job)
