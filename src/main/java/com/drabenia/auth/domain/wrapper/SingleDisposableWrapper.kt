/*
 * Runs a Single on the io scheduler, delivers its outcome on the Android main thread and routes it
 * to caller callbacks. execute first stores onSuccess and onError in the lateinit fields, then
 * subscribes. Failures pass through interceptError, which picks a message, converts it to an int
 * code with ResponseAuthConverter and then calls onError. The callbacks live in shared fields, so
 * a second execute on the same instance replaces them for any subscription still pending.
 */
package com.drabenia.auth.domain.wrapper

import com.drabenia.auth.external.reference.code.ResponseAuthConverter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import java.net.UnknownHostException

class SingleDisposableWrapper<T> : DisposableWrapper() {

    private lateinit var error: (Throwable, Int) -> Unit
    private lateinit var success: (T) -> Unit
    private val interceptSuccess: (T) -> Unit = {
        success(it)
    }

    // Turns a failure into a user-facing message and result code before handing it to the caller
    private val interceptError: (Throwable) -> Unit = {
        var errorMessage = "죄송합니다.\n일시적으로 서비스 이용이 불가능합니다.\n잠시 후 다시 이용해 주세요."
        if (it is HttpException) {
            // For HTTP errors the server's error body text becomes the message, and the default
            // stays when there is no body. If reading fails, including a null response hitting !!,
            // the exception's own HTTP message is used.
            errorMessage = try {
                it.response()!!.errorBody()?.source()?.readUtf8() ?: errorMessage
            } catch (e: Exception) {
                it.message()
            }
        } else if (it is UnknownHostException) {
            // A failed host lookup gets the connection-check message instead of the default.
            errorMessage = "서비스 연결이 원활하지 않습니다.\n연결 상태를 확인 후 다시 시도해 주세요."
        }

        val errorCode = ResponseAuthConverter().convertMessageToCode(9002, errorMessage)
        error(it, errorCode)
    }

    fun execute(
        onSuccess: (T) -> Unit,
        onError: (Throwable, Int) -> Unit,
        onFinished: () -> Unit = {},
        build: () -> Single<T>
    ): Disposable {
        // Both fields must be set before subscribing, since the intercept lambdas call them and
        // would throw if they were still uninitialized.
        success = onSuccess
        error = onError
        return build()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { onFinished() }
            .subscribe({ interceptSuccess(it) }, { interceptError(it) })
    }

    /**
     * A call with only onSuccess, onError and the build lambda resolves here, because Kotlin
     * prefers the overload that needs no default argument. This one has no finish callback.
     */
    fun execute(
        onSuccess: (T) -> Unit,
        onError: (Throwable, Int) -> Unit,
        build: () -> Single<T>
    ): Disposable {
        success = onSuccess
        error = onError
        return build()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ interceptSuccess(it) }, { interceptError(it) })
    }
}
