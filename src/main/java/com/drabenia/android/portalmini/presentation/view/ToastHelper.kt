/*
 * Shows string-resource toasts through one Toast shared in the companion object, so a new message
 * replaces the one on screen instead of queuing behind it.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.Context
import android.widget.Toast

/**
 * duration 설정할 수 있도록
 */
class ToastHelper {
    fun showToast(context: Context?, resId: Int) {
        showToastWithDuration(context, resId, Toast.LENGTH_SHORT)
    }

    fun showToastWithDuration(context: Context?, resId: Int, duration: Int) {
        context?.let {
            val message = it.resources.getString(resId)
            showMessage(it, message, duration)
        }
    }

    companion object ToastCompanion {

        /**
         * Shared by every ToastHelper. It is created once from the application context, so it
         * holds no activity, and is then reused by updating its text and duration.
         */
        var currentToast: Toast? = null
        fun showMessage(context: Context?, message: String, duration: Int) {
            // A null context returns silently, as it does in showToastWithDuration.
            if (context == null) return

            currentToast?.apply {
                setText(message)
                setDuration(duration)
            } ?: run {
                currentToast = Toast.makeText(context.applicationContext, message, duration)
            }

            currentToast?.show()
        }
    }
}
