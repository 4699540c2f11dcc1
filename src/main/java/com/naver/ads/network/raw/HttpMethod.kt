/*
 * HTTP verbs a request can use; HttpRequestProperties.Builder defaults to GET.
 */
package com.naver.ads.network.raw

enum class HttpMethod {
    GET,
    POST,
    PUT,
    DELETE,
    HEAD,
}
