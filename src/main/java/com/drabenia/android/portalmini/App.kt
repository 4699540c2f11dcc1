/*
 * Sets up the application process at start and tracks app-wide state afterward. onCreate runs its
 * steps in a fixed order. Config strings are read first because applyBaseUrl chooses the URL from
 * serverMode. The auth client, the dependency container and the base URL come next, then
 * CrashController, web view settings, the cached UI mode and, on Android O and later,
 * ChannelManager. The companion holds the single App set in the constructor, so its static
 * accessors work anywhere once the process has started. LifecycleCallbacks counts started
 * activities to post foreground and background events, and on API 35 and later it pads each
 * activity's decor view for the system bars.
 */
package com.drabenia.android.portalmini

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat
import androidx.multidex.MultiDexApplication
import app.config.ServerUrls
import com.drabenia.android.portalmini.common.utils.DarkModeUtil
import com.drabenia.android.portalmini.common.utils.Logger
import com.drabenia.android.portalmini.common.utils.UrlUtil
import com.drabenia.android.portalmini.components.crash.CrashController
import com.drabenia.android.portalmini.components.notify.ChannelManager
import com.drabenia.android.portalmini.components.stat.StatUtil
import com.drabenia.android.portalmini.components.webview.setting.NateBrowserSetting
import com.drabenia.android.portalmini.components.webview.state.WebViewStateManager
import com.drabenia.auth.IStatCallback
import com.drabenia.auth.MainAuthClient
import eventbus.EventBus
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidFileProperties
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.logger.Level

class App : MultiDexApplication() {
    /**
     * One instance is registered for the whole process, so its counter sees the start and stop of
     * every activity.
     */
    private val lifecycleCallbacks = LifecycleCallbacks()

    companion object {
        // Assigned in the constructor, before onCreate. Calling any accessor before an App exists
        // throws UninitializedPropertyAccessException.
        private lateinit var app: App

        val instance: App
            // The getter is renamed on the JVM so it does not clash with the explicit static
            // getInstance below, and both return the same object. The context accessors below
            // follow the same pattern.
            @JvmName("instanceValue") get() = app
        @JvmStatic fun getInstance(): App = app

        val context: Context
            @JvmName("contextValue") get() = app.applicationContext
        @JvmStatic fun getContext(): Context = context

        val appContext: Context
            @JvmName("appContextValue") get() = app.applicationContext
        @JvmStatic fun getAppContext(): Context = appContext
        // Both keep "0" when their string resource can't be read, and serverMode "0" then selects
        // the first branch in applyBaseUrl.
        var appVersion: String = "0"
        var serverMode: String = "0"
    }

    init {
        app = this
    }

    override fun onCreate() {
        super.onCreate()

        // Registered before any activity starts, so activityStartCount begins at zero for the
        // first one.
        registerActivityLifecycleCallbacks(lifecycleCallbacks)

        //initialize
        initConfigStrings()
        initAuthClient()
        initKoin()
        applyBaseUrl()

        CrashController.initialize()

        initWebViewSettings()
        DarkModeUtil.cacheUiMode(this)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChannelManager.loadChannerName()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Only a device that follows the system night mode reacts here. Comparing the masked night
        // bits with the cached value means a change that leaves night mode alone, such as a
        // rotation, neither re-caches nor posts an event.
        if (DarkModeUtil.isSystemDefaultMode()) {
            val newNightMode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK
            val cachedMode = DarkModeUtil.getCachedUiMode()

            if (cachedMode != newNightMode) {
                DarkModeUtil.cacheUiMode(this)
                DarkModeUtil.sendDarkModeEvent(newConfig)
            }
        }
    }

    private fun initWebViewSettings() {
        NateBrowserSetting.refreshDarkMode()
        WebViewStateManager.restoreTabsAsync(this)
    }

    private fun initConfigStrings() {
        try {
            // getString throws Resources.NotFoundException when the resource is absent, and the
            // catch keeps the default instead.
            appVersion = getString(R.string.nate_app_version)
        } catch (e: Exception) {
            appVersion = "0"
        }

        try {
            serverMode = getString(R.string.nap_server_mode)
        } catch (e: Exception) {
            serverMode = "0"
        }
    }

    private fun initAuthClient() {
        MainAuthClient.initialize(this)

        val prefKey = applicationContext.resources.getString(R.string.nate_pref_filename)
        val keyKey = applicationContext.resources.getString(R.string.nate_pref_keyname)

        MainAuthClient.set(prefKey, keyKey, ServerUrls.BACKUP_ENVIRONMENT, 1001)

        // Each login-screen callback maps to one fixed click-stat code, sent with the application
        // as context.
        MainAuthClient.statCallback = object : IStatCallback{
            override fun sendStatAutoLogin() {
                StatUtil.sendClickStat(this@App, "LOG02")
            }
            override fun sendStatFindID() {
                StatUtil.sendClickStat(this@App, "LOG05")
            }
            override fun sendStatFindPW() {
                StatUtil.sendClickStat(this@App, "LOG06")
            }
            override fun sendStatJoin() {
                StatUtil.sendClickStat(this@App, "LOG07")
            }
            override fun sendStatLogin() {
                StatUtil.sendClickStat(this@App, "LOG01")
            }
        }
    }

    private fun initKoin() {
        // startKoin throws if a Koin context already exists in the process, so any earlier one is
        // stopped first.
        stopKoin()
        startKoin {
            configureKoin(this@App, this)
        }
    }

    private fun configureKoin(app: App, koinApp: KoinApplication) {
        koinApp.androidLogger(Level.ERROR) // Koin 3.1.6 times INFO/DEBUG work with a kotlin.time class that Kotlin 2 made an interface
        koinApp.androidContext(app)
        koinApp.androidFileProperties()
        koinApp.modules(utilsModule + authModule + repositoryModule + useCaseModule + viewModelModule + localDataSourceModule)
    }

    private fun applyBaseUrl() {
        // An unrecognised serverMode returns early and leaves UrlUtil.baseUrl as it was, ignoring
        // even the system property below.
        val baseUrl = when (serverMode) {
            "0" -> "https://m.portal.example/"
            "1" -> "https://ndev.portal.example/"
            "2" -> "https://mdev.portal.example/"
            else -> return
        }
        // The setting "portalmini.server" (as in ServerUrls) points the portal at a local server.
        UrlUtil.baseUrl = System.getProperty("portalmini.server")?.let { "$it/" } ?: baseUrl
    }

    class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        /**
         * Goes up on every start and down on every stop. Only the change from 0 to 1 and from 1 to
         * 0 posts an event, so moving between two activities posts nothing.
         */
        private var activityStartCount = 0

        // API 35+: pad the decor view by the system bar insets
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Only from API 35 does the app take its own inset handling. Older releases rely on
            // the bar colours set in applyStatusBarTheme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                activity.window.decorView.setOnApplyWindowInsetsListener { view, insets ->
                    applyWindowInsets(view, insets)
                }
            }
        }

        override fun onActivityStarted(activity: Activity) {
            activityStartCount++

            if (activityStartCount == 1) {
                // app moved to foreground
                EventBus.post(3002)
            }
        }

        override fun onActivityStopped(activity: Activity) {
            activityStartCount--

            if (activityStartCount == 0) {
                // app moved to background
                EventBus.post(3001)
            }
        }

        override fun onActivityDestroyed(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        /**
         * Left and right padding are kept, and the top comes from the system bars. The bottom uses
         * the larger of the keyboard and navigation-bar insets, so with the keyboard open at 800
         * px over a 48 px navigation bar it is 800.
         */
        private fun applyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
            try {
                val typeMask = WindowInsetsCompat.Type.systemBars()
                val insetsCompat = insets.getInsets(typeMask)
                val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
                val navInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                val bottomInset = maxOf(imeInsets.bottom, navInsets.bottom)
                view.setPadding(
                    view.paddingLeft,
                    insetsCompat.top,
                    view.paddingRight,
                    bottomInset
                )
            } catch (e: Exception) {
                Logger.error("SampleApp", e)
            }
            // Returns the insets it was given without consuming them, so child views still receive
            // them. A failure is only logged, and the old padding stays.
            return insets
        }
    }
}
