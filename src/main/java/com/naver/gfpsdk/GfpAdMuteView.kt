package com.naver.gfpsdk

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A view that keeps its ad choices container in front of its other children.
 */
open class GfpAdMuteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var isPlaceInAdViewCorner: Boolean = false

    /**
     * Container for the ad choices view. It is centered, can't be removed and stays in front of the other children.
     */
    val adChoicesContainer: FrameLayout = FrameLayout(context, attrs, defStyleAttr).apply {
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
    }

    init {
        addView(adChoicesContainer)
    }

    /**
     * FrameLayout's other addView overloads end up here, so the container goes back to the front
     * after every addition. Calling super avoids re-entering the overridden bringChildToFront.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        super.bringChildToFront(adChoicesContainer)
    }

    override fun bringChildToFront(child: View?) {
        super.bringChildToFront(child)
        // When the container itself is the child, one call is enough.
        if (adChoicesContainer != child) {
            super.bringChildToFront(adChoicesContainer)
        }
    }

    override fun removeAllViews() {
        super.removeAllViews()
        // Re-adds the container so it is always a child, even after clearing.
        super.addView(adChoicesContainer)
    }

    override fun removeView(view: View?) {
        // A request to remove the container is ignored without notice.
        if (adChoicesContainer != view) {
            super.removeView(view)
        }
    }

    interface Callback {
        /**
         * Called when the ad is muted with the given feedback.
         */
        fun onAdMuted(adMuteFeedback: AdMuteFeedback)

        /**
         * Called when the privacy button is clicked.
         */
        fun onPrivacyClicked(privacyUrl: String)
    }
}
