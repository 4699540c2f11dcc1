package com.drabenia.android.portalmini.components.notify

import android.widget.Toast
import com.drabenia.android.portalmini.App
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.domain.usecase.NotificationUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object NotificationSettingCallback: KoinComponent, NotiUpdateAsyncTask.Listener, NotiDeleteAsyncTask.ResultCallback {

    private val useCase : NotificationUseCase by inject()

    private val appContext = App.getContext()

    /**
     * Shows the error toast and stores code whenever the validator returns false or null;
     * only a result of exactly true counts as valid.
     */
    override fun onUpdateResult(result: String?, forced: Boolean, code: Long) {
        if(true != NotiDeleteAsyncTask.isSuccess(result)) {
            Toast.makeText(appContext, R.string.notification_setting_error, Toast.LENGTH_SHORT).show()
            useCase.setLastNotificationId(code)
        }
    }

    /**
     * Same rule as onUpdateResult, but checked with the marketing validator.
     */
    override fun onResult(result: String?, deleteAll: Boolean, notiId: Long) {
        if(true != NotiUpdateAsyncTask.isSuccessString(result)) {
            Toast.makeText(appContext, R.string.notification_setting_error, Toast.LENGTH_SHORT).show()
            useCase.setLastNotificationId(notiId)
        }
    }
}
