/*
 * Base activity for the auth screens that styles the system bars and runs one cancellable delayed
 * action. onCreate picks the theme and posts setStatusBarColor 200 ms later on the main looper.
 * The light appearance depends on the application type and the dark mode setting. setDialogWindow
 * makes a dialog full-screen and transparent. timeDelay and timeCancel share the job field, so a
 * new timeDelay cancels the one still waiting.
 */
package com.drabenia.auth.presentation.view

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.drabenia.auth.MainAuthClient
import com.drabenia.auth.R
import com.drabenia.auth.external.preference.AuthPreference

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class AuthBaseActivity: AppCompatActivity() {
    /**
     * Holds the most recent timeDelay coroutine. It is replaced on each timeDelay call and
     * cancelled by timeCancel.
     */
    private var job: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // For NATE_APPLICATION_TYPE_NATE the light appearance is used unless
        // MainAuthClient.getDarkMode() returns "dark". Any other type applies auth_theme and
        // always uses the light appearance.
        if (AuthPreference.applicationType == AuthPreference.NATE_APPLICATION_TYPE_NATE) {
            // The styling is posted with a 200 ms delay, so it runs after onCreate has returned.
            Handler(Looper.getMainLooper()).postDelayed({
                setStatusBarColor(this, MainAuthClient.getDarkMode() != "dark")
            }, 200)
        } else {
            setTheme(R.style.auth_theme)
            Handler(Looper.getMainLooper()).postDelayed({
                setStatusBarColor(this, true)
            }, 200)
        }

    }

    /**
     * Removes the dim and background, stretches the window to match the parent both ways, colors
     * the status bar and ORs in the light status bar flag, which is never cleared here. Nothing
     * happens if the dialog has no window.
     */
    open fun setDialogWindow(dialog: Dialog) {
        val window: Window? = dialog.window
        window?.let {
            it.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val layoutParams = it.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes = layoutParams
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            it.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            it.statusBarColor = ContextCompat.getColor(this, R.color.auth_status_bar_color)
            var systemUI = it.decorView.systemUiVisibility
            systemUI = systemUI or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            it.decorView.systemUiVisibility = systemUI
        }
    }

    /**
     * Applies the status and navigation bar colors to the activity window and
     * turns the light system bar appearance on or off.
     *
     * @param activity The activity whose window will be modified
     * @param isEdgeToEdge If true, the status and navigation bars use the light appearance.
     *                    If false, the light appearance is cleared.
     */
    fun setStatusBarColor(activity: Activity, isEdgeToEdge: Boolean) {
        // Returns without changes if the activity has no window.
        val window = activity.window ?: return

        when {
            // In this branch only the decor view background is painted with the status bar color.
            // statusBarColor and navigationBarColor are not set.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM -> {
                // Android 15 (API 35): Use getInsetsController (non-deprecated)
                window.decorView.setBackgroundColor(
                    activity.resources.getColor(R.color.auth_status_bar_color, activity.theme)
                )
                val appearance = if (isEdgeToEdge) {
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or
                            WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                } else 0

                // The mask names both light flags, so they change together. With isEdgeToEdge
                // false, appearance 0 under that mask clears both flags, and with true, both are
                // set. Nothing happens if insetsController is null.
                window.insetsController?.setSystemBarsAppearance(
                    appearance,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or
                            WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                )
            }

            // Sets both bar colors directly, then updates the appearance the same way as the
            // branch above.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                // Android 11-14 (API 30-34): Use non-deprecated API
                window.statusBarColor = activity.resources.getColor(R.color.auth_status_bar_color, activity.theme)
                window.navigationBarColor =
                    activity.resources.getColor(R.color.auth_navigation_bar_color, activity.theme)

                val appearance = if (isEdgeToEdge) {
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or
                            WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                } else 0

                window.insetsController?.setSystemBarsAppearance(
                    appearance,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or
                            WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                )
            }

            else -> {
                // Android 10 (API 29) and below: Use deprecated API as fallback
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // Bar backgrounds must be drawn and translucency cleared for the bar colors set
                // below to show.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                @Suppress("DEPRECATION")
                var systemUiVisibility = window.decorView.systemUiVisibility

            // Both branches set the same colors and differ only in whether the two light flags are
            // ORed in or masked out with inv(). Other visibility bits stay unchanged.
            if (isEdgeToEdge) {
                window.statusBarColor = activity.resources.getColor(R.color.auth_status_bar_color, activity.theme)
                window.setNavigationBarColor(
                    activity.resources.getColor(R.color.auth_navigation_bar_color, activity.theme)
                )
                    // Set the light status and navigation bar flags
                    systemUiVisibility =
                        systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                        systemUiVisibility =
                        systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        @Suppress("DEPRECATION")
                        window.decorView.systemUiVisibility = systemUiVisibility

                } else {
                    window.statusBarColor = activity.resources.getColor(R.color.auth_status_bar_color, activity.theme)
                    window.setNavigationBarColor(
                        activity.resources.getColor(R.color.auth_navigation_bar_color, activity.theme)
                    )
                    // Clear the light status and navigation bar flags
                    systemUiVisibility =
                        systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                    systemUiVisibility =
                        systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()

                    @Suppress("DEPRECATION")
                    window.decorView.systemUiVisibility = systemUiVisibility
                }
            }
        }
    }
    /**
     * Cancels the pending timeDelay job if there is one, and has no effect otherwise.
     */
    open fun timeCancel() {
        job?.cancel()
    }
    /**
     * Cancels any earlier action, then waits timeMillis and runs onNext on dispatcher, which is
     * Main by default. If timeCancel or another timeDelay call comes during the wait, onNext does
     * not run. A zero or negative timeMillis skips the wait.
     */
    open fun timeDelay(
        timeMillis: Long,
        dispatcher: CoroutineDispatcher = Dispatchers.Main,
        onNext: () -> Unit
    ) {
        timeCancel()
        job = GlobalScope.launch(dispatcher){
            delay(timeMillis);
            onNext()
        }

    }
}
