/*
 * Inflates a layout from the auth module through DataBindingUtil, under a plain Application and an
 * AppCompat light theme. It then checks that data flows both ways between CaptchaViewModel and the
 * captcha text field.
 */
package com.drabenia.android.portalmini.databinding

import android.app.Application
import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import com.drabenia.auth.databinding.ViewAuthCaptchaBinding
import com.drabenia.auth.presentation.viewmodel.CaptchaViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Layouts inflated through DataBindingUtil reach their binding classes through the merged mapper
 * (androidx.databinding.DataBinderMapperImpl), and bound values reach the views.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingMapperTest {

    /**
     * The getter builds a new themed inflater each time it is read, so the bare Application's own
     * theme is not relied on.
     */
    private val inflater: LayoutInflater
        get() = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light))

    @Test
    fun loginModuleLayoutBindsBothWays() {
        val binding = DataBindingUtil.inflate<ViewAuthCaptchaBinding>(inflater, com.drabenia.auth.R.layout.view_auth_captcha, null, false)
        val viewModel = CaptchaViewModel()
        viewModel.editor = "AB12C"
        binding.viewModel = viewModel
        // executePendingBindings applies the view model's value now instead of on the next frame,
        // so the field can be read right away.
        binding.executePendingBindings()
        assertEquals("AB12C", binding.captchaUserEditor.text.toString())
        // Typing goes back into the view model (two-way binding through the text watcher).
        binding.captchaUserEditor.setText("XY9")
        assertEquals("XY9", viewModel.editor)
        // findBinding on the root returns the very object inflate created, which shows the view
        // carries its binding.
        assertTrue(DataBindingUtil.findBinding<ViewAuthCaptchaBinding>(binding.root) === binding)
    }
}
