package com.drabenia.android.portalmini.components.notify.receiver

import com.drabenia.android.portalmini.domain.usecase.AppConfigUseCase
import com.drabenia.android.portalmini.domain.usecase.NotificationUseCase
import com.drabenia.android.portalmini.domain.usecase.PortalTextUseCase
import com.drabenia.android.portalmini.domain.usecase.PushUseCase
import org.koin.core.scope.Scope

/**
 * Holds provider functions that defer use-case lookup to a Koin scope, plus a job that runs a task
 * with captured arguments.
 */
class ScheduleService {
    // Resolves the use case lazily from the Koin scope.
    class ScheduleUseCaseProvider(
        private val scope: Scope,
        private val qualifier: k9.a_2,
        private val parameters: Function0<*>,
    ) : Function0<AppConfigUseCase> {
        /**
         * Calls scope.get on every invoke, not once; Koin throws if the scope has no
         * AppConfigUseCase definition for this qualifier.
         */
        override fun invoke(): AppConfigUseCase = scope.get(AppConfigUseCase::class, qualifier, parameters)
    }

    class ShowNotificationUseCaseProvider(
        private val scope: Scope,
        private val qualifier: k9.a_2,
        private val parameters: Function0<*>,
    ) : Function0<NotificationUseCase> {
        override fun invoke(): NotificationUseCase = scope.get(NotificationUseCase::class, qualifier, parameters)
    }

    class RescheduleUseCaseProvider(
        private val scope: Scope,
        private val qualifier: k9.a_2,
        private val parameters: Function0<*>,
    ) : Function0<PushUseCase> {
        override fun invoke(): PushUseCase = scope.get(PushUseCase::class, qualifier, parameters)
    }

    class CancelUseCaseProvider(
        private val scope: Scope,
        private val qualifier: k9.a_2,
        private val parameters: Function0<*>,
    ) : Function0<PortalTextUseCase> {
        override fun invoke(): PortalTextUseCase = scope.get(PortalTextUseCase::class, qualifier, parameters)
    }

    /**
     * Captures the tab index and trigger time so the task can later run with no arguments.
     */
    private class BackgroundTaskJob(
        private val task: BackgroundTask,
        private val tabIndex: Int,
        private val triggerTime: Long,
    ) {
        operator fun invoke() {
            task.runTask(tabIndex, triggerTime)
        }
    }
}
