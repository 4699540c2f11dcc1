/*
 * Keeps the app's day/night theme, the WebView dark rendering and the theme sent to MainAuthClient
 * in step with a stored dark-mode menu choice and the system uiMode night bits. Entry points
 * resolve a theme string into currentTheme and post an EventBus code. Later, applyCurrentTheme or
 * applyThemeToSettings turn that string into AppCompatDelegate night modes, WebView force-dark
 * settings and a darkMode token in the user agent. setDarkMode applies a menu choice, reapplies
 * every browser setting and restarts through the splash screen, so it must come after the choice
 * has been saved.
 */
package com.drabenia.android.portalmini.common.utils

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.drabenia.android.portalmini.App
import com.drabenia.android.portalmini.components.webview.setting.NateBrowserSetting
import com.drabenia.android.portalmini.domain.usecase.SettingUseCase
import com.drabenia.android.portalmini.presentation.viewmodel.SettingsViewModel.ThemeMode
import com.drabenia.auth.MainAuthClient
import eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object DarkModeUtil : KoinComponent {
    const val THEME_LIGHT = "light"
    const val THEME_DARK = "dark"
    const val THEME_DEFAULT = "default"

    /**
     * Theme string applied by applyCurrentTheme; it is written only by the event and setDarkMode
     * methods below and starts at THEME_DEFAULT.
     */
    private var currentTheme = THEME_DEFAULT
    private val themeUseCase by inject<SettingUseCase>()
    /**
     * Night bits from the last cacheUiMode call made while the menu was on system default; it
     * stays -1 until then, which getCachedUiMode returns as is.
     */
    private var cachedUiMode: Int = -1
    private fun applyForceDarkStrategy(settings: WebSettings, behavior: Int) {
        // Each setting is guarded by a feature check, so on a WebView without the feature the call
        // does nothing and throws nothing.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
            WebSettingsCompat.setForceDarkStrategy(settings, behavior)
        }
    }
    private fun applyWebViewDarkMode(settings: WebSettings, mode: String) {
        // When algorithmic darkening is supported the method returns here. On that path force dark
        // and the darkening strategy are never set; only themeUseCase.getDarkModeSettingValue() and the user agent
        // token change.
        if (WebViewFeature.isFeatureSupported("ALGORITHMIC_DARKENING")) {
            Logger.infoText("DarkMode", "!!Final Value : mode $mode")
            themeUseCase.setDarkModeSettingValue(mode)
            setUserAgentDarkMode(settings,mode)
            return
        }
        // Any mode other than THEME_DARK, THEME_DEFAULT included, maps to FORCE_DARK_OFF.
        val darkModeValue = if (mode == THEME_DARK) WebSettingsCompat.FORCE_DARK_ON else WebSettingsCompat.FORCE_DARK_OFF
        // Without FORCE_DARK support, the stored value and the user agent stay unchanged, but the
        // strategy step below still runs.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(settings, darkModeValue)
            Logger.infoText("DarkMode", "!!Final Value : Darkmode(On:2, Off:0) $darkModeValue")
            themeUseCase.setDarkModeSettingValue(mode)
            setUserAgentDarkMode(settings,mode)
        }
        // The strategy is set only when turning dark on; turning it off leaves whatever strategy
        // was set before.
        when (darkModeValue == WebSettingsCompat.FORCE_DARK_ON) {
            true -> {
                // ForceDarkOn  - DarkMode ON
                applyForceDarkStrategy(
                    settings,
                    WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY
                )
            }
            false -> {
                // ForceDarkOff: 전략 변경 없음
            }
        }
    }

    /**
     * The saved choice is resolved against the current configuration into an explicit light or
     * dark theme, so this path never sets a follow-system night mode.
     */
    fun initTheme(context: Context){
        if (isDarkModeEnabled(context)) {
            applyAppTheme(THEME_DARK)
        }else{
            applyAppTheme(THEME_LIGHT)
        }
    }

    fun applyAppTheme(theme: String) {
        when (theme) {
            THEME_LIGHT -> {
                androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(
                    androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
                )
            }

            THEME_DARK -> {
                androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_YES
                )
            }

            else -> {
                // Q and later follow the system setting; older versions fall back to
                // battery-saver-driven night mode.
                if(AppUtils.isAndroidQOrLater())
                {
                    androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(
                        androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                    )
                }else{
                    androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(
                        androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
                    )
                }

            }
        }
    }

    /**
     * Swaps only an existing darkMode:light or darkMode:dark token, for example
     * "...darkMode:light" with THEME_DARK becomes "...darkMode:dark"; with no token, or with
     * THEME_DEFAULT, the string is written back unchanged.
     */
    fun setUserAgentDarkMode(webviewSetting: WebSettings,modeString:String){
        var userAgent = webviewSetting.getUserAgentString()
        if(modeString== THEME_DARK){

            if( userAgent.contains("darkMode:light"))
            {
                userAgent=userAgent.replace("darkMode:light","darkMode:dark")
            }
        }else if(modeString== THEME_LIGHT){
            if( userAgent.contains("darkMode:dark"))
            {
                userAgent=userAgent.replace("darkMode:dark","darkMode:light")
            }
        }
        webviewSetting.setUserAgentString(userAgent)
    }
    /**
     * Applies the specified theme to both the app itself and its WebView.
     *
     * @param context The context used for reading the current configuration when configuring WebView settings.
     * @param webview The WebView instance to apply the theme to.
     * @param theme The desired theme to apply. This can be one of the following constants:
     *              - `THEME_DARK`: Applies the dark theme.
     *              - `THEME_DEFAULT`: Applies the device's default theme.
     *              - `THEME_LIGHT`: Applies the light theme.
     *
     * This function updates the app's default night mode settings to match the specified theme
     * and then applies the same theme to the WebView using a dedicated method.
     *
     * Supported themes:
     * - To force the light mode for the app and WebView if the theme is `THEME_LIGHT`.
     * - To force dark mode app and WebView if the theme is `THEME_DARK`.
     *
     * @see applyWebViewTheme For internal logic related to applying the theme to a WebView.
     * @see androidx.appcompat.app.AppCompatDelegate For updating app's default night mode.
     */
    fun applyAppAndWebViewTheme(context: Context,webview: WebView, theme: String) {
        when (theme) {
            THEME_LIGHT -> {
                androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(
                    androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
                )
                applyWebViewTheme(context,webview, THEME_LIGHT)
            }

            THEME_DARK -> {
                androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(
                    androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
                )
                applyWebViewTheme(context,webview, THEME_DARK)
            }

            else -> {
                // 혹은 시스템 자동 설정
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(
                        androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                    )
                } else {
                    androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(
                        androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
                    )
                }
                applyWebViewTheme(context,webview, THEME_DEFAULT)


            }
        }
    }

    /**
     * Uses whatever the last event or setDarkMode call stored, so before any of them it resolves
     * THEME_DEFAULT from the configuration.
     */
    fun applyCurrentTheme(context: Context,webSettings: WebSettings) {
        applyThemeToSettings(context,webSettings, currentTheme)
    }

    fun applyThemeToSettings(context: Context,webViewSettings: WebSettings, theme: String) {
        when (theme) {
            THEME_LIGHT -> applyWebViewDarkMode(webViewSettings, THEME_LIGHT)
            THEME_DARK -> applyWebViewDarkMode(webViewSettings, THEME_DARK)
            else -> when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> applyWebViewDarkMode(webViewSettings, THEME_DARK)
                Configuration.UI_MODE_NIGHT_NO -> applyWebViewDarkMode(webViewSettings, THEME_LIGHT)
                Configuration.UI_MODE_NIGHT_UNDEFINED ->  Logger.infoText("DarkMode", "Configuration.UI_MODE_NIGHT_UNDEFINED")
                else -> {}
            }
        }
    }

    fun applyWebViewTheme(context: Context,webview: WebView, theme: String) {
        val webSettings = webview.settings
        applyThemeToSettings(context,webSettings, theme)
    }

    fun getUiNightMode(config: Configuration): Int {
        return config.uiMode and Configuration.UI_MODE_NIGHT_MASK
    }
    fun getCachedUiMode(): Int = cachedUiMode
    /**
     * True when the saved choice is dark, or it follows the system and the system is in night
     * mode; for example night YES with the choice 1 gives false.
     */
    fun isDarkModeEnabled(context: Context): Boolean {
        val uiNightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val selectedMode = themeUseCase.getDarkModeMenu()

        // 저장된 설정 값: 0은 시스템 설정 따라가기, 2는 DARK 모드
        return (uiNightMode == Configuration.UI_MODE_NIGHT_YES && selectedMode == 0)||
                selectedMode == 2 // 저장된 설정이 DARK 모드일 경우
    }
    fun isDarkThemeActive(context: Context): Boolean {
        // 저장된 설정 값: 0은 시스템 설정 따라가기, 1은 LIGHT, 2는 DARK 모드
        return !when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> themeUseCase.getDarkModeMenu() == 0 || themeUseCase.getDarkModeMenu() == 1
            Configuration.UI_MODE_NIGHT_YES -> themeUseCase.getDarkModeMenu() == 1
            else -> themeUseCase.getDarkModeMenu() == 0
        }
    }

    fun isSystemDefaultMode(): Boolean {
        return themeUseCase.getDarkModeMenu() == ThemeMode.SYSTEM_DEFAULT.ordinal
    }

    // 이벤트 코드: 2001 DARK, 2002 LIGHT, 2003 DEFAULT
    fun applyUiModeTheme(uiNightMode:Int){
        // Values other than the three night constants change nothing and post no event;
        // currentTheme is set before each post.
        when( uiNightMode){
            Configuration.UI_MODE_NIGHT_NO ->{
                currentTheme=THEME_LIGHT
                EventBus.post(2002)
            }
            Configuration.UI_MODE_NIGHT_UNDEFINED  -> {
                currentTheme=THEME_DEFAULT
                EventBus.post(2003)
            }
            Configuration.UI_MODE_NIGHT_YES ->{
                currentTheme=THEME_DARK
                EventBus.post(2001)
            }
        }
    }

    internal fun setDarkMode(context: Context, darkMode: ThemeMode) {
        when (darkMode) {
            ThemeMode.SYSTEM_DEFAULT -> {
                // The system branch reads App.context rather than the context argument; the
                // caller's context is used only for the recursive call and the restart.
                cacheUiMode(App.context)
                val config = App.context.resources.configuration
                sendDarkModeEvent(config)
                // For YES or NO the method recurses with the explicit mode and returns, so that
                // call does the theme apply, the reapply and the single restart.
                when (App.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                    Configuration.UI_MODE_NIGHT_YES -> {
                        setDarkMode(context,ThemeMode.DARK)
                        return
                    }
                    Configuration.UI_MODE_NIGHT_NO -> {
                        setDarkMode(context,ThemeMode.LIGHT)
                        return
                    }
                    Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                        currentTheme= THEME_DEFAULT
                        MainAuthClient.setDarkMode("light")
                    }
                    else -> {}
                }
            }
            ThemeMode.DARK -> {
                currentTheme= THEME_DARK
                MainAuthClient.setDarkMode("dark")
            }
            ThemeMode.LIGHT -> {
                currentTheme= THEME_LIGHT
                MainAuthClient.setDarkMode("light")
            }
        }
        // Reached for DARK, LIGHT, UNDEFINED and an unlisted night value; in that last case
        // currentTheme keeps what sendDarkModeEvent just set.
        applyAppTheme(currentTheme)
        // Settings are reapplied before the restart so that WebViews pick up the new currentTheme.
        NateBrowserSetting.reapplyAll()

        //restart
        AppUtils.startSplashWithDarkMode(context)
    }
    // DarkMode Event 처리
    fun sendDarkModeEvent(config: Configuration) {
        val uiNightMode = config.uiMode and Configuration.UI_MODE_NIGHT_MASK
        Logger.infoText("DarkMode", "DarkModeUtil - sendDarkModeWithEventBus() : $uiNightMode  !!!")
        // A stored value that matches no ThemeMode ordinal leaves currentTheme as it was and posts
        // nothing, yet MainAuthClient is still updated below.
        val mode = themeUseCase.getDarkModeMenu()
        when (mode) {
            ThemeMode.SYSTEM_DEFAULT.ordinal -> {
                //시스템설정 따라가기인 경우
                when (uiNightMode) {
                    Configuration.UI_MODE_NIGHT_NO -> {
                        currentTheme= THEME_LIGHT
                        EventBus.post(2002)
                    }
                    Configuration.UI_MODE_NIGHT_UNDEFINED  -> {
                        currentTheme= THEME_DEFAULT
                        EventBus.post(2003)
                    }
                    Configuration.UI_MODE_NIGHT_YES -> {
                        currentTheme= THEME_DARK
                        EventBus.post(2001)
                    }
                }
            }
            ThemeMode.LIGHT.ordinal -> {
                currentTheme= THEME_LIGHT
                EventBus.post(2002)
            }
            ThemeMode.DARK.ordinal -> {
                currentTheme= THEME_DARK
                EventBus.post(2001)
            }
        }
        // THEME_DEFAULT is reported to MainAuthClient as light.
        if(currentTheme== THEME_DARK){
            MainAuthClient.setDarkMode("dark")
        }else{
            MainAuthClient.setDarkMode("light")
        }
    }

    /**
     * With isSystem true, the night bits decide the theme; otherwise every defined night value is
     * recorded as light and UNDEFINED as default.
     */
    fun updateDarkModeEvent(config: Configuration,isSystem:Boolean){
        val uiNightMode = config.uiMode and Configuration.UI_MODE_NIGHT_MASK
        if(isSystem){
            when (uiNightMode) {
                Configuration.UI_MODE_NIGHT_UNDEFINED  -> {
                    currentTheme= THEME_DEFAULT
                    EventBus.post(2003)
                }
                Configuration.UI_MODE_NIGHT_NO -> {
                    currentTheme= THEME_LIGHT
                    EventBus.post(2002)
                }
                Configuration.UI_MODE_NIGHT_YES -> {
                    currentTheme= THEME_DARK
                    EventBus.post(2001)
                }
            }
        }else{

            when (uiNightMode) {
                Configuration.UI_MODE_NIGHT_UNDEFINED  -> {
                    currentTheme= THEME_DEFAULT
                    EventBus.post(2003)
                }
                Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_YES -> {
                    currentTheme= THEME_LIGHT
                    EventBus.post(2002)
                }
            }
        }
    }
    fun cacheUiMode(context: Context) {
        // The cache is updated only while the saved choice follows the system, so an explicit
        // choice freezes the last value.
        if (isSystemDefaultMode()) {
            cachedUiMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        }
    }

}
