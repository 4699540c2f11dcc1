/*
 * Owns the list of inspector observers and the shared event hub, and sends log events over the
 * network. Each report method builds one NeloEvent per report option asynchronously. It checks
 * connectivity only when the event is ready, then posts the event on a background thread through
 * report. The event's stored file is deleted only after a successful HTTP response, so failed
 * events stay on disk for reportFailedNeloEvents to resend. Crash reporting blocks the caller on a
 * latch for at most 500 ms, while normal and error logs are fire-and-forget. The find methods look
 * up observers by type in the list that init fills.
 */
package com.naver.ads.internal

import android.app.Application
import android.content.Context
import com.naver.ads.NasLogger
import com.naver.ads.deferred.DeferredUtils
import com.naver.ads.deferred.Deferred
import com.naver.ads.deferred.DeferredExecutors
import com.naver.ads.network.HttpResponseHolder
import com.naver.ads.network.NetworkUtils
import com.naver.ads.util.ClassChecker
import connectivity.NetworkType
import app.diagnostics.ActivityObserver
import app.diagnostics.CrashReportPlugin
import app.diagnostics.EventHubImpl
import app.diagnostics.FragmentCallbacks
import app.diagnostics.FragmentObserver
import app.diagnostics.InternalFileHelper
import app.diagnostics.NasInitializers
import diagnostics.ThrowableMatcher
import errors.ErrorCategory
import events.InspectorObserver
import events.ObserverRegistry
import java.io.Closeable
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Manages the inspector observers and reports crash, error and normal logs as NELO events.
 * Event files that could not be reported earlier are sent again on init.
 */
object InspectorManager {

    private val LOG_TAG = InspectorManager::class.java.simpleName

    /**
     * Total wait for all crash reports together, not a limit for each config.
     */
    private const val REPORT_TIMEOUT_MS = 500L
    /**
     * 604800 seconds is seven days; this is the age limit passed to the fresh-log listing when
     * failed events are resent.
     */
    private const val LOG_MAX_AGE_SECONDS = 604800
    /**
     * Checked by name so FragmentCallbacks is registered only when the AndroidX fragment class can
     * be loaded.
     */
    private const val FRAGMENT_CALLBACKS_CLASS = "androidx.fragment.app.FragmentManager\$FragmentLifecycleCallbacks"

    private val initialized = AtomicBoolean(false)
    private val eventHub = EventHubImpl()
    /**
     * A copy-on-write list lets the find methods and closeObservers iterate from any thread
     * without locking.
     */
    private val observers = CopyOnWriteArrayList<InspectorObserver>()

    @JvmStatic
    fun getEventHub(): ObserverRegistry {
        return eventHub
    }

    @JvmStatic
    fun reportFailedNeloEvents() {
        // When offline nothing is listed or sent, so the stored files remain for a later call.
        if (NetworkUtils.currentNetworkType() != NetworkType.NETWORK_TYPE_OFFLINE) {
            // Listing runs on a background task, and the resend also runs on the background
            // executor; any failure is only logged.
            DeferredUtils.asyncOnBackground { listOldLogFiles() }
                .addSuccessListener(DeferredExecutors.backgroundExecutor()) { files -> FailedNeloEventsReporter(files) }
                .addFailureListener(::logFailedReport)
        }
    }

    private fun listOldLogFiles(): Array<File> {
        return InternalFileHelper.listFreshLogs(LOG_MAX_AGE_SECONDS)
    }

    @JvmStatic
    fun init(context: Context) {
        // Only the first call registers observers; later calls would otherwise add duplicates and
        // start them twice.
        if (initialized.compareAndSet(false, true)) {
            reportFailedNeloEvents()
            // The activity and fragment-callback observers need an Application; with any other
            // context they are skipped, and findActivityObserver then returns null.
            if (context is Application) {
                val application = context
                observers.add(ActivityObserver(application))
                if (ClassChecker.isClassAvailable(FRAGMENT_CALLBACKS_CLASS)) {
                    observers.add(FragmentCallbacks(application))
                }
            }
            observers.add(CrashReportPlugin())
            observers.add(PrivateDnsChangeCrawler(context))
            observers.add(FragmentObserver(context))
            observers.add(SystemEventsCrawler(context))
            // All observers are started after the list is complete, each one receiving the same
            // event hub.
            for (observer in observers) {
                observer.start(eventHub)
            }
        }
    }

    private fun logFailedReport(exception: Exception) {
        NasLogger.error(LOG_TAG, "Failed to report the remained nelo events. " + exception.message)
    }

    private fun logErrorWithMessage(errorMessage: String, exception: Exception) {
        NasLogger.error(LOG_TAG, "$errorMessage ${exception.message}")
    }

    @JvmStatic
    fun reportNormalLog(message: String, data: Map<String, String>) {
        // One event is built and sent for each report option; with no options, nothing is
        // reported.
        for (config in NasInitializers.getNeloReportOptions()) {
            val task: Deferred<NeloEvent> = NeloEvent.createNormalLog(config, message, data)
            task.addSuccessListener { neloEvent ->
                if (NetworkUtils.currentNetworkType() != NetworkType.NETWORK_TYPE_OFFLINE) {
                    reportEvent(neloEvent)
                } else {
                    NasLogger.error(LOG_TAG, "Failed to report the normal log." + " network is unreachable.")
                }
            }
                .addFailureListener { logErrorWithMessage("Failed to report the normal log.", it) }
        }
    }

    private fun logCrashLogTimeout(errorMessage: String, latch: CountDownLatch, exception: Exception) {
        NasLogger.error(LOG_TAG, "$errorMessage ${exception.message}")
        latch.countDown()
    }

    @JvmStatic
    fun reportCrashLog(th: Throwable) {
        val activityObserver = findActivityObserver()
        // The current activity is preferred, with the application context as the fallback; before
        // AdsInitializer.init both can be null.
        val context: Context? = activityObserver?.activity() ?: AdsInitializer.appContextOrNull()
        if (context == null) {
            NasLogger.warn(LOG_TAG, "Failed to report the crash log." + " context is null.")
            return
        }

        // Only options whose base packages match somewhere in the throwable's cause chain are
        // used. The latch counts exactly these options, so every path below must count down once.
        // For example, two matching options give a count of 2, and both reports finishing or
        // failing release await early. With no matches the count is 0 and await returns at once.
        val configs = NasInitializers.getNeloReportOptions().filter { ThrowableMatcher.causeChainMatches(th, it.basePackages) }
        val latch = CountDownLatch(configs.size)

        for (config in configs) {
            val task: Deferred<NeloEvent> = NeloEvent.createCrashLog(context, config, th)
            task.addSuccessListener { neloEvent ->
                if (NetworkUtils.currentNetworkType() != NetworkType.NETWORK_TYPE_OFFLINE) {
                    reportEvent(neloEvent, latch)
                } else {
                    NasLogger.error(LOG_TAG, "Failed to report the crash log." + " network is unreachable.")
                    latch.countDown()
                }
            }
                .addFailureListener { logCrashLogTimeout("Failed to report the crash log.", latch, it) }
        }

        // Blocks the calling thread, typically a crash handler, so the reports get a chance to
        // finish; on timeout the pending sends are not cancelled.
        try {
            if (!latch.await(REPORT_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                NasLogger.error(LOG_TAG, "Failed to report the crash log. timeout.")
            }
        } catch (e: InterruptedException) {
            // Restores the interrupt flag that was cleared when InterruptedException was thrown.
            Thread.currentThread().interrupt()
        }
    }

    private fun onFileNamesReported(fileNames: List<String>, latch: CountDownLatch?, result: Deferred<out HttpResponseHolder>) {
        // A failed task or a missing response holder is treated the same as an unsuccessful HTTP
        // response.
        val rawResponse = if (result.isSuccessful) result.result?.rawResponse else null
        if (rawResponse == null || !rawResponse.isSuccessful()) {
            NasLogger.warn(LOG_TAG, "Failed to report the nelo event.")
        } else {
            // Files are deleted only after a successful send; failed files remain for the next
            // resend.
            for (fileName in fileNames) {
                if (!InternalFileHelper.deleteFile(fileName)) {
                    NasLogger.warn(LOG_TAG, "Failed to delete the nelo event file. fileName: $fileName")
                }
            }
        }
        // Counts down on success and failure alike, so a waiting crash report is not held until
        // the timeout.
        latch?.countDown()
    }

    @JvmStatic
    fun reportErrorLog(
        errorCategory: ErrorCategory,
        th: Throwable,
        data: Map<String, String> = emptyMap()
    ) {
        val activityObserver = findActivityObserver()
        val context: Context? = activityObserver?.activity() ?: AdsInitializer.appContextOrNull()
        if (context == null) {
            NasLogger.warn(LOG_TAG, "Failed to report the error log." + " context is null.")
            return
        }
        for (config in NasInitializers.getNeloReportOptions()) {
            val task: Deferred<NeloEvent> = NeloEvent.createErrorLog(config, errorCategory, th, data)
            task.addSuccessListener { neloEvent ->
                if (NetworkUtils.currentNetworkType() != NetworkType.NETWORK_TYPE_OFFLINE) {
                    reportEvent(neloEvent)
                } else {
                    NasLogger.error(LOG_TAG, "Failed to report the error log." + " network is unreachable.")
                }
            }
                .addFailureListener { logErrorWithMessage("Failed to report the error log.", it) }
        }
    }

    @JvmStatic
    fun closeObservers() {
        // Only observers that implement Closeable are closed; the list is not cleared, so the find
        // methods still return closed observers.
        for (observer in observers.filterIsInstance<Closeable>()) {
            observer.close()
        }
    }

    @JvmStatic
    fun findActivityObserver(): ActivityObserver? {
        return findObserver(ActivityObserver::class.java)
    }

    @JvmStatic
    fun findFragmentObserver(): FragmentObserver? {
        return findObserver(FragmentObserver::class.java)
    }

    @JvmStatic
    fun findFragmentCallbacks(): FragmentCallbacks? {
        return findObserver(FragmentCallbacks::class.java)
    }

    @JvmStatic
    fun findSystemEventsCrawler(): SystemEventsCrawler? {
        return findObserver(SystemEventsCrawler::class.java)
    }

    @JvmStatic
    internal fun findPrivateDnsChangeCrawler(): PrivateDnsChangeCrawler? {
        return findObserver(PrivateDnsChangeCrawler::class.java)
    }

    private fun <T : InspectorObserver> findObserver(type: Class<T>): T? {
        // Returns the first match in insertion order, or null before init or when that observer
        // was skipped.
        return observers.filterIsInstance(type).firstOrNull()
    }

    /**
     * A single event sends only its own file name; normal and error logs pass no latch.
     */
    private fun reportEvent(event: NeloEvent, latch: CountDownLatch? = null) {
        report(
            event.neloUrl,
            event.requestBody,
            listOf(event.fileName),
            latch
        )
    }

    private fun report(url: String, requestBody: String, fileNames: List<String>, latch: CountDownLatch?) {
        // The HTTP request runs off the calling thread, and the completion listener handles
        // success and failure alike.
        DeferredUtils.asyncOnBackground {
            NeloLogRequest.create(url, requestBody).execute()
        }.addCompleteListener { onFileNamesReported(fileNames, latch, it) }
    }

    val eventHubProperty: EventHubImpl
        get() = eventHub

    private object FailedNeloEventsReporter {
        operator fun invoke(files: Array<File>) {
            val (neloFilesData, otherFiles) = files.partition { it.name.startsWith("nelo_error_log_") }
            // Only the first three error log files by descending name are sent again, plus all other files.
            val allExisting = neloFilesData.sortedWith(FileNameDescComparator)
                .take(3) + otherFiles

            // One request is made per URL. Its body joins the events' request bodies with the
            // default ", " separator inside brackets, so bodies {a} and {b} become [{a}, {b}]. No
            // latch is passed, so nothing waits for these sends.
            NeloEvent.groupByUrl(allExisting).forEach { (url, events) ->
                val requestBody = events.joinToString(
                    prefix = "[", postfix = "]",
                    transform = EventSummaryFormatter::format
                )
                report(url, requestBody, events.map { it.fileName }.toList(), null)
            }
        }
    }

    private object FileNameDescComparator : Comparator<File> {
        override fun compare(o1: File, o2: File): Int {
            // The arguments are swapped to give descending order, so a file named b sorts before a
            // file named a.
            return o2.name.compareTo(o1.name)
        }
    }

    private object EventSummaryFormatter {
        /**
         * Passes each event's stored body through unchanged for joining.
         */
        fun format(it: NeloEvent): CharSequence = it.requestBody
    }
}
