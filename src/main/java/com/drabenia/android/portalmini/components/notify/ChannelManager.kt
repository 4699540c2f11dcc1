/*
 * Maintains two notification channels whose ids and names come from string resources: a
 * high-importance alert channel with vibration, and a silent channel with no sound and no
 * vibration. loadChannerName fills the id and name fields and creates both channels; until it
 * runs, those fields are null. getAlertChannel compares a stored previous version from the service
 * settings with the current app version. When they differ, it deletes the legacy channel and
 * reloads the names. Both getters return a channel the system already has and create one only when
 * it is missing.
 */
package com.drabenia.android.portalmini.components.notify

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.os.Build
import android.os.RemoteException
import android.text.TextUtils
import com.drabenia.android.portalmini.App
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.common.utils.AppUtils
import com.drabenia.android.portalmini.common.utils.Logger
import com.drabenia.android.portalmini.domain.usecase.ServiceSettingsUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@SuppressLint("StaticFieldLeak")
object ChannelManager : KoinComponent {
    
    /**
     * The object holds this context for the life of the process; the class-level StaticFieldLeak
     * suppression covers that lint warning.
     */
    private val appContext = App.getAppContext()

    private fun getVersionStore(): ServiceSettingsUseCase {
        return serviceSettings
    }
    private val serviceSettings: ServiceSettingsUseCase by inject()

    /**
     * Set only by loadChannerName from resources; every channel lookup, creation and deletion
     * below reads them.
     */
    private var legacyChannelId: String? = null
    private var alertChannelName: String? = null
    private var alertChannelId: String? = null
    private var silentChannelId: String? = null
    private var silentChannelName: String? = null

    @TargetApi(Build.VERSION_CODES.O)
    private fun createAlertChannel(context: Context): NotificationChannel {
        val notificationManager: NotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        var channel: NotificationChannel? = null
        // An existing channel is returned as is, without reapplying importance or vibration,
        // because the system keeps a created channel's user-controlled settings.
        channel = notificationManager.getNotificationChannel(alertChannelId)
        if (channel == null) {
            channel = NotificationChannel(
                alertChannelId, alertChannelName,
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.enableVibration(true)
            notificationManager.createNotificationChannel(channel)
        }
        return channel
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun createSilentChannel(context: Context): NotificationChannel {
        val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        var channel = notificationManager.getNotificationChannel(silentChannelId)
        if (channel == null) {
            channel = NotificationChannel(
                silentChannelId, silentChannelName,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            // A null sound URI makes the channel play no sound; the attributes are passed along
            // with it.
            channel.setSound(
                null,
                AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                    .setUsage(AudioAttributes.USAGE_UNKNOWN).build()
            )
            channel.enableVibration(false)
            notificationManager.createNotificationChannel(channel)
        } else {
            // If the channel exists but its name differs from the current resource name, it is
            // submitted again. For an existing id, createNotificationChannel updates the name
            // rather than creating a duplicate.
            val channelName: String? = channel.name.toString()
            if (channelName != null && channelName != silentChannelName) {
                channel.name = silentChannelName
                notificationManager.createNotificationChannel(channel)
            }
        }
        return channel
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun cleanupChannels(context: Context) {
        val notificationManager: NotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channels: List<NotificationChannel> = notificationManager.notificationChannels
        for (i in channels.indices) {
            val channelName: String? = channels[i].name.toString()
            if (channelName != null && channelName != alertChannelName) {
                if (channelName == silentChannelName) {
                    // Silent channel
                }
            }
        }
    }

    /** 구버전 알림 채널 제거 및 생성 */
    @TargetApi(Build.VERSION_CODES.O)
    fun getAlertChannel(context: Context): NotificationChannel {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The value from getNoticeDate is used as the previously recorded app version.
        val prevVersion = getVersionStore().getNoticeDate()
        val curVersion = AppUtils.getAppVersionName()

        Logger.infoText("NOTI", "prevVersion : $prevVersion, curVersion : $curVersion ")

        // Example: a stored "1.2.0" with a current "1.3.0" triggers legacy deletion and a channel
        // reload. An empty stored value skips this step even though it differs from the current
        // version.
        if (!TextUtils.isEmpty(prevVersion) && prevVersion != curVersion) {
            deleteLegacyChannels(context)
            loadChannerName()
        }

        var channel: NotificationChannel? = null

        // A lookup through the system service may throw RemoteException. That path falls back to
        // createAlertChannel, which itself returns an existing channel before creating one.
        try {
            channel = notificationManager.getNotificationChannel(alertChannelId)
            return channel ?: notificationManager.getNotificationChannel(alertChannelId)
                ?: createAlertChannel(context)
        } catch (e: RemoteException) {
            return createAlertChannel(context)
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    fun getSilentChannel(context: Context): NotificationChannel {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        try {
            return notificationManager.getNotificationChannel(silentChannelId)
                ?: notificationManager.getNotificationChannel(silentChannelId)
                ?: createSilentChannel(context)
        } catch (e: RemoteException) {
            return createSilentChannel(context)
        }
    }

    /**
     * Reads ids and names from resources, then makes sure both channels exist. Calling it again
     * refreshes the names, and a renamed silent channel is updated.
     */
    fun loadChannerName() {
        val context = appContext

        legacyChannelId = context.resources.getString(R.string.legacy_channel_id)
        alertChannelName = context.resources.getString(R.string.alert_channel_name)
        alertChannelId = context.resources.getString(R.string.alert_channel_id)
        silentChannelId = context.resources.getString(R.string.silent_channel_id)
        silentChannelName = context.resources.getString(R.string.silent_channel_name)

        createAlertChannel(context)
        createSilentChannel(context)
    }

    @TargetApi(Build.VERSION_CODES.O)
    fun deleteLegacyChannels(context: Context) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val channels: List<NotificationChannel> = notificationManager.notificationChannels
        for (i in channels.indices) {

            val id = channels[i].id.toString()
            // Only channels whose id equals the legacy id are deleted. If loadChannerName has not
            // run, legacyChannelId is null and no channel matches.
            if (id != null && id == legacyChannelId) {
                notificationManager.deleteNotificationChannel(channels[i].id)
            }
        }
    }
}
