package com.drabenia.android.portalmini.components.notify

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.model2.NotificationInfo
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.common.utils.Logger
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Push plumbing behind NotificationDataManager, MyFcmListenerService and the register/delete
 * tasks: the FCM token, registering the device's settings with it (NotiUpdateAsyncTask),
 * deleting the registration (NotiDeleteAsyncTask), and posting a received message.
 */
object NotiManager {

    private const val PARAMS_PREF = "noti_params"

    /** Hands the current FCM token to [callback], or null when none can be had. */
    fun fetchToken(callback: (String?) -> Unit) {
        try {
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                callback(if (task.isSuccessful) task.result else null)
            }
        } catch (e: Exception) {
            Logger.error(Logger.TAG_NOTI, e)
            callback(null)
        }
    }

    fun getToken(callback: (String?) -> Unit) = fetchToken(callback)

    /** The registration id (token) the delete task removes on the server. */
    fun onNotiKeyLoaded(callback: (String?) -> Unit) = fetchToken(callback)

    // Registers the token and settings now.
    fun register(context: Context, listener: NotiUpdateAsyncTask.Listener?, code: Long, forceUpdate: Boolean) {
        NotiUpdateAsyncTask(context, listener, code, forceUpdate).start()
    }

    fun register(context: Context, listener: NotiUpdateAsyncTask.Listener?, code: Long) {
        NotiUpdateAsyncTask(context, listener, code).start()
    }

    // The settings screens pass the code before their change here; the task hands it back to the
    // listener, which restores it when the update fails.
    fun register(context: Context, listener: NotiUpdateAsyncTask.Listener?, code: Long, lastCode: Long) {
        NotiUpdateAsyncTask(context, listener, code, lastCode).start()
    }

    // Removes the registration on the server (NotiDeleteAsyncTask, one form per constructor).
    fun unregister(context: Context) {
        NotiDeleteAsyncTask(context, null, null).execute()
    }

    fun unregister(context: Context, notiKey: String?) {
        NotiDeleteAsyncTask(context, notiKey, null).execute()
    }

    fun unregister(context: Context, callback: NotiDeleteAsyncTask.ResultCallback?) {
        NotiDeleteAsyncTask(context, null, callback).execute()
    }

    fun unregister(context: Context, callback: NotiDeleteAsyncTask.ResultCallback?, notiId: Long) {
        NotiDeleteAsyncTask(context, null, callback, notiId).execute()
    }

    fun unregister(context: Context, callback: NotiDeleteAsyncTask.ResultCallback?, deleteAll: Boolean) {
        NotiDeleteAsyncTask(context, null, callback, deleteAll).execute()
    }

    fun unregister(context: Context, notiKey: String?, callback: NotiDeleteAsyncTask.ResultCallback?, deleteAll: Boolean) {
        NotiDeleteAsyncTask(context, notiKey, callback, deleteAll).execute()
    }

    /** Keeps the token, bulk id and app version the last shown message came with. */
    fun saveNotiParams(registrationId: String, bulkId: String, appVersion: String) {
        com.drabenia.android.portalmini.App.getAppContext()
            .getSharedPreferences(PARAMS_PREF, Context.MODE_PRIVATE).edit()
            .putString("registration_id", registrationId)
            .putString("bulk_id", bulkId)
            .putString("app_version", appVersion)
            .apply()
    }

    /**
     * Posts [info] on the alert channel. MyFcmListenerService puts the message's title (or the
     * fallback for its kind) in info.body and the message text in info.title; body_ml, when the
     * message is multi-line, is in info.link and the page to open in info.category. One
     * notification per send_key (else per kind), so a later message of the same key replaces it.
     */
    fun showNotification(context: Context, info: NotificationInfo, sendKey: String, iconImage: String, image: String) {
        val channelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChannelManager.getAlertChannel(context).id
        } else ""
        val open = (context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent())
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (info.category.isNotEmpty()) {
            open.action = Intent.ACTION_VIEW
            open.data = Uri.parse(info.category)
        }
        val id = if (sendKey.isNotEmpty()) sendKey.hashCode() else info.notiCode
        val pending = PendingIntent.getActivity(
            context, id, open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.notification_icon)
            .setContentTitle(info.body)
            .setContentText(info.title)
            .setAutoCancel(true)
            .setContentIntent(pending)
        if (info.enabled && info.link.isNotEmpty()) {
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(info.link))
        }
        Logger.verboseText(Logger.TAG_NOTI, "showNotification $id icon=$iconImage image=$image")
        NotificationManagerCompat.from(context).notify(id, builder.build())
    }
}
