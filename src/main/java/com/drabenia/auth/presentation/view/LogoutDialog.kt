/*
 * Shows a non-cancelable logout confirmation that displays the given id, built from an inflated
 * layout with cancel and confirm areas. Confirm dismisses the dialog and then calls
 * Connect(activity).logout with the caller's IResultCallback; cancel only dismisses. The view is
 * inflated and wired in init, while the AlertDialog itself is created lazily on the first show.
 */
package com.drabenia.auth.presentation.view

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper

import com.drabenia.auth.IResultCallback
import com.drabenia.auth.R
import com.drabenia.auth.external.connect.Connect

internal class LogoutDialog constructor(
        private val activity: Activity,
        private val callback: IResultCallback,
        private val id: String
) {

    private val builder by lazy {
        // Both properties are lazy, so the builder attaches the same view that init already filled
        // in.
        AlertDialog.Builder(ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)).setView(view).setCancelable(false)
    }

    private val view: View by lazy {
        View.inflate(activity, R.layout.dialog_auth_logout, null)
    }

    private var dialog: AlertDialog? = null

    init {
        view.run {
            findViewById<TextView>(R.id.user_id).text = this@LogoutDialog.id
            findViewById<RelativeLayout>(R.id.logout_cancel).run {
                setOnClickListener {
                    // dialog is null until show() has run, so before then this does nothing.
                    dialog?.dismiss()
                }
            }
            findViewById<RelativeLayout>(R.id.logout_confirm).run {
                setOnClickListener {
                    dialog?.dismiss()
                    doLogout()
                }
            }
        }
    }

    fun show() {
        // The first call builds the dialog. Later calls show that same dialog again.
        dialog = dialog ?: builder.create()
        dialog?.show()
    }

    private fun doLogout() {
        Connect(activity).logout(callback)
    }
}
