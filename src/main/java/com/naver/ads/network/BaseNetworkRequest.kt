/*
 * Runs one typed HTTP call. run builds the request from the factory, awaits its properties,
 * executes it, buffers the response and hands the body text to the subclass's
 * unmarshalResponseBody. execute runs it on the calling thread, and enqueue runs it in the
 * background and reports to the callback. state goes from IDLE to RUNNING to FINISHED, or to
 * CANCELED through cancel, and any state other than IDLE makes a later run throw.
 */
package com.naver.ads.network

import com.naver.ads.deferred.CancellationToken
import com.naver.ads.deferred.CancellationTokenSource
import com.naver.ads.deferred.DeferredExecutors
import com.naver.ads.deferred.DeferredUtils
import com.naver.ads.network.raw.BufferedHttpResponse
import com.naver.ads.network.raw.HttpRequest
import com.naver.ads.network.raw.execute
import com.naver.ads.util.Preconditions
import java.util.concurrent.CancellationException

/**
 * The typed caller: builds the request from its factory, runs it and turns the body into [T]
 * with [unmarshalResponseBody].
 */
abstract class BaseNetworkRequest<T>(
    private val requestFactory: Request.Factory,
    cancellationToken: CancellationToken?,
    val tags: Map<Any, Any> = emptyMap(),
) : Caller<T> {

    /**
     * An internal source owns the token given to the factory and to the HTTP request, so cancel
     * can trigger it whether or not a caller token was supplied.
     */
    private val tokenSource = CancellationTokenSource()
    private val cancellationToken: CancellationToken = tokenSource.getToken()

    @Volatile
    final override var state: CallerState = CallerState.IDLE
        private set

    init {
        cancellationToken?.register(Runnable { cancel() })
    }

    @Throws(Exception::class)
    abstract fun unmarshalResponseBody(body: String): T?

    override fun execute(): NetworkResponse<T> = run(null)

    private fun run(callback: Caller.Callback<T>?): NetworkResponse<T> {
        Preconditions.checkNotMainThread()
        // A canceled caller throws CancellationException rather than the IllegalStateException
        // that the check below would raise.
        if (state == CallerState.CANCELED) throw CancellationException("Canceled.")
        check(state == CallerState.IDLE) { "Already executed." }
        state = CallerState.RUNNING
        try {
            val request = requestFactory.create(cancellationToken)
            val properties = DeferredUtils.await(request.rawRequestProperties)
                ?: throw NetworkException("Request properties are null.")
            val httpRequest = HttpRequest(properties, tags, cancellationToken)
            // onPreRequest is posted to the main executor and not awaited, so the request may
            // start before the callback runs.
            callback?.let { DeferredExecutors.mainExecutor().execute { it.onPreRequest(httpRequest) } }
            if (cancellationToken.isCancellationRequested()) throw CancellationException("Canceled.")
            // The whole body is read into memory, and use closes the streamed response even if
            // reading throws.
            val response = httpRequest.execute().use { BufferedHttpResponse(it.request, it.statusCode, it.headers, it.readBytes()) }
            val text = response.getBodyAsString()
            if (!response.isSuccessful()) {
                // Codes of 400 and above become ServerErrorException, and other unsuccessful codes
                // become UnexpectedResponseCodeException. Both carry the body text.
                if (response.statusCode >= 400) throw ServerErrorException(response.statusCode, text)
                throw UnexpectedResponseCodeException(response.statusCode, text)
            }
            val body = try {
                unmarshalResponseBody(text)
            } catch (e: Exception) {
                throw ResponseParseException(e)
            } ?: throw ResponseParseException(NullPointerException("Response body is null."))
            return NetworkResponse(response, body)
        } finally {
            // Only RUNNING becomes FINISHED, so a cancel during the call leaves CANCELED in place,
            // whether the call succeeds or fails.
            if (state == CallerState.RUNNING) state = CallerState.FINISHED
        }
    }

    override fun enqueue(callback: Caller.Callback<T>) {
        DeferredUtils.asyncOnBackground { run(callback) }
            .addSuccessListener { callback.onResponse(this, it) }
            .addFailureListener { callback.onFailure(this, it) }
    }

    override fun cancel() {
        // A finished call keeps FINISHED, but the token is canceled either way.
        if (state != CallerState.FINISHED) state = CallerState.CANCELED
        tokenSource.cancel()
    }
}
