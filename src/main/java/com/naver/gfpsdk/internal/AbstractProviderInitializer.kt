package com.naver.gfpsdk.internal

import android.annotation.SuppressLint
import androidx.annotation.VisibleForTesting
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicReference

/**
 * Handles initialization of Ad Provider SDKs
 * @param <Request> Provider Initializer Request type**/
internal abstract class AbstractProviderInitializer<Request> {

    /** Initialization State **/
    open var state: InitializationState
        get() {
            return stateRef.get()
        }
        @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
        set(value) {
            stateRef.set(value)
        }

    /** Failure if exists, else null **/
    open var failure: Throwable?
        get() {
            return failureRef.get()
        }
        @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
        set(value) {
            failureRef.set(value)
        }

    /** Failure Message with provider name inserted. **/
    val failureMessage = "Initialization failed on ${this.javaClass.simpleName}."

    /** Initialization Listeners. **/
    open val listeners = LinkedBlockingDeque<LoadCallback>()

    /** Initialization Thread to protect on multi-threaded environment. **/
    open val initThread = AtomicReference<Thread?>(null)

    /** Initialization state ref value. **/
    private val stateRef = AtomicReference(InitializationState.NOT_INITIALIZED)

    /** Initialization failure ref value. **/
    private val failureRef = AtomicReference<Throwable>(null)

    /** Notifies listeners on {@link AbstractProviderInitializer#doInitialize(Object)} result. **/
    open fun notifyListeners() {
        QueueUtilsKt.drainQueue(listeners).forEach {
            QueueUtilsKt.resolveWith(it, failure)
        }
    }

    /** Initialization Successful **/
    open fun onInitSuccess() {
        // The failure is cleared before the state becomes SUCCESS, so a reader seeing SUCCESS gets
        // no stale cause.
        failure = null
        state = InitializationState.SUCCESS
        notifyInitResult()
    }

    /** Resets the initializer state
     *  Note: The Initialize method should be called again to initialize
     * **/
    @VisibleForTesting
    open fun reset() {
        state = InitializationState.NOT_INITIALIZED
        failure = null

        // Release initialization listeners.
        listeners.clear()

        initThread.set(null)
    }

    /**
     * Initialize provider sdks
     *@param request Ad provider specific initialization data.
     * **/
    open fun initialize(request: Request, listener: LoadCallback) {
        // Add listener
        listeners.add(listener)
        // In INITIALIZING the listener only waits in the queue and is resolved when the running
        // init reports a result. It is queued before this check, so the immediate notify includes
        // it.
        when (state) {
            InitializationState.SUCCESS, InitializationState.FAIL_NO_RETRY -> notifyListeners()
            InitializationState.NOT_INITIALIZED, InitializationState.FAIL -> doInitialize(request)
            else -> {}
        }
    }

    /** Shorthand for individual SDK Initializations
     * {@link AbstractProviderInitializer#performInit(Object)}**/
    open fun doInitialize(request: Request) {
        val currentThread = Thread.currentThread()
        // Only the thread that wins this compare-and-set runs performInit. Concurrent callers
        // return at once, and their listeners wait in the queue.
        val initThreadResult = initThread.compareAndSet(null, currentThread)
        if (initThreadResult) {
            try {
                when (state) {
                    InitializationState.NOT_INITIALIZED, InitializationState.FAIL -> {
                        state = InitializationState.INITIALIZING
                        performInit(request)
                    }
                    else -> {}
                }
            } catch (t: Throwable) {
                // Should release the lock on the error.
                initThread.compareAndSet(currentThread, null)
                // The lock is released before rethrowing so a later call can attempt init again.
                throw t
            }
        }
        // Released as soon as performInit returns. The result may arrive later through
        // onInitSuccess or onInitActualFail.
        initThread.compareAndSet(currentThread, null)
    }

    /** Individual SDK Initializations that Ad Provider will implement.**/
    @SuppressLint("HiddenAbstractMethod")
    abstract fun performInit(request: Request)

    /** Each Adapter will implement this to clean up the request. **/
    @SuppressLint("HiddenAbstractMethod")
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    abstract fun cleanupRequest(request: Request)

    /**
     * The default cause carries failureMessage, which names the concrete subclass.
     */
    open fun onInitActualFail(cause: Throwable = IllegalStateException(failureMessage)) {
        // The cause is stored before the state becomes FAIL, so a thread observing FAIL can read
        // it. A later initialize call retries from FAIL.
        failure = cause
        state = InitializationState.FAIL
        notifyInitResult()
    }

    /** Notifies listeners of the initialization result. **/
    fun notifyInitResult() {
        notifyListeners()
    }

    /** Error Message **/
    open fun getErrorMessage(error: Throwable): String {
        // Falls back to failureMessage when the error has no message.
        return error.message ?: failureMessage
    }
}
