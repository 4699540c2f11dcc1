/*
 * Walks the onboarding pager. The shown flag starts false and the pager holds six pages. The right
 * button moves forward one page, while the left button jumps to the last page, where the button
 * row hides. The start view then finishes the activity and records the intro as shown. The main
 * looper is drained after each click so the page change is applied before `currentItem` is read.
 */
package com.drabenia.android.portalmini.portal

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.databinding.OnboardingBinding
import com.drabenia.android.portalmini.presentation.view.IntroActivity
import com.drabenia.android.portalmini.screens.PHONE
import com.drabenia.android.portalmini.screens.onScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The onboarding the main screen starts on the first start: next, skip, then start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class IntroActivityTest {

    @Test fun pagesThroughAndStartReturnsToTheMainScreenOnce() {
        val app = RuntimeEnvironment.getApplication()
        // The flag is persisted per app, and each Robolectric test starts with a fresh app, so
        // nothing has set it yet.
        assertFalse(IntroActivity.isShown(app))
        val activity = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        val binding = DataBindingUtil.getBinding<OnboardingBinding>(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        // Six pages: indices 0 to 5.
        assertEquals(6, binding.pager.adapter!!.itemCount)
        onScreen(activity, "intro-first", binding.leftButton, binding.rightButton, activity.findViewById(R.id.intro_next))

        // From page 0 the right button goes to page 1.
        binding.rightButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, binding.pager.currentItem)
        // From page 1 the left button lands on index 5, the last page, so it skips the rest rather
        // than going back.
        binding.leftButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(5, binding.pager.currentItem)
        // On the last page the button row is GONE, leaving only the start view.
        assertEquals(View.GONE, binding.buttonLayout.visibility)
        // Reaching the last page does not finish the activity; only the start view does.
        assertFalse(activity.isFinishing)
        onScreen(activity, "intro-last")
        val start = activity.findViewById<View>(R.id.intro_start)
        // The start view is looked up after the first `onScreen` call and then passed to a second
        // one.
        onScreen(activity, "intro-last", start)

        // Start both finishes the activity and persists the flag, which `isShown` now reads as
        // true.
        start.performClick()
        assertTrue(activity.isFinishing)
        assertTrue(IntroActivity.isShown(app))
    }
}
