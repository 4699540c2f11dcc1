/*
 * Saves a 300 by 400 bitmap through saveBitmap, opens CropActivity on the returned path, and
 * checks that the crop-save button shows the image_saved toast and finishes the activity. Two
 * Robolectric gaps are bridged first. The ActivityDisplay shadow gives ContextImpl a display, and
 * the content resolver is handed JPEG bytes for the saved URI. NATIVE graphics mode makes bitmaps,
 * compression and drawing do real pixel work.
 */
package com.drabenia.android.portalmini.screens

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import androidx.databinding.DataBindingUtil
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.common.utils.saveBitmap
import com.drabenia.android.portalmini.databinding.CropBinding
import com.drabenia.android.portalmini.presentation.view.CropActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowDisplay
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import android.view.Display
import android.net.Uri
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/** The crop screen, opened as the browser's page capture opens it (the saved shot's path). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CropScreenTest.ActivityDisplay::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropScreenTest {
    /** Robolectric builds activities on the application's context, which on R+ has no display; an activity's has one. */
    @Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
    class ActivityDisplay {
        /**
         * Makes every ContextImpl return the default display, so code that reads the display from
         * its context gets one.
         */
        @Implementation fun getDisplay(): Display = ShadowDisplay.getDefaultDisplay()
    }

    @Test fun savesTheCroppedPartAndCloses() {
        val app = RuntimeEnvironment.getApplication()
        var shot = ""
        // The callback sets shot only on success. The empty check right after shows that it ran
        // before saveBitmap returned, with a usable path.
        saveBitmap(app, Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888), "shot.jpg") { ok, path -> if (ok) shot = path }
        assertTrue(shot.isNotEmpty())
        // Robolectric's media store keeps no bytes: it hands the shot back as the JPEG saveBitmap wrote.
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 70, it) }
        // Registers the bytes under the same URI string, so CropActivity decodes a real 300 by 400
        // JPEG when it opens the path.
        shadowOf(app.contentResolver).registerInputStream(Uri.parse(shot), ByteArrayInputStream(jpeg.toByteArray()))
        val intent = Intent(app, CropActivity::class.java).putExtra("screen_shot_path", shot)
        val crop = Robolectric.buildActivity(CropActivity::class.java, intent).setup().get()
        val screen = DataBindingUtil.getBinding<CropBinding>(crop.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))!!
        shadowOf(Looper.getMainLooper()).idle()

        crop.window.decorView.draw(android.graphics.Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888))) // a frame on screen
        // After a drawn frame, Save must write the crop, show the image_saved toast and finish the
        // activity.
        screen.cropSave.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(crop.getString(R.string.image_saved), ShadowToast.getTextOfLatestToast())
        assertTrue(crop.isFinishing)
    }
}
