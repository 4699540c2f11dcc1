/*
 * Sends the device's push token, with app, OS and quiet-time settings, to the server through
 * PushUseCase, then reports SUCCESS or FAIL to an optional listener. One of the secondary
 * constructors must supply the context before start is called. start checks that notifications are
 * allowed, asks NotiManager for a token and builds the parameter map. The map is posted on the io
 * scheduler and the result comes back on the main thread. The forced flag and code given at
 * construction are handed back unchanged with each result.
 */
package com.drabenia.android.portalmini.components.notify

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.drabenia.android.portalmini.common.utils.AppUtils
import com.drabenia.android.portalmini.domain.usecase.NotificationUseCase
import com.drabenia.android.portalmini.domain.usecase.PushUseCase
import com.drabenia.android.portalmini.domain.usecase.ServiceSettingsUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.net.URLEncoder
import java.util.HashMap
import oauth.signpost.OAuth
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The primary constructor leaves the lateinit context unset, so start on such an instance throws
 * UninitializedPropertyAccessException.
 */
class NotiUpdateAsyncTask() : KoinComponent {

    /**
     * Holds the subscription made in sendUpdate.
     */
    private val disposables = CompositeDisposable()
    private val updateUseCase: PushUseCase by inject()
    private val settingsUseCase: NotificationUseCase by inject()
    private val userKeyUseCase: ServiceSettingsUseCase by inject()
    private lateinit var context: Context
    private var listener: Listener? = null
    private var forceUpdate: Boolean = false
    /**
     * Stays -1 unless the code constructor is used, and is passed back to the listener as is.
     */
    private var notiCode: Long = -1
    /**
     * Values above zero select the option text from settingsUseCase; zero or less sends
     * DEFAULT_APP_OPTIONS.
     */
    private var appOptionCode: Long = 0

    constructor(context: Context, listener: Listener?, optionCode: Long) : this() {
        this.context = context
        this.listener = listener
        this.appOptionCode = optionCode
        this.forceUpdate = false
    }

    constructor(context: Context, listener: Listener?, optionCode: Long, force: Boolean) : this() {
        this.context = context
        this.listener = listener
        this.appOptionCode = optionCode
        this.forceUpdate = force
    }

    /**
     * This overload leaves forceUpdate false.
     */
    constructor(context: Context, listener: Listener?, optionCode: Long, code: Long) : this() {
        this.context = context
        this.listener = listener
        this.appOptionCode = optionCode
        this.notiCode = code
    }

    private fun fetchTokenAndUpdate() {
        NotiManager.getToken { token ->
            sendUpdate(token)
        }
    }

    private fun sendUpdate(token: String?) {
        // A null token ends the flow quietly: no request is made and the listener is never called.
        if (token == null) return

        val appOptions = if (appOptionCode > 0) {
            settingsUseCase.getNoticeTitle(appOptionCode)
        } else DEFAULT_APP_OPTIONS

        // If encoding fails, an empty device model is sent rather than aborting the update.
        val modelName = try {
            URLEncoder.encode(Build.MODEL, "UTF-8")
        } catch (e: Exception) {
            ""
        }

        val map = HashMap<String, String>().apply {
            put("ukey", userKeyUseCase.getDeviceId())
            put("appName", "NATEMAIN")
            put("appVersion", AppUtils.getAppVersionName())
            put("osType", "1")
            put("osVersion", OAuth.percentEncode(AppUtils.getOsVersion()))
            put("token", token)
            put("appOptions", appOptions)
            put("deviceModel", modelName)
            // True only when the system allows this app's notifications and settingsUseCase
            // reports a time range set.
            put("etiquetteEnable",
                (NotificationManagerCompat.from(context).areNotificationsEnabled() && settingsUseCase.isTimeSet).toString())
            put("etiquetteStart", settingsUseCase.getStartTimeFormatted())
            put("etiquetteEnd", settingsUseCase.getEndTimeFormatted())
        }

        val observable = updateUseCase.postSettings(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        disposables.add(observable.subscribe({ onUpdateSuccess() }, { onUpdateError(it) }))
    }

    /**
     * Without a listener, success does not store the time either.
     */
    private fun onUpdateSuccess() {
        if (listener != null) {
            saveLastUpdateTime()
            listener?.onUpdateResult(RESULT_SUCCESS, forceUpdate, notiCode)
        }
    }

    private fun onUpdateError(throwable: Throwable) {
        if (listener != null) {
            listener?.onUpdateResult(RESULT_FAIL, forceUpdate, notiCode)
        }
        // The trace is printed whether or not a listener is set.
        throwable.printStackTrace()
    }

    private fun saveLastUpdateTime() {
        val now = System.currentTimeMillis()
        settingsUseCase.setChannelId("$now")
    }

    /**
     * When notifications are blocked for the app, nothing is sent and the listener never hears
     * back.
     */
    fun start() {
        val manager = NotificationManagerCompat.from(context)
        if (manager.areNotificationsEnabled()) {
            fetchTokenAndUpdate()
        }
    }

    interface Listener {
        fun onUpdateResult(result: String?, forced: Boolean, code: Long)
    }

    companion object {
        const val RESULT_SUCCESS = "SUCCESS"
        const val RESULT_FAIL = "FAIL"
        const val DEFAULT_APP_OPTIONS = "0"

        /**
         * Strips characters at or below space from both ends, then compares ignoring case; for
         * example " success\n" gives true and null gives false.
         */
        fun isSuccessString(result: String?): Boolean {
            return result?.trim { it <= ' ' }.equals(RESULT_SUCCESS, ignoreCase = true)
        }
    }
}
