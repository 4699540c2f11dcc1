package com.naver.gfpsdk.internal.mediation.display

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.naver.gfpsdk.R

/**
 * Asks before a reward ad is left early: "close" runs the close listener, "continue" only
 * dismisses the dialog so the ad keeps playing.
 */
internal class FullscreenDialog(activity: Activity) : Dialog(activity) {

    private var onCloseListener: (() -> Unit)? = null

    init {
        val padding = (activity.resources.displayMetrics.density * 16).toInt()
        val message = TextView(activity).apply {
            setText(R.string.gfp__ad__fullscreen_dialog_message)
            setPadding(padding, padding, padding, padding)
        }
        val closeButton = Button(activity).apply {
            setText(R.string.gfp__ad__fullscreen_dialog_close)
            setOnClickListener { onCloseListener?.invoke() }
        }
        val continueButton = Button(activity).apply {
            setText(R.string.gfp__ad__fullscreen_dialog_continue)
            setOnClickListener { dismiss() }
        }
        val buttons = LinearLayout(activity).apply {
            gravity = Gravity.END
            addView(closeButton)
            addView(continueButton)
        }
        setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(message)
            addView(buttons)
        })
    }

    fun setOnCloseListener(listener: () -> Unit) {
        onCloseListener = listener
    }
}
