/*
 * Wraps a plain Dialog showing the dormant-account layout, bound to an AuthDormantViewModel taken
 * from the host activity's ViewModelStore. The constructor inflates the view and observes the view
 * model's close LiveData on the activity's lifecycle. When close emits true, the dialog is
 * dismissed and the optional callback's onClose runs. The activity must implement both
 * ViewModelStoreOwner and LifecycleOwner, or the casts throw ClassCastException. show and cancel
 * just forward to the dialog.
 */
package com.drabenia.auth.presentation.view

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.drabenia.auth.R
import com.drabenia.auth.databinding.DialogAuthDormantBinding
import com.drabenia.auth.presentation.viewmodel.AuthDormantViewModel

internal class AuthDormantDialog(
        private val activity: Activity,
        private val callback: AuthDormantCallback? = null
) {

    interface AuthDormantCallback {
        fun onClose()
    }


    private val dialog = Dialog(activity)
    /**
     * Scoped to the activity's store, so other users of that store get this same instance.
     */
    private val viewModel: AuthDormantViewModel by lazy { ViewModelProvider(activity as ViewModelStoreOwner).get(AuthDormantViewModel::class.java) }

    init {
        DataBindingUtil.inflate<DialogAuthDormantBinding>(
                LayoutInflater.from(activity), R.layout.dialog_auth_dormant, null, false
        ).apply {
            this.viewModel = this@AuthDormantDialog.viewModel
            this@AuthDormantDialog.viewModel.close.observe(activity as LifecycleOwner, {
                if (it == true) {
                    dialog.dismiss()
                    callback?.onClose()
                }
            })

            dialog.apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setContentView(root)
                setCancelable(false)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    fun cancel() {
        this.dialog.cancel()
    }

    fun show() {
        this.dialog.show()
    }
}
