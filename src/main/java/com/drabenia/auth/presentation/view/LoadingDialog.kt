/*
 * A non-cancelable dialog with a transparent window that loads the raw loading_image resource
 * through Glide into its ImageView on every show. Any exception thrown while showing is swallowed
 * and the dialog is dismissed.
 */
package com.drabenia.auth.presentation.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.drabenia.auth.R

internal class LoadingDialog constructor(context: Context) : Dialog(context) {

    private val mContext = context
    private var mLoadingImage: ImageView? = null

    init {
        val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.dialog_auth_loading, null)
        setContentView(view)

        // This view is looked up once here, and every show() loads into it.
        mLoadingImage = view.findViewById(R.id.loading_dialog_image)

        setCancelable(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun show() {
        try {
            super.show()

            Glide.with(mContext).load(R.raw.loading_image).into(DrawableImageViewTarget(mLoadingImage))
        } catch (exception: Exception) {
            dismiss()
        }
    }
}
