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
     * Shows the error toast and stores lastTimeStamp whenever the validator returns false or null;
     * only a result of exactly true counts as valid.
     */
    override fun onUpdateResult(key: String?, isTimedOut: Boolean, lastTimeStamp: Long) {
        if(true != NotiDeleteAsyncTask.isSuccess(key)) {
            Toast.makeText(appContext, R.string.notification_setting_error, Toast.LENGTH_SHORT).show()
            useCase.setLastNotificationId(lastTimeStamp)
        }
    }

    /**
     * Same rule as onUpdateResult, but checked with the marketing validator.
     */
    override fun onResult(key: String?, isTimedOut: Boolean, lastTimeStamp: Long) {
        if(true != NotiUpdateAsyncTask.isSuccessString(key)) {
            Toast.makeText(appContext, R.string.notification_setting_error, Toast.LENGTH_SHORT).show()
            useCase.setLastNotificationId(lastTimeStamp)
        }
    }
}
