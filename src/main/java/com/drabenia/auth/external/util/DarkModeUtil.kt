/*
 * Maps a theme string onto the app-wide night mode and onto a WebView's force-dark setting:
 * "light", "dark", or anything else meaning follow the system. applyAppTheme acts only through
 * AppCompatDelegate. applyWebviewTheme resolves the system case from the current configuration and
 * passes a concrete light or dark mode to setWebviewForceDark. That method sets force dark, tags
 * the user agent and picks the dark strategy, each behind a WebView feature check.
 */
package com.drabenia.auth.external.util

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.Log
import android.webkit.WebSettings
import androidx.appcompat.app.AppCompatDelegate
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

object DarkModeUtil {

    const val LIGHT_MODE = "light"
    const val DARK_MODE = "dark"
    const val DEFAULT_MODE = "default"

    private var mDarkMode = DEFAULT_MODE


    /**
     * 다크모드 테마 적용
     */
    fun applyAppTheme(theme: String) {
        if (theme == LIGHT_MODE) { // 서비스 다크모드 화이트 모드
            // 라이트모드(화이트모드)만 지원
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO) // 화이트모드 사용
        } else if (theme == DARK_MODE) { // 서비스 다크모드 다크 모드
            // 다크모드만 지원
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES) // 다크모드 사용
        } else { // 시스템 설정에 따름
            // An SDK above P means Q or later, where the system night setting can be followed.
            // Older versions use battery-saver night mode instead.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) { // Android Q 이상
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            } else { // Android P 이하
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
            }
        }
    }


    /**
     * WebView 다크모드 테마 적용
     */
    fun applyWebviewTheme(
        context: Context,
        webSettings: WebSettings,
        theme: String
    ) {

        if (theme == LIGHT_MODE) {  // 서비스 다크모드 화이트 모드

            // 라이트모드(화이트모드)만 지원
            setWebviewForceDark(webSettings, LIGHT_MODE)
        } else if (theme == DARK_MODE) { // 서비스 다크모드 다크 모드

            //다크모드만 지원
            setWebviewForceDark(webSettings, DARK_MODE)
        } else { // 시스템 설정에 따름

            // Only the night bits of uiMode are compared. With UI_MODE_NIGHT_UNDEFINED nothing is
            // applied, so the WebView keeps its earlier settings.
            when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    setWebviewForceDark(webSettings, DARK_MODE)
                }
                Configuration.UI_MODE_NIGHT_NO -> {
                    setWebviewForceDark(webSettings, LIGHT_MODE)
                }
                Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                    Log.i("DarkMode", "Configuration.UI_MODE_NIGHT_UNDEFINED")
                }
            }
        }
    }

    /**
     * Adds or swaps a "darkMode:<mode>" marker in the user agent. For dark, "…;darkMode:light"
     * becomes "…;darkMode:dark", and a user agent with no marker gets ";darkMode:dark" appended.
     * Only the opposite marker is searched for, so repeating the same mode appends a second
     * marker. Any other mode string writes the user agent back unchanged.
     */
    fun applyDarkSettingToUserAgent(webviewSetting: WebSettings, modeString: String) {

        var mUserAgentString = webviewSetting.userAgentString

        if (modeString == DARK_MODE) {

            if (mUserAgentString.contains("darkMode:${LIGHT_MODE}")) {
                mUserAgentString = mUserAgentString.replace(
                    "darkMode:${LIGHT_MODE}",
                    "darkMode:${DARK_MODE}"
                )
            } else {
                mUserAgentString += ";darkMode:${DARK_MODE}"
            }
        }
        else if(modeString == LIGHT_MODE){
            if (mUserAgentString.contains("darkMode:${DARK_MODE}")) {
                mUserAgentString = mUserAgentString.replace(
                    "darkMode:${DARK_MODE}",
                    "darkMode:${LIGHT_MODE}"
                )
            } else {
                mUserAgentString += ";darkMode:${LIGHT_MODE}"
            }
        }
        webviewSetting.userAgentString = mUserAgentString
    }

    private fun setWebviewForceDark(webSettings: WebSettings, modeString: String) {

        // Every mode except dark turns force dark off.
        val forceDark = when (modeString) {
            DARK_MODE -> WebSettingsCompat.FORCE_DARK_ON
            else -> WebSettingsCompat.FORCE_DARK_OFF // LIGHT_MODE
        }

        // The user-agent marker is updated only where force dark is supported.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(webSettings, forceDark)
            applyDarkSettingToUserAgent(webSettings, modeString)
        }

        // When force dark is on, only the page's own dark theme is used, with no algorithmic
        // darkening. This strategy is set only if FORCE_DARK_STRATEGY is supported.
        when (forceDark) {
            WebSettingsCompat.FORCE_DARK_ON -> setWebviewDarkStrategy(
                webSettings,
                WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY
            )
            else -> {}
        }
    }

    private fun setWebviewDarkStrategy(webSettings: WebSettings, strategy: Int) {
        val featureFlag = WebViewFeature.FORCE_DARK_STRATEGY
        if (WebViewFeature.isFeatureSupported(featureFlag)) {
            WebSettingsCompat.setForceDarkStrategy(webSettings, strategy)
        }
    }
}
