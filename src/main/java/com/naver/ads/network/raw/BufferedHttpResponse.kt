/*
 * Holds a response whose body is already in memory, built from an AsyncHttpResponse by draining
 * its stream, so the body can be read repeatedly and close has nothing to release.
 */
package com.naver.ads.network.raw

data class BufferedHttpResponse internal constructor(

    override val request: HttpRequest,

    override val statusCode: Int,

    override val headers: HttpHeaders,

    val body: ByteArray

) : HttpResponse(request, statusCode, headers) {

    /**
     * Blocks until the whole stream is read, and the source's readBytes closes that stream and
     * refuses the main thread.
     */
    constructor(response: AsyncHttpResponse) : this(
        request = response.request,
        statusCode = response.statusCode,
        headers = response.headers,
        body = response.readBytes()
    )

    override fun close() {
        // Does nothing
    }

    override fun readBytes(): ByteArray {
        return body
    }

    /**
     * Compares the body by content, because arrays in a data class otherwise compare by identity;
     * hashCode matches this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BufferedHttpResponse

        if (request != other.request) return false
        if (statusCode != other.statusCode) return false
        if (headers != other.headers) return false
        if (!body.contentEquals(other.body)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = request.hashCode()
        result = 31 * result + statusCode
        result = 31 * result + headers.hashCode()
        result = 31 * result + body.contentHashCode()
        return result
    }
}
