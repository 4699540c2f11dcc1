/*
 * Tests SplashViewModel start-up over Fake-backed intro, file, auth and preference stores. Each
 * test builds a view model, collects completion values, calls start with the auto-login flag and
 * checks stepState, the logos and the recorded calls. Auth callbacks are pulled from the recorded
 * calls and invoked by hand, and the delayed completion is reached by advancing the main looper.
 */
package com.drabenia.android.portalmini.domain

import android.app.Application
import android.graphics.Bitmap
import app.account.AuthManager
import app.account.DeviceInfoStore
import app.account.FileCache
import app.account.FileStorage
import app.account.PreferenceFlags
import app.model2.IntroInfo
import com.drabenia.android.portalmini.domain.usecase.IntroUseCase
import com.drabenia.android.portalmini.domain.usecase.SettingUseCase
import com.drabenia.android.portalmini.domain.usecase.UserUseCase
import com.drabenia.android.portalmini.presentation.viewmodel.SplashViewModel
import com.drabenia.auth.IResultCallback
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/** Splash start-up as SplashActivity drives it: startProcess, then step, logos and the completion event. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SplashViewModelTest {
    private val intro = fake<DeviceInfoStore>()
    private val download = fake<FileCache>()
    private val files = fake<FileStorage>()
    private val auth = fake<AuthManager>()
    private val introUseCase = IntroUseCase(intro.obj, download.obj, files.obj)

    private val flags = fake<PreferenceFlags>()

    /**
     * Creates a new view model over the shared fakes, so values set on them beforehand are what
     * start reads.
     */
    private fun viewModel() = SplashViewModel(introUseCase, UserUseCase(auth.obj), SettingUseCase(flags.obj))

    /**
     * Records each completion emission in order, so a test can see false followed by true.
     */
    private fun completions(vm: SplashViewModel): MutableList<Boolean> {
        val seen = mutableListOf<Boolean>()
        vm.completion.observeForever { seen += it }
        return seen
    }

    /**
     * Gives a time relative to now, in the pattern used for the intro period bounds.
     */
    private fun date(offsetMillis: Long) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis() + offsetMillis))

    /**
     * Writes an 8 by 8 PNG into the app's files directory and returns its path, so the intro has
     * an image that can be decoded.
     */
    private fun image(name: String): String {
        val file = File(RuntimeEnvironment.getApplication().filesDir, name)
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    @After
    fun reset() = RxJavaPlugins.reset()

    @Test
    fun withoutAutoLoginTheSplashWaitsThenCompletes() {
        val vm = viewModel()
        val seen = completions(vm)
        vm.start(false)
        assertEquals(3, vm.stepState.value)
        assertEquals(listOf(false), seen)
        // Completion turns true only after half a second of main looper time.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertEquals(listOf(false, true), seen)
        assertTrue(auth.called("addCallback").isEmpty())
    }

    @Test
    fun loggedInUserIsAuthenticatedAndAStaleIntroIsCleared() {
        auth.values["Initialized"] = true
        auth.values["LoginOpen"] = true
        val vm = viewModel()
        val seen = completions(vm)
        vm.start(true)
        // With nothing set on the intro store, the step is 1 and clearCache runs once.
        assertEquals(1, vm.stepState.value)
        assertEquals(1, intro.called("clearCache").size)

        // The callback registered through addCallback is made to fail, and start-up must still
        // complete.
        val callback = auth.called("addCallback").single()[0] as IResultCallback
        callback.onFail(9001)
        assertEquals(listOf(false, true), seen)
        assertEquals(1, auth.called("initialize").size)
    }

    @Test
    fun registeredUserNotLoggedInSignsInSilently() {
        auth.values["Initialized"] = true
        val vm = viewModel()
        val seen = completions(vm)
        vm.start(true)
        // With LoginOpen unset, start calls logout with force true, a callback and a type, and
        // completion waits for that callback.
        val (force, callback, type) = auth.called("logout").single()
        assertEquals(true, force)
        assertEquals("splash_auto_login_false", type)
        (callback as IResultCallback).onSuccess()
        assertEquals(listOf(false, true), seen)
    }

    @Test
    fun introWithinItsPeriodIsShown() {
        // DeviceName and Platform hold the image paths, and OsVersion and DeviceModel hold a
        // period from one minute ago to one minute ahead.
        intro.values["DeviceName"] = image("intro_image")
        intro.values["Platform"] = image("intro_background")
        intro.values["OsVersion"] = date(-60_000)
        intro.values["DeviceModel"] = date(60_000)
        val vm = viewModel()
        vm.start(true)
        assertEquals(2, vm.stepState.value)
        assertNotNull(vm.lightLogo.value)
        assertNotNull(vm.darkLogo.value)

        // Moving the period's end one second into the past brings the step back to 1.
        intro.values["DeviceModel"] = date(-1_000)
        viewModel().apply { start(true) }.also { assertEquals(1, it.stepState.value) }
    }

    @Test
    fun splashThemeFollowsTheStoredDarkModeSetting() {
        assertEquals(false, viewModel().getIsDarkMode())
        // Dark mode is written through a separate SettingUseCase over the same flags fake, and a
        // new view model reads it.
        SettingUseCase(flags.obj).setDarkMode(true)
        assertEquals(true, viewModel().getIsDarkMode())
    }

    @Test
    fun serviceIntroIsDownloadedAndStored() {
        // Runs io work on the calling thread, so saveIntro finishes before the assertions.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val cached = File(image("glide_cache"))
        val fileCache = fake<FileCache>("getFile" to { _ -> cached })
        // Answers a file named by copyFile's second and third arguments, folder then name.
        val storage = fake<FileStorage>("copyFile" to { a -> File(RuntimeEnvironment.getApplication().filesDir, "${a[1]}/${a[2]}") })
        val useCase = IntroUseCase(intro.obj, fileCache.obj, storage.obj)

        useCase.saveIntro(IntroInfo(1, "2026-01-01 00:00:00", "2026-02-01 00:00:00", "u1", "https://img/a.png", "https://img/b.png"))
        assertEquals(listOf("https://img/a.png", "https://img/b.png"), fileCache.called("getFile").map { it[0] })
        val (image, background) = intro.called("putEntry").single()
        assertTrue((image as String).endsWith("intro/intro_image"))
        assertTrue((background as String).endsWith("intro/intro_background"))
        assertEquals(listOf("2026-01-01 00:00:00", "2026-02-01 00:00:00", "u1"), intro.called("putExtras").single())

        // An IntroInfo built with no arguments clears the stored intro instead of downloading.
        useCase.saveIntro(IntroInfo())
        assertEquals(1, intro.called("clearCache").size)
    }
}
