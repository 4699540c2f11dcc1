package com.naver.ads.network.raw

import java.io.Closeable
import java.nio.charset.Charset

/**
 * Represents an HTTP response.
 */
abstract class HttpResponse(

    /**
     * The request associated with the response.
     */
    open val request: HttpRequest,

    /**
     * The HTTP status code.
     */
    open val statusCode: Int,

    /**
     * The collection of headers associated with this response.
     */
    open val headers: HttpHeaders

) : Closeable {

    /**
     * Retrieve the response body as a string using the specified [charset].
     */
    fun getBodyAsString(charset: Charset = Charsets.UTF_8): String {
        // Goes through readBytes, so on a streamed response this consumes the body and can be
        // called only once.
        return String(readBytes(), charset)
    }

    /**
     * Retrieve the value of the first header that matches the specified [name].
     */
    fun getHeader(name: String): String? {
        return headers.getValue(name)
    }

    /**
     * Return [true] if the [statusCode] of the [HttpResponse] is within the successful range.
     */
    fun isSuccessful(): Boolean {
        // Redirects count as success: 200 through 399 pass, so 304 gives true and 404 false.
        return statusCode in 200..399
    }

    /**
     * Reads and returns the binary data contained in the response.
     */
    abstract fun readBytes(): ByteArray
}
