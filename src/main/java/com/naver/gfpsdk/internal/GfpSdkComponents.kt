/*
 * Holds process-wide SDK state in one object and drives startup and one-time initialization. start
 * stores the user id, event hub and listener, opens preferences, and then, under the object lock,
 * runs startSdk and, if autoInit is set, initialize. initialize queues callbacks while a run is in
 * flight, answers at once after a success, or else launches startInitialization. That method loads
 * a cached init response in the background, requests a new one when none is cached or the app
 * version changed, and applies it. handleInitResult then records the outcome, clears the in-flight
 * flag, and delivers the result to every queued callback.
 */
package com.naver.gfpsdk.internal

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.annotation.GuardedBy
import androidx.annotation.MainThread
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import androidx.core.content.edit
import cache.InitResponseCache
import com.naver.ads.NasLogger
import com.naver.ads.deferred.Deferred
import com.naver.ads.deferred.DeferredUtils
import com.naver.ads.deferred.addCompleteCallback
import com.naver.ads.network.NetworkException
import com.naver.ads.util.SynchronizedProperty
import com.naver.gfpsdk.GfpAdInspector
import com.naver.gfpsdk.GfpSdk
import com.naver.gfpsdk.properties.SdkProperties
import com.naver.gfpsdk.properties.SdkPropertiesBuilder
import com.naver.gfpsdk.properties.UserProperties
import ads.core.AdsInitializer
import ads.core.NeloReportOptions
import ads.core.ReportingFacade
import events.EventBreadcrumb
import events.ObserverRegistry
import java.util.concurrent.CopyOnWriteArrayList
import lifecycle.FragmentLifecycleState
import org.json.JSONObject

internal object GfpSdkComponents {
    private val LOG_TAG = GfpSdkComponents::class.java.simpleName

    /**
     * resetSdkProperties puts back this same default, a fresh SdkPropertiesBuilder build.
     */
    var sdkProperties: SdkProperties by SynchronizedProperty<SdkProperties>(SdkPropertiesBuilder().build())

    var userProperties: UserProperties by SynchronizedProperty<UserProperties>(UserPropertiesImpl.create())

    /**
     * Assigned by startSdk; reading it earlier throws, which is why contextOrNull checks
     * isInitialized first.
     */
    lateinit var applicationContext: Context
    /**
     * Set true only as the last step of startSdk, after the publisherCd check, so a start that
     * throws leaves it false and the next call repeats the work.
     */
    @GuardedBy("this")
    @JvmStatic
    @get:JvmName("isStarted")
    var isStarted = false
        @VisibleForTesting set
    val contextOrNull: Context?
        get() = if (::applicationContext.isInitialized) applicationContext else null
    val isInitSucceeded: Boolean
        @JvmStatic
        get() = synchronized(this) { initSucceeded }

    /** Whether the SDK initialization succeeded (the mediators' check before an ad call). */
    @JvmStatic
    fun isInitialized(): Boolean = isInitSucceeded
    /**
     * Used only as a field of the sdk.startup event.
     */
    private var userId: String? = null
    /**
     * Built by startSdk when the crash detector is enabled, and set back to null by
     * processInitResponse when the server turns crash reporting off.
     */
    var neloReportOptions: NeloReportOptions? = null
        private set
    /**
     * Stays null until start runs, and logEvent drops every event until then.
     */
    private var eventHub: ObserverRegistry? = null
    private var initListener: AdsInitializer.InitListener? = null
    val valueHolder: ValueHolder = ValueHolder()

    /**
     * True from the launch of a request until handleInitResult, so concurrent initialize calls
     * queue their callbacks instead of sending a second request.
     */
    @VisibleForTesting
    @GuardedBy("this")
    var initializing = false
    @VisibleForTesting
    @GuardedBy("this")
    var initSucceeded = false
    /**
     * Zero until a response is processed without error; clearCacheIfStale compares against it.
     */
    @VisibleForTesting
    var lastInitTimestamp = 0L
    @JvmField
    var preferences: SharedPreferences? = null

    /**
     * Filled by initialize and drained all at once by handleInitResult.
     */
    @VisibleForTesting
    @GuardedBy("this")
    val initializationCallbacks = CopyOnWriteArrayList<GfpSdk.InitializationCallback>()


    @JvmStatic
    @JvmOverloads
    fun logEvent(category: String, data: Map<String, Any?>, message: String = "") {
        // Entries with null values are dropped, so mapOf("userId" to null) becomes an empty data
        // map.
        eventHub?.addBreadcrumb(EventBreadcrumb("gfp", category, data.mapNotNull { (k, v) -> v?.let { k to it } }.toMap(), message))
    }

    @JvmStatic
    fun resetSdkProperties() {
        sdkProperties = SdkPropertiesBuilder().build()
    }

    @JvmStatic
    fun resetUserProperties() {
        userProperties = UserPropertiesImpl.create()
    }

    @JvmStatic
    @VisibleForTesting
    fun removeCachedInitResponse() {
        NasLogger.verbose(LOG_TAG, "Remove cached init response.")
        // Runs in the background, so the cache entry may still exist when this method returns.
        DeferredUtils.asyncOnBackground {
            InitResponseCache.remove(INIT_RESPONSE_KEY)
        }
    }

    @JvmStatic
    fun clearCacheIfStale(config: Config?) {
        // 시간 값이 변경되면 설정이 업데이트 됐다고 생각해 캐시를 제거한다.
        if (config == null
                || config.sdkInitLastUpdateMillis <= 0
                || lastInitTimestamp != config.sdkInitLastUpdateMillis) {
            // Also runs when config is null or its timestamp is zero or negative. For example,
            // lastInitTimestamp 1000 with config 2000 removes the cache, while 1000 with 1000
            // keeps it.
            removeCachedInitResponse()
        }
    }

    @JvmStatic
    @GuardedBy("this")
    @VisibleForTesting
    fun startSdk(context: Context) {
        // Once started, later calls do nothing.
        if (isStarted) {
            return
        }

        logEvent("sdk.startup", mapOf("userId" to userId))
        applicationContext = context.applicationContext ?: context
        // Yields text such as {"A": "1.2", "B": "-"}, where a provider without an sdkVersion shows
        // "-".
        val providersDescription = ProviderManager.allProviders.joinToString(separator = ", ", prefix = "{", postfix = "}") {
            "\"${it.providerType.name}\": \"${it.sdkVersion ?: "-"}\""
        }

        // common shared properties.
        if (GfpPreferences.crashDetectorEnabled.value) {
            val autoInit = GfpPreferences.autoInit.value
            neloReportOptions = NeloReportOptions(
                GfpPreferences.neloTextToken.value, // NeloToken
                sdkProperties.sdkVersion, // SdkVersion
                setOf(
                    "com.naver.gfpsdk.",
                    "com.iab.omid.library.navercorp."
                ), // StacktracePattern
                mapOf(
                    PHASE_KEY to sdkProperties.phase,
                    AVAILABLE_PROVIDERS_KEY to providersDescription,
                    AUTO_INIT_KEY to autoInit.toString()
                )
            )
        }

        // This check runs after applicationContext and neloReportOptions are assigned, so a throw
        // leaves those set while isStarted stays false.
        if (GfpPreferences.publisherCd.value.isBlank()) {
            throw IllegalStateException("com.naver.gfpsdk.PUBLISHER_CD metadata must have a string value.")
        }

        isStarted = true
    }

    @JvmStatic
    fun start(context: Context, userId: String, eventHub: ObserverRegistry, initListener: AdsInitializer.InitListener) {
        // Stored before startSdk so that its sdk.startup event reaches this eventHub and carries
        // the userId.
        this.userId = userId
        this.eventHub = eventHub
        this.initListener = initListener
        initListener.onEventsUpdated(
            setOf(
                FragmentLifecycleState.ATTACHED,
                FragmentLifecycleState.SAVE_INSTANCE_STATE,
                FragmentLifecycleState.VIEW_CREATED,
                FragmentLifecycleState.STARTED,
                FragmentLifecycleState.RESUMED,
                FragmentLifecycleState.PAUSED,
                FragmentLifecycleState.STOPPED,
                FragmentLifecycleState.VIEW_DESTROYED,
                FragmentLifecycleState.DETACHED,
            ),
        )
        // Opened before initialization so processInitResponse can save "nac"; when start was never
        // called, preferences is null and that write is skipped.
        preferences = context.getSharedPreferences(NAC_PREFS_NAME, Context.MODE_PRIVATE)

        // Starting and auto-initializing under one lock keeps another thread's initialize from
        // seeing a half-started state.
        synchronized(this) {
            startSdk(context)

            // Initialized automatically if available, otherwise wait for user initialize.
            if (GfpPreferences.autoInit.value) {
                initialize(applicationContext)
            }
        }
    }

    @JvmStatic
    fun initialize(
        context: Context,
        callback: GfpSdk.InitializationCallback? = null,
    ) {
        synchronized(this) {
            if (!isStarted) {
                NasLogger.info(LOG_TAG, "InternalGfpSdk is not started.")
                startSdk(context)
            }

            when {
                // The three cases in order: a run is in flight, a run has succeeded, or no run yet
                // or the last one failed. After a failure both flags are false, so the next call
                // retries.
                initializing -> callback?.let { initializationCallbacks.add(it) }
                // Answered on the caller's thread while the lock is still held.
                initSucceeded -> callback?.onInitializationComplete(InitializationResultImpl(true, "GFP SDK is initialized."))
                else -> {
                    // Set before the launch so that any call made during the run takes the queuing
                    // branch.
                    initializing = true
                    callback?.let { initializationCallbacks.add(it) }
                    startInitialization(context)
                }
            }
        }
    }

    @JvmStatic
    @GuardedBy("this")
    @VisibleForTesting
    fun startInitialization(context: Context) {
        // An empty serviceCd becomes null, which logEvent then drops.
        val params = mapOf(
            "publisherCd" to GfpPreferences.publisherCd.value,
            "serviceCd" to GfpPreferences.serviceCd.value.takeIf { it.isNotEmpty() },
        )
        logEvent("sdk.initialize", params)

        val initializeState = GfpAdInspector.Logger.startInitializeEvent(InitializeState())
        // The cache is read in the background, then the continuation resolves the response
        // (possibly over the network) and applies it. The complete callback runs handleInitResult
        // whether this chain succeeds or fails.
        val task = DeferredUtils.asyncOnBackground { loadInitResponse(initializeState) }
                .continueWith { deferred -> processInitResponse(resolveInitResponse(initializeState, DeferredUtils.getResult(deferred))) }
        task.addCompleteCallback { deferred -> handleInitResult(context, deferred) }
    }

    @JvmStatic
    @VisibleForTesting
    fun cacheInitResponse(initResponse: InitializationResponse) {
        NasLogger.verbose(LOG_TAG, "Cache init response.")
        DeferredUtils.asyncOnBackground {
            if (!InitResponseCache.putJson(INIT_RESPONSE_KEY, initResponse.toJsonString())) {
                NasLogger.warn(LOG_TAG, "Error while caching initialization response.")
            }
        }
    }

    @VisibleForTesting
    @WorkerThread
    fun loadInitResponse(initializeState: InitializeState): InitializationResponse? {
        // handleJson is called only when a cached JSON exists.
        val json = InitResponseCache.getJson(INIT_RESPONSE_KEY)?.also {
            initializeState.handleJson(it)
        }
        // A null result means nothing usable was cached, and resolveInitResponse then makes a
        // network request.
        return InitializationResponse.createFromJSONObject(json)
    }

    @VisibleForTesting
    @WorkerThread
    @Throws(NetworkException::class)
    fun resolveInitResponse(initializeState: InitializeState, cached: InitializationResponse?): InitializationResponse {
        val latestAppVersion = ReportingFacade.getAppInfo().version
        if (cached == null) {
            return requestInitResponse(initializeState, latestAppVersion)
        }
        // A cached response from another app version is requested again.
        if (cached.lastLaunchedAppVersion != latestAppVersion) {
            // Records the cached and current versions in the inspector state before the new
            // request.
            initializeState.checkVersion(cached.lastLaunchedAppVersion, latestAppVersion)
            return requestInitResponse(initializeState, latestAppVersion)
        }
        return cached
    }

    @JvmStatic
    @VisibleForTesting
    @WorkerThread
    @Throws(NetworkException::class)
    fun requestInitResponse(initializeState: InitializeState, latestAppVersion: String?): InitializationResponse {
        val netRequest = AdRequestFactory.createTaggedRequest()

        // runCatching captures the request failure so the inspector state can be updated;
        // getOrThrow then rethrows it, and handleInitResult turns it into a failed result.
        return runCatching { netRequest.execute() }
                .onSuccess { response ->
                    initializeState.handleRequest(response.rawResponse.request)
                    initializeState.handleResponse(response)
                }
                .onFailure { exception -> initializeState.fail(exception) }
                .getOrThrow()
                .body
                .let { it as InitializationResponse }
                .copy(lastLaunchedAppVersion = latestAppVersion)
                .apply { validated = true }
                .also { cacheInitResponse(it) }
    }

    @VisibleForTesting
    fun processInitResponse(initResponse: InitializationResponse): InitializationResultImpl {
        // An error returns early, before the timestamp, listener, preferences or providers are
        // touched, as in "message. [code]".
        initResponse.error?.let { error -> return failedResult("${error.message}. [${error.code}]") }
        lastInitTimestamp = initResponse.lastTimestamp

        // Crash reporting stays on unless logConfig explicitly says false; a missing logConfig or
        // a null flag both count as enabled.
        val isCrashReportEnabled = initResponse.logConfig?.crashReportEnable != false
        logEvent(
            "sdk.initialize.success",
            mapOf(
                "isApiResult" to initResponse.validated,
                "providers" to JSONObject().apply {
                    // Maps each provider type to its initPlaceId; with a duplicate type, the last
                    // entry wins.
                    initResponse.providers.forEach { put(it.type, it.initPlaceId) }
                },
                "crashReportEnable" to isCrashReportEnabled,
                "lastTimestamp" to initResponse.lastTimestamp,
                "nac" to initResponse.nac,
            ),
        )

        initListener?.onInitialized(Bundle().apply {
            putBoolean("com.naver.gfpsdk.CRASH_DETECTOR_ENABLED", isCrashReportEnabled)
        })
        if (!isCrashReportEnabled) {
            neloReportOptions = null
        }
        preferences?.edit { putString("nac", initResponse.nac) }
        // Invalid render types are disabled before the provider data is applied.
        ProviderManager.disableProviders(initResponse.invalidRenderTypeList)
        ProviderManager.applyProviderData(initResponse.providers)
        return InitializationResultImpl(true, "GFP SDK is initialized.")
    }

    @VisibleForTesting
    fun failedResult(errorMessage: String): InitializationResultImpl {
        logEvent("sdk.initialize.failure", mapOf("message" to errorMessage))
        return InitializationResultImpl(false, errorMessage)
    }

    @VisibleForTesting
    fun handleInitResult(context: Context, deferredResult: Deferred<InitializationResultImpl>) {
        // Any exception from the chain, or a null result, becomes the generic failure result.
        val initializationResult = runCatching { DeferredUtils.getResult(deferredResult) }
                .getOrNull() ?: failedResult("Failed to initialization.")
        // The flags are updated and the list is snapshotted and cleared under the lock, so each
        // queued callback is called exactly once. The callbacks then run after the lock is
        // released.
        val callbacks = synchronized(this) {
            initSucceeded = initializationResult.success
            initializing = false
            initializationCallbacks.toList().also { initializationCallbacks.clear() }
        }
        callbacks.forEach { callback ->
            callback.onInitializationComplete(initializationResult)
        }
        // Runs after both success and failure.
        ProviderManager.initialize(context)
    }

    @JvmStatic
    @MainThread
    fun addBridge(webView: View) {
        GfpBridgeHelper.addBridgeToView(webView)
    }

    @JvmStatic
    @MainThread
    fun checkBridgeAvailable(webView: View, resultCallback: (isAvailable: Boolean) -> Unit) {
        // The answer is delivered through resultCallback instead of being returned.
        GfpBridgeHelper.isBridgeAvailable(webView, resultCallback)
    }

    /**
     * Shared key for caching, loading and removing the init response in InitResponseCache.
     */
    const val INIT_RESPONSE_KEY = "gfp_init_response"
    const val NAC_PREFS_NAME = "com.naver.gfpsdk.nac"

    const val PHASE_KEY = "gfpPhase"
    const val AVAILABLE_PROVIDERS_KEY = "availableProviders"
    const val AUTO_INIT_KEY = "autoInit"

    /**
     * Pairs the success flag with a message: a fixed text on success, and the error text on
     * failure.
     */
    class InitializationResultImpl (
            override val success: Boolean,
            override val message: String
    ) : GfpSdk.InitializationResult {}
}
