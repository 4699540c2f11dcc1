/*
 * Shows a modal loading dialog with a transparent window background and an animation in its image
 * view. The constructor inflates the layout and finds the image view once. show() then displays
 * the dialog and starts a Glide load into that view, and dismisses the dialog if either step
 * throws.
 */
package com.drabenia.android.portalmini.presentation.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.drabenia.android.portalmini.ResourceIds

class LoadingDialog(private val context: Context) : Dialog(context) {
    private var imageView: ImageView? = null
    init {
        val li = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = li.inflate(ResourceIds.MenuIds.loading_dialog, null)
        setContentView(layout)
        imageView = layout.findViewById<ImageView>(ResourceIds.StringIds.loading_image)

        // Back presses and outside touches cannot close the dialog, so whoever shows it must call
        // dismiss.
        setCancelable(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun show() {
        try {
            super.show()
            // A new target is built on every show, so each showing loads the animation again.
            val gifImage = DrawableImageViewTarget(imageView)
            Glide.with(context)
                .load(ResourceIds.IntegerIds.loading_animation)
                .into(gifImage)
        } catch (e: Exception) {
            dismiss()
        }
    }
}
