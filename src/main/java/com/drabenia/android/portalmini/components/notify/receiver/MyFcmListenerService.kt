/*
 * Receives FCM data messages and turns them into local notifications after several filters.
 * onMessageReceived asks NotiManager for a registration token, and once the callback supplies one,
 * dispatchMessage passes the data map to handleMessageData. That method saves the token and drops
 * bulk ids that match the saved sequence key. It skips everything while isInTimeRange is true,
 * then builds a NotificationInfo and shows it only if its bitMask passes isPending and shares a
 * bit with the getUnreadCount value. A token refresh and any exception in that path both end by
 * re-registering through NotificationDataManager with the current getUnreadCount value.
 */
package com.drabenia.android.portalmini.components.notify.receiver

import android.content.Context
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.common.utils.AppUtils
import com.drabenia.android.portalmini.common.utils.Logger
import com.drabenia.android.portalmini.common.utils.isEmpty
import com.drabenia.android.portalmini.common.utils.isNotEmpty
import com.drabenia.android.portalmini.components.notify.NotiManager
import com.drabenia.android.portalmini.components.notify.NotificationDataManager
import com.drabenia.android.portalmini.domain.usecase.NotificationUseCase
import com.drabenia.android.portalmini.domain.usecase.PushUseCase
import com.drabenia.auth.external.util.AuthUserUtil
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.model2.NotificationInfo

class MyFcmListenerService: FirebaseMessagingService(),KoinComponent {
    /**
     * Koin injection is lazy, so the use case is resolved on first access rather than when the
     * service is created.
     */
    private val subcodeUseCaseLazy=inject<NotificationUseCase>()
    private val subcodeUseCase by subcodeUseCaseLazy
    private val prefsUseCaseLazy=inject<PushUseCase>()
    private val prefsUseCase by prefsUseCaseLazy

    companion object {
        const val TAG = "MyFcmListenerService"
        const val BODY_KEY = "body"
        const val SEND_KEY_KEY = "send_key"
        const val APP_OPTIONS_KEY = "app_options"
        const val BULK_ID_KEY = "bulk_id"
        const val SEGMENT_KEY = "segment"
        const val TITLE_KEY = "title"
        const val MULTI_LINE_KEY = "multi_line"
        const val URL_KEY = "url"
        const val IMAGE_KEY = "image"
        const val ICON_IMAGE_KEY = "icon_image"
        const val STAT_CODE_KEY = "stat_code"
        const val BODY_ML_KEY = "body_ml"
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger.verboseText(TAG, "From: " + remoteMessage.from)

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Logger.verboseText(TAG, "Message data payload: " + remoteMessage.data)
            val service=this@MyFcmListenerService
            NotiManager.fetchToken { dispatchMessage(service, remoteMessage,it)  }
        }

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            Logger.verboseText(TAG, "Message Notification Body: " + it.body)
        }
    }

    private fun dispatchMessage(
        service: MyFcmListenerService,
        message: RemoteMessage,
        registrationId: String?
    ) {
        // A null token drops the message entirely: nothing is stored or shown.
        registrationId?:return
        val data = message.data
        service.handleMessageData(service, data, registrationId)
    }

    /**
     * Called when the FCM registration token is refreshed.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger.verboseText(TAG, "Refreshed token: $token")

        updateToken(token)
    }

    /**
     * Stores the new token on the AuthUserUtil instance, then re-registers with null and the
     * current getUnreadCount value, the same call the error path of handleMessageData makes.
     */
    private fun updateToken(token: String) {
        AuthUserUtil.getInstance(this).apply {
            cuckooToken = token
        }

        val newSubcode = subcodeUseCase.getUnreadCount()
        NotificationDataManager.register(this@MyFcmListenerService, null, newSubcode, false)
    }

    /**
     * Handle message Map data.
     *
     * @param messageData received message data.
     */
    fun handleMessageData(context: Context, messageData: Map<*, *>, registrationId: String) {
        try {
            // Missing keys default to "", but a present value that is not a String throws
            // ClassCastException, which the catch at the end handles by re-registering.
            var body = messageData[BODY_KEY] as String? ?: ""
            val sendKeyKey = messageData[SEND_KEY_KEY] as String? ?: ""
            val appOptionsKey = messageData[APP_OPTIONS_KEY] as String? ?: ""
            val bulkIdKey = messageData[BULK_ID_KEY] as String? ?: ""
            val segmentKey = messageData[SEGMENT_KEY] as String? ?: ""
            val title = messageData[TITLE_KEY] as String? ?: ""
            val multiLineKey = messageData[MULTI_LINE_KEY] as String? ?: ""
            val urlKey = messageData[URL_KEY] as String? ?: ""
            val imageKey = messageData[IMAGE_KEY] as String? ?: ""
            val iconImageKey = messageData[ICON_IMAGE_KEY] as String? ?: ""
            var bodyMlKey = ""
            messageData[BODY_ML_KEY]?.let {
                bodyMlKey = it as String
            }

            Logger.verboseText(TAG, "onMessage body : " + body)
            Logger.verboseText(TAG, "onMessage send_key : " + sendKeyKey)
            Logger.verboseText(TAG, "onMessage app_options: " + appOptionsKey)
            Logger.verboseText(TAG, "onMessage bulk_id : " + bulkIdKey)
            Logger.verboseText(TAG, "onMessage segment : " + segmentKey)
            Logger.verboseText(TAG, "onMessage title : " + title)
            Logger.verboseText(TAG, "onMessage multi_line : " + multiLineKey)
            Logger.verboseText(TAG, "onMessage url : " + urlKey)
            Logger.verboseText(TAG, "onMessage image : " + imageKey)
            Logger.verboseText(TAG, "onMessage icon_image : " + iconImageKey)

            if (isNotEmpty(registrationId)) {
                prefsUseCase.saveToken(registrationId)
            }

            // Duplicate guard, compared by prefix and ignoring case: a saved key "AB12" with
            // bulk_id "ab1" counts as already handled and the message is dropped.
            if (isNotEmpty(bulkIdKey)) {
                val savedSeqKey = prefsUseCase.sequenceKey
                Logger.verboseText(TAG, "SequenceKey: " + bulkIdKey + " savedSeqKey: " + savedSeqKey)

                if (isNotEmpty(savedSeqKey) &&
                    savedSeqKey.startsWith(bulkIdKey, true)) {
                    Logger.verboseText(TAG, "keySeq already exist!! return! ")
                    return
                }
            }

            // While isInTimeRange is true, nothing is shown and the bulk id is not saved, so a
            // later message with the same bulk id can still pass the duplicate guard.
            if (!subcodeUseCase.isInTimeRange) {

                var notiInfo = NotificationInfo()
                // app_options must parse as an integer; an empty or non-numeric value throws
                // NumberFormatException and goes to the catch. The payload body is stored in
                // notiInfo.title, and the payload title or a fallback string fills notiInfo.body.
                notiInfo.bitIndex = appOptionsKey.toInt()
                notiInfo.title = body
                notiInfo.category = urlKey

                // With no title, bitIndex picks the fallback text: 3 and 16 share one string, 5,
                // 10, 11 and 12 share another, 4, 14 and 28 have their own, and any other value
                // uses the default. For example, app_options "11" selects noti_title_type_5_12.
                if (isEmpty(title)) {
                    if (notiInfo.bitIndex == 3 || notiInfo.bitIndex == 16) {
                        notiInfo.body = resources.getString(R.string.noti_title_type_3_16)
                    } else if (notiInfo.bitIndex == 4) {
                        notiInfo.body = resources.getString(R.string.noti_title_type_4)
                    } else if (notiInfo.bitIndex == 5 || notiInfo.bitIndex == 10 ||
                        notiInfo.bitIndex == 11 || notiInfo.bitIndex == 12) {
                        notiInfo.body = resources.getString(R.string.noti_title_type_5_12)
                    } else if (notiInfo.bitIndex == 14) {
                        notiInfo.body = resources.getString(R.string.noti_title_type_14)
                    } else if (notiInfo.bitIndex == 28) {
                        notiInfo.body = resources.getString(R.string.noti_title_type_28)
                    } else {
                        notiInfo.body = resources.getString(R.string.noti_title_default)
                    }
                } else {
                    notiInfo.body = title
                }

                // When multi_line begins with "1", body_ml becomes the link; enabled then comes
                // out true, because the untrimmed value already begins with "1".
                if (isNotEmpty(multiLineKey) &&
                    multiLineKey.startsWith("1", true)) {
                    notiInfo.link = bodyMlKey
                    notiInfo.enabled = multiLineKey.trim { it <= ' ' }.startsWith("1", true)
                }
                if (isNotEmpty(segmentKey)) {
                    notiInfo.key = segmentKey
                }


                Logger.verboseText(TAG, "onMessage notiInfo : " + notiInfo.bitMask)
                // isPending must accept the bitMask, or the message is dropped before any count is
                // read.
                if (!subcodeUseCase.isPending(notiInfo.bitMask)) {
                    Logger.verboseText(TAG, "!! return NotiServiceAlarm Disabled()")
                    return
                }

                val newSubcode = subcodeUseCase.getUnreadCount()

                // The bitMask and the getUnreadCount value are ANDed; zero means they share no
                // bit. With bitMask 8, a value of 6 gives 0 and returns, while 12 gives 8 and
                // continues.
                if (notiInfo.bitMask.toLong() and newSubcode == 0L) {
                    Logger.verboseText(TAG, "!! noti subcode    : " + notiInfo.bitMask)
                    Logger.verboseText(TAG, "!! setting subcode : " + newSubcode)
                    Logger.verboseText(TAG, "!! a subcode of received msg is not same with subcode of setting!!! return!!!")
                    return
                }

                Logger.verboseText(TAG, "onMessage showNotification : " + sendKeyKey + " " + bulkIdKey)

                // The bulk id becomes the saved sequence key only after every filter has passed,
                // so the duplicate guard blocks only ids of messages that reached display.
                if (isNotEmpty(bulkIdKey)) {
                    prefsUseCase.saveSequenceKey(bulkIdKey!!)
                }

                // The params are saved before showNotification runs, so they are already stored
                // when the notification is built.
                NotiManager.saveNotiParams(registrationId,bulkIdKey, AppUtils.getAppVersionName())
                NotiManager.showNotification(context, notiInfo, sendKeyKey, iconImageKey, imageKey)
            }
        } catch (e: Exception) {
            // Any exception from parsing or filtering is logged, then the service re-registers
            // exactly as updateToken does, so a bad payload still refreshes the registration.
            Logger.verboseText(TAG, "[onMessage] Exception : " + e.message)

            val newSubcode = subcodeUseCase.getUnreadCount()
            Logger.verboseText(TAG, "sendNotification() - newSubcode : " + newSubcode)

            NotificationDataManager.register(this@MyFcmListenerService, null, newSubcode, false)
        }
    }

    /**
     * [refreshToken]이 본(own) 단말 토큰인지 확인한다.
     *
     * @param refreshToken 비교할 토큰이 저장된 문자열
     * @return [refreshToken]이 본(own) 단말 토큰이 아니면 true
     */
    fun isNotOwnDevice(refreshToken: String?): Boolean {
        if (isEmpty(refreshToken)) {
            return true
        }
        // Splits on '|' or '-', trims each piece, and returns false as soon as a piece equals the
        // app version name. For example, "x|1.2.0-y" with version "1.2.0" gives "x", "1.2.0" and
        // "y", so the result is false.
        val splitRefreshTokens = refreshToken!!.split("[|-]".toRegex()).toTypedArray()
        for (notHashedRefreshToken in splitRefreshTokens) {
            if (AppUtils.getAppVersionName() == notHashedRefreshToken.trim { it <= ' ' }) {
                return false
            }
        }
        return true
    }
}
