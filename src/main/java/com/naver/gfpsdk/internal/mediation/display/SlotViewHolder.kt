package com.naver.gfpsdk.internal.mediation.display

import androidx.recyclerview.widget.RecyclerView
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotNativeTemplateView
import com.naver.gfpsdk.mediation.nda.R

internal class SlotViewHolder(private val viewStub: AsyncNativeAdViewStub) : RecyclerView.ViewHolder(viewStub) {

    /**
     * Looked up on every access. It is null while the item view holds no view with this id.
     */
    val assetsContainer: SlotNativeTemplateView<out SlotNativeTemplateView.AspectRatioCase>?
        get() = itemView.findViewById(R.id.assets_container)

    /**
     * Runs [action] with this holder and the native ad view once the view stub has been inflated.
     *
     * @param action the action to run
     */
    fun bind(action: (SlotViewHolder, GfpNativeAdView?) -> Unit) {
        // The action is not run here. It is passed to the stub's inflated listener together with
        // the inflated view.
        viewStub.addOnInflatedListener { view ->
            dispatchAction(action, this, view)
        }
    }

    companion object {
        private fun dispatchAction(
            action: (SlotViewHolder, GfpNativeAdView?) -> Unit,
            holder: SlotViewHolder,
            nativeAdView: GfpNativeAdView?
        ) {
            action(holder, nativeAdView)
        }
    }
}
