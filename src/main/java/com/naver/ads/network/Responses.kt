package com.naver.ads.network

import com.naver.ads.network.raw.HttpResponse

/** Holds the raw HTTP response of a finished call. */
open class HttpResponseHolder(val rawResponse: HttpResponse)

/** A finished call: the raw response and its parsed body. */
class NetworkResponse<T>(rawResponse: HttpResponse, val body: T) : HttpResponseHolder(rawResponse)

/** A response body kept as plain text. */
data class DefaultResponse(val body: String)

/** The call could not reach the server or read its answer. */
open class NetworkException(message: String?, cause: Throwable? = null) : Exception(message, cause)

/** The server answered with a status code outside 2xx/3xx. */
open class UnexpectedResponseCodeException(val statusCode: Int, val body: String?) :
    NetworkException("Unexpected response code: $statusCode")

/** The server answered with an error status (5xx or 4xx). */
class ServerErrorException(statusCode: Int, body: String?) : UnexpectedResponseCodeException(statusCode, body)

/** The response body could not be parsed. */
class ResponseParseException(cause: Throwable) : NetworkException("Failed to parse the response body. ${cause.message}", cause)
