/*
 * Wraps a response whose body is still an open stream; reading the body drains and closes that
 * stream.
 */
package com.naver.ads.network.raw

import com.naver.ads.util.Preconditions
import java.io.InputStream

data class AsyncHttpResponse(

    override val request: HttpRequest,

    override val statusCode: Int,

    override val headers: HttpHeaders,

    val body: InputStream

) : HttpResponse(request, statusCode, headers) {

    override fun close() {
        body.close()
    }

    override fun readBytes(): ByteArray {
        // Reading blocks on stream I/O, so it is rejected on the main thread.
        Preconditions.checkNotMainThread()

        @Suppress("RemoveExplicitTypeArguments")
        return body.use<InputStream, ByteArray> { stream ->
            stream.readBytes()
        }
    }
}
