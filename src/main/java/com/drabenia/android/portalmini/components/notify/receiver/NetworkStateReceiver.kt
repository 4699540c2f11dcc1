/*
 * Listens for connectivity changes and, on the first connect while the PushUseCase flag
 * isAlarmRegisteredAfterBoot is unset, sends a boot-complete broadcast to ScheduleManager and then
 * sets the flag. A disconnect is only logged.
 */
package com.drabenia.android.portalmini.components.notify.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.drabenia.android.portalmini.common.utils.Logger
import com.drabenia.android.portalmini.domain.usecase.PushUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NetworkStateReceiver:BroadcastReceiver(),KoinComponent {

    private val settingsUseCaseLazy=inject<PushUseCase>()
    private val settingsUseCase by settingsUseCaseLazy

    /**
     * 안드로이드 부트 상태를 전달하는 메소드
     */
    private fun sendBootCompleteTo(context: Context, c: Class<*>) {
        // The explicit component class means only class c receives this broadcast, carrying the
        // custom BOOT_COMPLETE action.
        val intent = Intent(context, c)
        intent.action = "com.drabenia.intent.action.BOOT_COMPLETE"
        context.sendBroadcast(intent)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Other actions are ignored. The missing-extra default of false makes an event without
        // EXTRA_NO_CONNECTIVITY count as connected.
        if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
            val noConnectivity =
                intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)

            if (noConnectivity) {
                Logger.verboseText("TEMP", "NetworkStateReceiver disConnected")
            } else {
                Logger.verboseText("TEMP", "NetworkStateReceiver connected")
                // The boot-complete broadcast goes to ScheduleManager only while isAlarmRegisteredAfterBoot is
                // false; setting it true afterwards keeps later reconnects from sending it again.
                if (!settingsUseCase.isAlarmRegisteredAfterBoot()) {
                    Logger.verboseText("TEMP", "NetworkStateReceiver sendbroadcase to Net Widget and Alarm notify")
                    sendBootCompleteTo(context, ScheduleManager::class.java)
                    settingsUseCase.setAlarmRegisteredAfterBoot(true)

                }
            }

        }

    }

}
