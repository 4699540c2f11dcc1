package com.drabenia.android.portalmini.components.exit

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.core.app.ActivityCompat
import appexit.ExitNotifier
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.components.stat.StatUtil
import com.drabenia.auth.IResultCallback
import kotlin.system.exitProcess

/**
 * 뒤로가기 종료 로직 담당.
 */
class BackExitHandler(
    private val activity: Activity,
    private val userUseCase: com.drabenia.android.portalmini.domain.usecase.UserUseCase
) {

    private var lastBackPressTime = 0L
    private var exitToast: Toast? = null

    // ==========================================================
    // 뒤로가기 버튼 처리
    // ==========================================================

    /**
     * 뒤로가기 버튼 이벤트 처리
     * - 빠르게 2번 누르면 종료
     * - 로그인 체크로 이어짐
     */
    fun onBackPressed() {
        // The window is 2000 ms. A press at 10000 followed by one at 11500 exits. A press at 12001
        // shows the toast again and restarts the window. Since lastBackPressTime starts at 0, the
        // first press always shows the toast.
        if (System.currentTimeMillis() > lastBackPressTime + 2000L) {
            // 첫 번째 백버튼 - 안내 메시지 보여줌
            lastBackPressTime = System.currentTimeMillis()
            showExitToast()
        } else if (System.currentTimeMillis() <= lastBackPressTime + 2000L) {
            // 두 번째 백버튼 - 앱 종료
            if (exitToast != null) exitToast!!.cancel()
            // Cancels any pending toast so it does not linger while the app exits.
            tryAutoLoginThenExit()
        }
    }

    /** 외부에서 강제로 로그인 확인 & 종료 로직 트리거 */
    fun onLoginCheckRequested() {
        // Skips the double-press window entirely.
        tryAutoLoginThenExit()
    }

    // ==========================================================
    // 내부 유틸
    // ==========================================================

    /** 자동로그인 수행 후 앱 종료 */
    private fun tryAutoLoginThenExit() {
        // Unregistered users exit at once, without an auto-login attempt.
        if (!userUseCase.isLogin()) {
            exitApp(); return
        }

        if (!userUseCase.isAutoLogin()) {
            // Success and failure both end in exit, so a failed login never blocks it.
            userUseCase.logout(true, object : IResultCallback {
                override fun onSuccess() = onAutoLoginDone()
                override fun onFail(code: Int) = onAutoLoginDone()
            }, "portal_back_auto_login_false")
        } else {
            exitApp()
        }
    }

    /** 로그인 결과와 무관하게 앱 종료 */
    private fun onAutoLoginDone() = exitApp()

    /** 실제 종료 수행 */
    private fun exitApp() {
        StatUtil.sendClickStat(activity, "ANP08")
        ExitNotifier.onExit()

        // exitApp returns right away. The process ends 200 ms later from the main looper.
        Handler(Looper.getMainLooper()).postDelayed({
            terminateProcess()
        }, 200L)
    }

    /** 프로세스 종료 */
    private fun terminateProcess() {
        ActivityCompat.finishAffinity(activity)
        System.runFinalization()
        // This never returns.
        exitProcess(0)
    }

    /** 종료 Toast 메시지 */
    private fun showExitToast() {
        exitToast = Toast.makeText(
            activity,
            R.string.back_exit_message,
            Toast.LENGTH_SHORT
        )
        exitToast?.show()
    }
}
