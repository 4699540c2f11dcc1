/*
 * Shows an interstitial companion ad from an inflated layout whose close button becomes the base
 * view, and keeps a top gradient image above every other child. The overrides for adding, bringing
 * to front and removing raise or re-add the gradient after each change, and they refuse to remove
 * it, so children that the base class adds later never cover it. When the companion is first
 * shown, the countdown text is hidden and a close click dispatches CloseClicked. runEndCardAction
 * replaces that click handler with its own listener.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.naver.ads.video.player.CompanionAdSlot
import com.naver.ads.video.player.ViewEvent
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.gfpsdk.internal.mediation.nda.fullscreen.BaseCompanionAdViewGroup
import com.naver.gfpsdk.internal.mediation.nda.fullscreen.InterstitialCloseButton
import com.naver.gfpsdk.mediation.nda.R

@SuppressLint("ViewConstructor")
internal class InterstitialCompanionAdViewGroup @JvmOverloads constructor(
    context: Context,
    companionAdSlot: CompanionAdSlot,
    companion: ResolvedCompanion? = null,
    companionCreatives: List<ResolvedCompanion> = emptyList(),
) : BaseCompanionAdViewGroup<InterstitialCloseButton>(
    context,
    companionAdSlot,
    companion,
    companionCreatives
) {

    /**
     * This is set only in createBaseView, and while it is null the overrides below behave like
     * those of a plain ViewGroup.
     */
    private var topGradientView: ImageView? = null

    override fun addView(view: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(view, index, params)
        topGradientView?.let {
            super.bringChildToFront(it)
        }
    }

    override fun bringChildToFront(child: View?) {
        super.bringChildToFront(child)
        // Raising the gradient itself needs no second call, and the gradient is raised last so
        // that it stays above the child just brought forward.
        if (this.topGradientView != child) {
            topGradientView?.let {
                super.bringChildToFront(it)
            }
        }
    }

    override fun createBaseView(): InterstitialCloseButton {
        // Inflating with this group as root attaches the layout's children here, so the
        // findViewById lookups below search this group.
        LayoutInflater.from(context).inflate(R.layout.gfp__ad__interstitial_companion, this)
        return findViewById<InterstitialCloseButton>(R.id.gfp__ad__interstitial_close_button).also {
            topGradientView = findViewById<ImageView>(R.id.gfp__ad__interstitial_top_gradient)
        }
    }

    override fun removeAllViews() {
        // Removing all children also drops the gradient, so it is added back afterwards and stays
        // in the group.
        super.removeAllViews()
        topGradientView?.let {
            super.addView(it)
        }
    }

    override fun removeView(view: View?) {
        // Requests to remove the gradient are ignored, so it stays in place.
        if (topGradientView != view) {
            super.removeView(view)
        }
    }

    override fun runEndCardAction(listener: () -> Unit) {
        // This replaces any close handler set earlier, such as the one installed in onFirstShown,
        // so the call that runs last decides what a close click does.
        baseView.setCloseClickListener {
            listener()
        }
    }

    override fun getDescriptionText(): String? {
        return resources?.getString(R.string.gfp__ad__fullscreen_companion_ad_desc)
    }

    override fun onFirstShown() {
        baseView.hideCountTextAndShowClose()
        baseView.setCloseClickListener {
            dispatchEvent(ViewEvent.CloseClicked)
        }
    }
}
