/*
 * Opens a bare Robolectric activity, shows a LoadingDialog on it and checks three states in order:
 * showing with its loading_image view inflated, still showing after a back press, and closed after
 * dismiss.
 */
package com.drabenia.android.portalmini.presentation.view

import android.app.Activity
import android.app.Application
import android.widget.ImageView
import com.drabenia.android.portalmini.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The spinner the address-box tabs show while they load: only dismiss() closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoadingDialogTest {
    @Test fun showsItsImageAndIgnoresBack() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = LoadingDialog(activity)
        dialog.show()
        // Runs the main looper's queued work so that the dialog's show has taken effect before it
        // is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(dialog.isShowing)
        assertNotNull(dialog.findViewById<ImageView>(R.id.loading_image))

        dialog.onBackPressed()
        assertTrue(dialog.isShowing)

        dialog.dismiss()
        assertFalse(dialog.isShowing)
    }
}
