package com.naver.ads.network.raw

/** Gets the outcome of an HTTP request run in the background; called on the main thread. */
interface ResponseCallback {
    fun onResponse(request: HttpRequest, response: HttpResponse)

    fun onFailure(request: HttpRequest, exception: Exception)
}
