package com.drabenia.android.portalmini.components.notify.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.model2.NotificationInfo
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.common.utils.Logger
import com.drabenia.android.portalmini.components.notify.NotiManager
import com.drabenia.android.portalmini.domain.usecase.AppConfigUseCase
import com.drabenia.android.portalmini.domain.usecase.NotificationUseCase
import com.drabenia.android.portalmini.domain.usecase.PortalTextUseCase
import com.drabenia.android.portalmini.domain.usecase.PushUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * The receiver of the content alarms ScheduleManager arms (news, Pann, TV): each alarm runs the
 * background task for its request code. Also holds provider functions that defer use-case lookup
 * to a Koin scope, plus a job that runs a task with captured arguments.
 */
class ScheduleService : BroadcastReceiver(), KoinComponent {
    private val notificationUseCase: NotificationUseCase by inject()

    override fun onReceive(context: Context, intent: Intent) {
        val requestCode = intent.getIntExtra(ScheduleManager.REQUEST_CODE, ScheduleManager.UNSET_CODE)
        val triggerTime = intent.getLongExtra(ScheduleManager.TRIGGER_TIME, System.currentTimeMillis())
        BackgroundTaskJob(BackgroundTask(context, notificationUseCase), requestCode, triggerTime)()
    }

    // Resolves the use case lazily from the Koin scope.
    class ScheduleUseCaseProvider(
        private val scope: Scope,
        private val qualifier: Qualifier,
        private val parameters: Function0<ParametersHolder>,
    ) : Function0<AppConfigUseCase> {
        /**
         * Calls scope.get on every invoke, not once; Koin throws if the scope has no
         * AppConfigUseCase definition for this qualifier.
         */
        override fun invoke(): AppConfigUseCase = scope.get(AppConfigUseCase::class, qualifier, parameters)
    }

    class ShowNotificationUseCaseProvider(
        private val scope: Scope,
        private val qualifier: Qualifier,
        private val parameters: Function0<ParametersHolder>,
    ) : Function0<NotificationUseCase> {
        override fun invoke(): NotificationUseCase = scope.get(NotificationUseCase::class, qualifier, parameters)
    }

    class RescheduleUseCaseProvider(
        private val scope: Scope,
        private val qualifier: Qualifier,
        private val parameters: Function0<ParametersHolder>,
    ) : Function0<PushUseCase> {
        override fun invoke(): PushUseCase = scope.get(PushUseCase::class, qualifier, parameters)
    }

    class CancelUseCaseProvider(
        private val scope: Scope,
        private val qualifier: Qualifier,
        private val parameters: Function0<ParametersHolder>,
    ) : Function0<PortalTextUseCase> {
        override fun invoke(): PortalTextUseCase = scope.get(PortalTextUseCase::class, qualifier, parameters)
    }

    /**
     * Captures the request code and trigger time so the task can later run with no arguments.
     */
    private class BackgroundTaskJob(
        private val task: BackgroundTask,
        private val requestCode: Int,
        private val triggerTime: Long,
    ) {
        operator fun invoke() {
            task.runTask(requestCode, triggerTime)
        }
    }
}

/**
 * One content alarm: while its kind of alarm is still switched on (the same settings
 * ScheduleManager arms by: news, Pann, TV) and the etiquette hours are not running, it posts the
 * alarm's notification, which opens the app.
 */
class BackgroundTask(private val context: Context, private val settings: NotificationUseCase) {
    fun runTask(requestCode: Int, triggerTime: Long) {
        val (enabled, title, text) = when (requestCode) {
            ScheduleManager.NEWS_MORNING_REQUEST_CODE, ScheduleManager.NEWS_EVENING_REQUEST_CODE,
            ScheduleManager.NEWS_WEEKLY_REQUEST_CODE ->
                Triple(settings.isMarkedRead, R.string.alarm_news_title, R.string.alarm_news_text)
            ScheduleManager.PANN_REQUEST_CODE_FIRST, ScheduleManager.PANN_REQUEST_CODE_SECOND ->
                Triple(settings.isHeadsUpEnabled, R.string.alarm_pann_title, R.string.alarm_pann_text)
            ScheduleManager.TV_REQUEST_CODE_FIRST, ScheduleManager.TV_REQUEST_CODE_SECOND ->
                Triple(settings.isVerified(), R.string.alarm_tv_title, R.string.alarm_tv_text)
            else -> return
        }
        Logger.verboseText("TEMP", "ScheduleService requestCode($requestCode) triggerTime($triggerTime) enabled($enabled)")
        if (!enabled || settings.isInTimeRange) return
        val info = NotificationInfo().apply {
            body = context.getString(title)
            this.title = context.getString(text)
        }
        NotiManager.showNotification(context, info, "alarm_$requestCode", "", "")
    }
}
