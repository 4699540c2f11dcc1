/*
 * Drives the voice search and permission screens through Robolectric on the main looper, feeding
 * them the events the platform would deliver. The voice tests build the activity and let its
 * startup run. They then push recognized words through the shadow speech recognizer and advance
 * the looper clock so delayed work fires, before checking which activity was started and that the
 * screen finished. The permission test builds the permission screen from the extras the request
 * uses, plays the system's answer through answer, and checks the toast on grant or the snack bar's
 * settings action on deny.
 */
package com.drabenia.android.portalmini.screens

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.speech.SpeechRecognizer
import android.view.View
import androidx.databinding.DataBindingUtil
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.common.utils.PermissionUtil
import com.drabenia.android.portalmini.databinding.SnackBarBinding
import com.drabenia.android.portalmini.presentation.view.PermissionActivity
import com.drabenia.android.portalmini.presentation.view.Portal
import com.drabenia.android.portalmini.presentation.view.VoiceSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** The voice search (opened by the page's voice button) and the permission screen (opened by PermissionUtil). */
@RunWith(RobolectricTestRunner::class)
class VoiceAndPermissionScreensTest {
    /**
     * A getter, not a stored value, so each use reads the application Robolectric set up for the
     * running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test fun voiceSearchListensAndSearchesTheHeardWords() {
        val voice = Robolectric.buildActivity(VoiceSearchActivity::class.java, Intent(app, VoiceSearchActivity::class.java)).setup().get()
        // Advances the main looper clock by one second so startup work posted with a delay has run
        // before the latest recognizer is fetched.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // Two candidates are heard; the assertions below expect only the first, "weather", to
        // become the searched keyword.
        val heard = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("weather", "whether")) }
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard)
        // Two seconds of clock passes the time the heard words stay shown, so a delayed start of
        // the search has run by the checks below.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val search = shadowOf(voice).nextStartedActivity
        assertEquals(Portal::class.java.name, search.component!!.className)
        assertEquals("weather", search.getStringExtra("keyword"))
        assertTrue(voice.isFinishing)
    }

    @Test fun backWhileTheHeardWordsShowSearchesNothing() {
        val voice = Robolectric.buildActivity(VoiceSearchActivity::class.java, Intent(app, VoiceSearchActivity::class.java)).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val heard = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("weather")) }
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard)
        voice.onBackPressedDispatcher.onBackPressed() // within the second the words stay on screen
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // Null means no activity was started at all: back cancelled the pending search even though
        // the clock then ran past its delay.
        assertEquals(null, shadowOf(voice).nextStartedActivity)
        assertTrue(voice.isFinishing)
    }

    /** The intent PermissionUtil.requestPermissions starts (it holds the context of the first App of the test run). */
    private fun askForAudio(): PermissionActivity {
        // The flags and the extra key must match what PermissionActivity reads; the array carries
        // the audio permissions it asks for.
        val intent = Intent(app, PermissionActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("request_permission_array", PermissionUtil.audioPermissionsArray)
        return Robolectric.buildActivity(PermissionActivity::class.java, intent).setup().get()
    }

    /**
     * Plays the system permission dialog: it checks that record-audio is asked first, and on grant
     * marks the permissions held on the shadow app so later checks see them. It then delivers the
     * result to the screen and drains the looper so the screen reacts.
     */
    private fun answer(screen: PermissionActivity, granted: Boolean) {
        val asked = shadowOf(screen).lastRequestedPermission
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0])
        if (granted) shadowOf(app).grantPermissions(*asked.requestedPermissions)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Every requested permission gets the same answer, e.g. two requested permissions under a
        // denial give two PERMISSION_DENIED entries.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { result })
        ShadowLooper.idleMainLooper()
    }

    /**
     * Grant and deny run in sequence in one test; the deny half first revokes the permission the
     * grant half left held, so the second request starts from a denied state.
     */
    @Test fun grantedClosesWithAToastAndDeniedOffersTheAppSettings() {
        val granted = askForAudio()
        answer(granted, true)
        assertEquals(app.getString(R.string.permission_audio_granted), ShadowToast.getTextOfLatestToast())
        assertTrue(granted.isFinishing)

        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        val denied = askForAudio()
        answer(denied, false)
        // The snack bar is found as the data binding of the content view's first child; the !!
        // fails the test if that child has no SnackBarBinding.
        val bar = DataBindingUtil.getBinding<SnackBarBinding>(denied.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))!!
        assertEquals(View.VISIBLE, bar.snackBar.visibility)
        bar.action.performClick()
        // Tapping the action opens the system's app-details settings screen for this app, where
        // the permission can be turned on by hand.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(denied).nextStartedActivity.action)
        assertTrue(denied.isFinishing)
    }
}
