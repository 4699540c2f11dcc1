package com.naver.ads.network

import com.naver.ads.network.raw.HttpRequest

/** A typed HTTP call that runs once, in the background or on the calling worker thread. */
interface Caller<T> {
    val state: CallerState

    fun execute(): NetworkResponse<T>

    fun enqueue(callback: Callback<T>)

    fun cancel()

    /** Told of the call's progress on the main thread. */
    interface Callback<T> {
        fun onPreRequest(rawRequest: HttpRequest) {}

        fun onResponse(caller: Caller<T>, response: NetworkResponse<T>)

        fun onFailure(caller: Caller<T>, exception: Exception)
    }
}

enum class CallerState {
    IDLE,
    RUNNING,
    FINISHED,
    CANCELED,
}
