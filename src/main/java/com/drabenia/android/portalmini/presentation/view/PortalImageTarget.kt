/*
 * Receives a bitmap that Glide has loaded and passes it, together with the notice it was requested
 * for, to the portal so the portal can show an image notification.
 */
package com.drabenia.android.portalmini.presentation.view

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import app.model2.NoticeInfo

// Glide target that hands the loaded bitmap to the portal.
internal class PortalImageTarget(val portal: Portal, val notice: NoticeInfo) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        portal.showImageNoti(notice, resource)
    }

    /**
     * Left empty because this target keeps no reference to the bitmap, so there is nothing to drop
     * when Glide clears the load.
     */
    override fun onLoadCleared(drawable: Drawable?) {
    }
}
