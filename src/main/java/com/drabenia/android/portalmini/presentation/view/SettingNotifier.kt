/*
 * Keeps one ongoing, non-dismissable notification under a fixed id, whose tap opens SearchActivity
 * with "from" and "newtab" extras. Construction runs initialize(), which caches the
 * NotificationManager and the PendingIntent. Before Android O it also builds the builder once for
 * reuse; from O on, showNotification rebuilds the builder on the silent channel each time it
 * posts. notificationShown records whether this class considers the notification posted. It is
 * seeded from browserSettingUseCase.isEnableSearch() and then changed by showIfNeeded,
 * hideNotification and refreshNotification.
 */
package com.drabenia.android.portalmini.presentation.view

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.drabenia.android.portalmini.ResourceIds
import com.drabenia.android.portalmini.domain.usecase.BrowserSettingUseCase

/**
 * 사라지지 않는 상시 알림을 관리합니다.
 * - 알림 클릭 시 새 탭으로 SearchActivity 를 띄웁니다.
 */
class SettingNotifier(
    private val context: Context,
    private val browserSettingUseCase: BrowserSettingUseCase,
) {
    /**
     * Set once in initialize(); every later call goes through it.
     */
    private var notificationManager: NotificationManager? = null
    /**
     * Pre-O it holds the builder made in initialize(); from O on, each showNotification replaces
     * it.
     */
    private var builder: NotificationCompat.Builder? = null
    /**
     * Shared by both builder paths, so every posted notification opens the same SearchActivity
     * intent.
     */
    private var pendingIntent: PendingIntent? = null
    /**
     * Gates the cancel in hideNotification.
     */
    private var notificationShown = false

    companion object {
        private const val NOTIFICATION_ID = 110502
    }

    init {
        initialize()
    }

    /**
     * Asks the system rather than the flag, so it also sees a notification that survived while
     * notificationShown was reset; returns false before the manager exists.
     */
    private fun hasActiveNotification(): Boolean {
        val manager = notificationManager ?: return false
        return manager.activeNotifications.any { it.id == NOTIFICATION_ID }
    }

    private fun initialize() {
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val intent = Intent(context, SearchActivity::class.java).apply {
            // CLEAR_TOP reuses an existing SearchActivity in the task by clearing the activities
            // above it, instead of stacking another one.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("from", "Setting")
            putExtra("newtab", true)
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means a second SettingNotifier updates the
        // extras of the same PendingIntent rather than creating a new one.
        pendingIntent = PendingIntent.getActivity(
            context.applicationContext,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Pre-O notifications need no channel, so this builder is built once here and reused by
        // showNotification.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder = NotificationCompat.Builder(context.applicationContext)
                .setSmallIcon(ResourceIds.DrawableIds.notificationIcon)
                .setContent(createRemoteViews())
                .setAutoCancel(false)
                .setOngoing(true)
                .setColor(ContextCompat.getColor(context, ResourceIds.ViewIds.notificationColor))
                .setContentIntent(pendingIntent)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) builder?.setPriority(1)
        }

        // 초기 상태 1회 반영
        notificationShown = browserSettingUseCase.isEnableSearch()
    }

    private fun createRemoteViews(): RemoteViews =
        RemoteViews(context.packageName, ResourceIds.MenuIds.notificationLayout)

    private fun showNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Returns without posting when no silent channel is available, leaving
            // notificationShown as the caller set it.
            val channel = com.drabenia.android.portalmini.components.notify.ChannelManager.getSilentChannel(context) ?: return
            builder = NotificationCompat.Builder(context, channel.id)
                .setContentTitle(context.resources.getString(ResourceIds.StyleIds.notificationText))
                .setSmallIcon(ResourceIds.DrawableIds.notificationIcon)
                .setCustomContentView(createRemoteViews())
                .setAutoCancel(false)
                .setOngoing(true)
                .setColor(ContextCompat.getColor(context, ResourceIds.ViewIds.notificationColor))
                .setPriority(-2)
                .setContentIntent(pendingIntent)
            notificationManager?.notify(NOTIFICATION_ID, builder?.build())
        } else {
            notificationManager?.notify(NOTIFICATION_ID, builder?.build())
        }
    }

    /**
     * The flag is cleared even when nothing was cancelled, so repeated calls are harmless.
     */
    fun hideNotification() {
        if (notificationShown) {
            notificationManager!!.cancel(NOTIFICATION_ID)
        }
        notificationShown = false
    }

    /**
     * On O and later, an already active notification only syncs the flag and is not reposted.
     * Before O it always posts.
     */
    fun showIfNeeded() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && hasActiveNotification()) {
            notificationShown = true
            return
        }
        notificationShown = true
        showNotification()
    }

    /**
     * Always cancels first; it reposts only when the search setting is enabled, and otherwise
     * leaves notificationShown unchanged.
     */
    fun refreshNotification() {
        notificationManager?.cancel(NOTIFICATION_ID)
        if (browserSettingUseCase.isEnableSearch()) {
            notificationShown = true
            showNotification()
        }
    }
}
