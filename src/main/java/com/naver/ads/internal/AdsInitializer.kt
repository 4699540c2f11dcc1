/*
 * Keeps the process-wide SDK state: the application context and the app, ad and device info that
 * other code reads through the getters. init runs only on its first call. It stores the context,
 * builds the app info, bootstraps the libraries and starts an asynchronous ad info load, whose
 * result replaces the default in onAdInfoLoaded. It then sets up flags, background monitoring,
 * InspectorManager and NasInitializers in that order. Because InspectorManager.init needs the
 * stored context, init must run before getUserAgent or an ad info load that queries AdInfoLoader.
 */
package com.naver.ads.internal

import app.ads.AdInfo
import app.ads.AppInfo
import app.ads.DeviceInfo
import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.annotation.RestrictTo
import bootstrap.LibraryBootstrap
import diagnostics.BackgroundMonitor
import com.naver.ads.deferred.CancellableCompletionSource
import com.naver.ads.deferred.Deferred
import com.naver.ads.deferred.continueWith
import app.diagnostics.NasFlags
import app.diagnostics.NasInitializers
import java.util.concurrent.atomic.AtomicBoolean

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AdsInitializer {

    /**
     * Application level [Context].
     */
    private lateinit var applicationContext: Context

    /**
     * Set by the first init call only, so init is a no-op on every later call; loadAdInfo also
     * reads it to decide whether applicationContext can be used.
     */
    private val initialized = AtomicBoolean(false)

    /**
     * Holds the loader's default until a load succeeds, so getAdInfo never returns null even
     * before init.
     */
    private var adInfo: AdInfo = AdInfoLoader.getDefaultAdInfo()

    private var appInfo: AppInfo = ApplicationPropertiesImpl()

    private var deviceInfo: DeviceInfo = DeviceInfoImpl()

    @JvmStatic
    fun init(context: Context) {
        if (!initialized.compareAndSet(false, true)) {
            return
        }
        // Stored as the application context, so no Activity is kept.
        applicationContext = context.applicationContext ?: context

        appInfo = ApplicationPropertiesImpl.create(applicationContext)

        LibraryBootstrap.bootstrap(context)

        // Runs after the flag is set, so AdInfoLoader is queried instead of returning defaults.
        // adInfo is updated asynchronously in onAdInfoLoaded.
        loadAdInfo()

        NasFlags.initialize(context)
        // Visibility observers ask it whether the app is in the background.
        (context.applicationContext as? Application)?.let { BackgroundMonitor.register(it) }
        InspectorManager.init(applicationContext)
        NasInitializers.init(applicationContext, NasFlags.nasUserId.value, InspectorManager.eventHubProperty)
    }

    private fun onAdInfoLoaded(it: Deferred<AdInfo>) {
        if (it.isSuccessful) {
            // On a failed load or a null result, the previous adInfo is kept unchanged.
            adInfo = it.result ?: return
        }
    }

    @JvmStatic
    fun appContextOrNull(): Context? {
        return if (::applicationContext.isInitialized) {
            applicationContext
        } else {
            null
        }
    }

    @JvmStatic
    fun activityOrNull(): Activity? {
        val activityObserver = InspectorManager.findActivityObserver()
        return activityObserver?.activity()
    }

    fun closeObservers() {
        InspectorManager.closeObservers()
    }

    fun loadAdInfo(): Deferred<AdInfo> {
        // Before init the lateinit applicationContext would throw, so an already completed
        // Deferred holding the default ad info is returned instead, and adInfo is left as it is.
        return if (initialized.get()) {
            AdInfoLoader.loadAdInfo(applicationContext)
                .continueWith(::onAdInfoLoaded)
        } else {
            CancellableCompletionSource<AdInfo>().apply {
                setResult(AdInfoLoader.getDefaultAdInfo())
            }.task
        }
    }

    fun getAppInfo(): AppInfo {
        return appInfo
    }

    fun getAdInfo(): AdInfo {
        return adInfo
    }

    fun getDeviceInfo(): DeviceInfo {
        return deviceInfo
    }

    /**
     * Builds a fresh DeviceInfoImpl from the application context on every call; before init there
     * is no context, so the previously stored device info is returned.
     */
    fun resolveDeviceInfo(): DeviceInfo {
        deviceInfo = appContextOrNull()
            ?.let { DeviceInfoImpl.create(it) }
            ?.also { this.deviceInfo = it }
            ?: deviceInfo
        return deviceInfo
    }

    fun getUserAgent(): String {
        // Reads the lateinit context directly, so calling this before init throws
        // UninitializedPropertyAccessException.
        return NasInitializers.getUserAgent(applicationContext)
    }
}
