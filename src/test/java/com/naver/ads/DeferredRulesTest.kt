/*
 * Checks CompletableDeferred's completion rules: listeners run once whether added before or after
 * the result, a result is set only once, a throwing continuation fails the next deferred, and
 * cancel reaches only cancel listeners. Most listeners use the immediate executor, so they run
 * inside the completing call and assertions can follow at once.
 */
package com.naver.ads

import android.app.Application
import android.os.Looper
import app.deferred.CompletableDeferred
import com.naver.ads.deferred.DeferredExecutors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeferredRulesTest {
    private val immediate = DeferredExecutors.immediateExecutor()

    @Test
    fun listenersAddedBeforeOrAfterCompletionEachRunOnce() {
        val deferred = CompletableDeferred<String>()
        val seen = mutableListOf<String>()
        deferred.addSuccessListener { seen += "before:$it" }
        deferred.setResult("ok")
        deferred.addSuccessListener { seen += "after:$it" }
        // The listeners here were added without an executor, so the main looper is idled before
        // reading seen.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("before:ok", "after:ok"), seen)
        // A deferred completes once.
        assertFalse(deferred.trySetResult("again"))
        assertEquals("ok", deferred.result)
    }

    @Test
    fun failureInAContinuationFailsTheNextDeferredAndSkipsSuccess() {
        val source = CompletableDeferred<Int>()
        val error = IllegalStateException("bad")
        // On the immediate executor the continuation runs inside setResult, so next is already
        // complete. Its exception is the very instance thrown, and its result is null.
        val next = source.continueWith(immediate) { throw error }
        source.setResult(1)
        assertTrue(next.isComplete)
        assertFalse(next.isSuccessful)
        assertSame(error, next.exception)
        assertNull(next.result)
    }

    @Test
    fun aListenerWaitingOnAThreadThatAddsToTheSameDeferredDoesNotBlockIt() {
        val deferred = CompletableDeferred<String>()
        val added = AtomicBoolean(false)
        // This listener runs inside setResult and joins a thread that adds to the same deferred.
        // If adding had to wait for setResult to finish, join would give up after 2,000 ms and
        // added would stay false.
        deferred.addOnSuccessListener({
            val other = Thread {
                deferred.addOnSuccessListener({}, immediate)
                added.set(true)
            }
            other.start()
            other.join(2_000)
        }, immediate)
        deferred.setResult("ok")
        assertTrue(added.get())
    }

    @Test
    fun cancelReachesCancelListenersOnly() {
        val deferred = CompletableDeferred<Int>()
        var canceled = false
        var failed = false
        deferred.addOnCanceledListener({ canceled = true }, immediate)
        deferred.addOnFailureListener({ failed = true }, immediate)
        deferred.cancel()
        assertTrue(deferred.isCanceled)
        assertTrue(canceled)
        assertFalse(failed)
    }
}
