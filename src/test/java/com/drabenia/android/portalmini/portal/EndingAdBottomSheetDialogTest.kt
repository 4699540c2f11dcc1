/*
 * Shows EndingAdBottomSheetDialog from a Robolectric AppCompatActivity and finds it again by its
 * fragment tag. The first test clicks the buttons, checks which Builder action runs and checks
 * that the sheet is dismissed without finishing the activity. The second starts the ads test
 * server, waits for the native ad to be bound, then checks its texts, its image request and its
 * tracking requests.
 */
package com.drabenia.android.portalmini.portal

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.presentation.view.EndingAdBottomSheetDialog
import com.naver.gfpsdk.AdsTestStart
import com.naver.gfpsdk.GfpNativeAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The exit sheet the main screen shows on back when the service info asks for a native ad. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EndingAdBottomSheetDialogTest {

    /**
     * Creates and resumes a bare activity, then applies AppTheme before any sheet is shown.
     */
    private fun host() = Robolectric.buildActivity(AppCompatActivity::class.java).create().start().resume().get()
        .also { it.setTheme(R.style.AppTheme) }

    @Test fun exitRunsTheExitActionAndCancelOnlyCloses() {
        val activity = host()
        var exits = 0
        var cancels = 0
        EndingAdBottomSheetDialog.Builder()
            .setPrimaryAction { exits++ }
            .setSecondaryAction { cancels++ }
            .show(activity.supportFragmentManager)
        // The show transaction is committed asynchronously, so the main looper is idled before the
        // sheet is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("NateEndingADBottomSheetDialog") as EndingAdBottomSheetDialog
        val view = sheet.requireView()

        // The secondary button runs only the secondary action and removes the sheet.
        view.findViewById<View>(R.id.ending_sheet_secondary).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, exits)
        assertEquals(1, cancels)
        assertNull(activity.supportFragmentManager.findFragmentByTag("NateEndingADBottomSheetDialog"))

        EndingAdBottomSheetDialog.Builder().setPrimaryAction { exits++ }.show(activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        val second = (activity.supportFragmentManager.findFragmentByTag("NateEndingADBottomSheetDialog") as EndingAdBottomSheetDialog).requireView()
        // Without a second action the sheet offers only the exit.
        assertEquals(View.GONE, second.findViewById<View>(R.id.ending_sheet_secondary).visibility)
        // The primary button runs the exit action and dismisses the sheet, while the activity
        // stays open.
        second.findViewById<View>(R.id.ending_sheet_primary).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, exits)
        assertTrue(activity.supportFragmentManager.fragments.none { it is EndingAdBottomSheetDialog })
        assertFalse(activity.isFinishing)
    }

    @Test fun sheetShowsTheNativeAdOfItsPlacement() {
        val server = AdsTestStart.start()
        val activity = host()
        // Acks are counted before showing, so only this sheet's ack is waited for.
        val acks = server.count("/track/ack")
        EndingAdBottomSheetDialog.Builder().setPrimaryAction { }.show(activity.supportFragmentManager)
        // A lambda, so every poll looks the fragment up again.
        val sheet = { activity.supportFragmentManager.findFragmentByTag("NateEndingADBottomSheetDialog") as EndingAdBottomSheetDialog? }
        // Once the ad is in, the sheet offers its close button.
        AdsTestStart.waitUntil { sheet()?.view?.findViewById<View>(R.id.ending_sheet_close)?.visibility == View.VISIBLE }
        val root = sheet()!!.requireView().findViewById<ViewGroup>(R.id.ending_sheet_native_ad_root)
        // The native ad view is the first child of the ad root.
        val adView = root.getChildAt(0) as GfpNativeAdView
        assertEquals("Stand-in exit ad", (adView.titleView as TextView).text.toString())
        assertEquals("Shown in the exit sheet by the local stand-in server.", (adView.bodyView as TextView).text.toString())
        assertEquals("Open", (adView.callToActionView as TextView).text.toString())
        // Waits until the media view has content and a new ack has reached the server.
        AdsTestStart.waitUntil { adView.mediaView!!.childCount > 0 && server.count("/track/ack") > acks }
        assertTrue(server.count("/img/ending.png") > 0)

        val clicks = server.count("/track/click")
        // A call-to-action click must produce a further request on the server's click tracking
        // path.
        adView.callToActionView!!.performClick()
        AdsTestStart.waitUntil { server.count("/track/click") > clicks }
    }
}
