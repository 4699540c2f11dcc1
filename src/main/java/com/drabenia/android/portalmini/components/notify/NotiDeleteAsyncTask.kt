/*
 * Sends a push-key request tied to a notification deletion and reports the outcome through
 * ResultCallback. The constructors record the key, the callback, and either a delete-all flag or a
 * notification id. execute uses the given key or, when it is empty, waits for NotiManager to
 * deliver one. The request runs on the io scheduler, and the callback receives SUCCESS or FAIL on
 * the main thread.
 */
package com.drabenia.android.portalmini.components.notify

import android.content.Context
import com.drabenia.android.portalmini.common.utils.isEmpty
import com.drabenia.android.portalmini.domain.usecase.PushUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NotiDeleteAsyncTask() : KoinComponent {

    // ===== Injected Dependencies ===== //
    private val notificationUseCase: PushUseCase by inject()
    private val disposables = CompositeDisposable()

    @JvmName("notificationUseCase")
    private fun getNotificationUseCase() = notificationUseCase


    // ===== Internal Fields ===== //
    private lateinit var context: Context
    private var notiKey: String? = null
    private var callback: ResultCallback? = null
    /**
     * False unless the Boolean constructor sets it. It is reported only on success; errors always
     * report false.
     */
    private var deleteAll = false
    /**
     * -1 when no constructor supplied an id; passed back unchanged in every callback.
     */
    private var notiId: Long = -1

    /* ==========================================================
     * Constructors
     * ========================================================== */

    constructor(context: Context, notiKey: String?, callback: ResultCallback?) : this() {
        this.context = context
        this.callback = callback
        this.notiKey = notiKey
        deleteAll = false
    }

    constructor(context: Context, notiKey: String?, callback: ResultCallback?, deleteAll: Boolean) : this() {
        this.context = context
        this.callback = callback
        this.notiKey = notiKey
        this.deleteAll = deleteAll
    }

    constructor(context: Context, notiKey: String?, callback: ResultCallback?, notiId: Long) : this() {
        this.context = context
        this.callback = callback
        this.notiKey = notiKey
        this.notiId = notiId
    }

    /* ==========================================================
     * Public Functions
     * ========================================================== */

    /** 알림 삭제 실행 */
    fun execute() {
        // What counts as empty is decided by the project's isEmpty helper. An empty key defers the
        // request until NotiManager reports its loaded key.
        if (isEmpty(notiKey)) {
            /* Wait for callback from NotiManager */
            NotiManager.onNotiKeyLoaded { regId ->
                startDelete(regId)
            }
        } else {
            startDelete(notiKey)
        }
    }

    /**
     * Alias that simply delegates to execute.
     */
    fun run() {
        execute()
    }

    /* ==========================================================
     * Internal Logic
     * ========================================================== */

    private fun startDelete(notiKey: String?) {
        // A null key starts no request, so the callback is never invoked.
        if (notiKey != null) {
            // The key is sent through the push use case's registerToken. Success of the returned
            // Single is treated as a successful delete.
            val call: Single<Unit> = getNotificationUseCase().registerToken(notiKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

            disposables.add(call.subscribe(
                { onDeleteSuccess() },
                { e -> onDeleteError(e) }
            ))
        }
    }

    private fun onDeleteSuccess() {
        callback?.onResult(RESULT_SUCCESS, deleteAll, notiId)
    }

    /**
     * Failure reports FAIL with deleteAll false but keeps notiId, then prints the stack trace.
     */
    private fun onDeleteError(e: Throwable) {
        callback?.onResult(RESULT_FAIL, false, notiId)
        e.printStackTrace()
    }

    /* ==========================================================
     * Callback Interface
     * ========================================================== */

    interface ResultCallback {
        fun onResult(result: String?, deleteAll: Boolean, notiId: Long)
    }

    /* ==========================================================
     * Constants
     * ========================================================== */

    companion object {
        const val RESULT_SUCCESS = "SUCCESS"
        const val RESULT_FAIL = "FAIL"

        /**
         * Example: " success\n" trims to "success" and matches ignoring case, so it returns true.
         * Null or "FAIL" return false.
         */
        fun isSuccess(result: String?): Boolean {
            if (result == null) return false
            val trimmed = result.trim { it <= ' ' }
            return trimmed.equals(RESULT_SUCCESS, ignoreCase = true)
        }
    }
}
