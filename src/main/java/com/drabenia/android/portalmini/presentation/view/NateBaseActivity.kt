/*
 * Base activity that keeps each subclass registered on the event bus between onCreate and
 * onDestroy, so subclasses must call both supers. At creation it compares the app's dark-mode flag
 * with the system night mode and reapplies the theme on a mismatch. On every resume it revalidates
 * a logged-in session, except during app-link login, and brings notification badge data in line
 * with the system notification setting. setDialogWindow gives dialogs a full-screen, transparent
 * window.
 */
package com.drabenia.android.portalmini.presentation.view

import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import com.drabenia.android.portalmini.common.utils.AppUtils
import com.drabenia.android.portalmini.common.utils.DarkModeUtil
import com.drabenia.android.portalmini.common.utils.Logger
import com.drabenia.android.portalmini.common.utils.UrlUtil
import com.drabenia.android.portalmini.common.utils.applyStatusBarTheme
import com.drabenia.android.portalmini.components.notify.NotificationDataManager
import com.drabenia.android.portalmini.domain.usecase.NotificationUseCase
import com.drabenia.android.portalmini.domain.usecase.UserUseCase
import com.drabenia.auth.IResultCallback
import eventbus.EventBus
import org.koin.android.ext.android.inject

open class NateBaseActivity : AppCompatActivity() {
    private val userUseCase: UserUseCase by inject()

    private val deviceUseCase: NotificationUseCase by inject()

    private fun isSearchActivity(): Boolean = this is SearchActivity

    /**
     * SearchActivity reinitialises its theme in place, while every other screen goes through the
     * splash flow.
     */
    private fun applyThemeChange() {
        if (isSearchActivity()) {
            DarkModeUtil.initTheme(this)
        } else {
            AppUtils.startSplashWithDarkMode(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The status bar theme is applied 200ms later on the main looper, with the inverse of the
        // dark-mode flag.
        Handler(Looper.getMainLooper()).postDelayed({
            applyStatusBarTheme(this, !DarkModeUtil.isDarkModeEnabled(this))
        }, 200)

        EventBus.register(this)

        // For example, the app flag set to dark while the system is in light mode gives true !=
        // false, so the theme is changed.
        if (DarkModeUtil.isDarkModeEnabled(this) !=
            ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)) {
            Logger.infoText("ExampleApp", "isDifferentTheme true and change Theme")
            applyThemeChange()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // This becomes true only for intent data whose scheme starts with "exampleapp", ignoring
        // case, and whose host is exactly "applogin".
        var isOauth = false

        intent.data?.toString()?.also { appScheme ->
            if (appScheme.length > 0) { // 딥링크 처리
                val scheme = UrlUtil.schemeExtractor(appScheme)
                val host = UrlUtil.hostExtractor(appScheme)

                if (scheme?.startsWith("exampleapp", true) == true) {
                    if (host == "applogin") { // 앱연동로그인
                        isOauth = true
                    }
                }
            }
        }

        // 로그인 되어 있으면 auth api 호출
        // 앱연동로그인의 경우는 호출하지 않음
        if (userUseCase.isLogin() && !isOauth) {
            userUseCase.requestAuth(
                object : IResultCallback {
                    override fun onFail(resultCode: Int) {
                        // Only failure code 9001 logs the user out with the given reason; other
                        // failure codes are ignored.
                        if (resultCode == 9001) {
                            userUseCase.logout(
                                true,
                                null,
                                "base_invalid_token",
                            )
                        }
                    }

                    override fun onSuccess() {
                        // A successful auth call is followed by refreshing the stored user
                        // information.
                        userUseCase.fetchUserInfo(null)
                    }
                }
            )
        }

        // 알림 설정이 변경 되었을 경우
        NotificationManagerCompat.from(this).areNotificationsEnabled().let { isEnabled ->
            if (isEnabled != deviceUseCase.isBadgeEnabled) {
                // 알림 설정이 비활성화 인 경우 데이터 초기화
                if (!isEnabled) {
                    NotificationDataManager.unregister(this)
                } else {
                    // 알림 배지를 최신화
                    NotificationDataManager.notifyCurrent(null)
                }
                // The system value is recorded, so this block only runs when the system setting
                // differs from deviceUseCase's badge flag.
                deviceUseCase.setRead(isEnabled)
            }
        }

    }


    /**
     * A dialog without a window is left untouched; otherwise dimming is cleared and the background
     * made transparent before the size is set to match_parent.
     */
    open fun setDialogWindow(dialog: Dialog) {
        dialog.window?.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            attributes =
                attributes.apply {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.MATCH_PARENT
                }

            applyStatusBarTheme(
                this@NateBaseActivity,
                !DarkModeUtil.isDarkModeEnabled(this@NateBaseActivity))
        }

    }
}
