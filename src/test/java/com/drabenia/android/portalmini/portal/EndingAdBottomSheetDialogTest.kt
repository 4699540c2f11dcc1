package com.drabenia.android.portalmini.portal

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.presentation.view.EndingAdBottomSheetDialog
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
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("NateEndingADBottomSheetDialog") as EndingAdBottomSheetDialog
        val view = sheet.requireView()
        // No ad fills the placement here, so the close button stays hidden.
        assertEquals(View.GONE, view.findViewById<View>(R.id.ending_sheet_close).visibility)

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
        second.findViewById<View>(R.id.ending_sheet_primary).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, exits)
        assertTrue(activity.supportFragmentManager.fragments.none { it is EndingAdBottomSheetDialog })
        assertFalse(activity.isFinishing)
    }
}
