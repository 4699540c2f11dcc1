/*
 * Shows native ad slots in a RecyclerView, with one template view per slot type. Each slot's
 * template code serves as the view type, which onCreateViewHolder maps back to a TemplateSlotType
 * to create the holder. Binding sizes the item from the shared slotGrid. Once the holder supplies
 * its GfpNativeAdView, binding builds a template ad, wires it to the shared callback, binds the
 * view and renders the ad. Any failure in that step reaches the callback as one rendering error.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.naver.ads.util.ClickHandler
import com.naver.ads.util.Preconditions
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotNativeTemplateView
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.TemplateSlotType

internal class SlotRecyclerAdapter(
    private val clickHandler: ClickHandler,
    private val nativeAdOptions: GfpNativeAdOptions,
    private val slotGrid: SpanSlotGrid,
    private val callback: RenderableAd.Listener,
) : ListAdapter<NativeSlot, SlotViewHolder>(SlotItemDiffCallback) {
    // Index of the first equal item in the current list, or NO_ID if none matches.
    override fun getItemId(position: Int): Long {
        // Example: for a list [A, B, A], position 2 yields id 0, because the match at index 0
        // comes first.
        val targetItem = getItem(position)
        return currentList.mapIndexed { index, item ->
            if (item == targetItem) index.toLong() else NO_ID
        }.firstOrNull { it >= 0 } ?: NO_ID
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).template.code
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): SlotViewHolder {
        // A code that fromCode cannot map is rejected by checkNotNull instead of producing a
        // holder.
        return Preconditions.checkNotNull(
            TemplateSlotType.fromCode(viewType)
        ).createView(parent)
    }

    override fun onBindViewHolder(
        holder: SlotViewHolder,
        position: Int,
    ) {
        val slotItemRatio = slotGrid.getItemRatio(position)

        // When sizes is null, the holder keeps its existing layout params.
        slotGrid.sizes?.get(position)?.let { size ->
            holder.itemView.layoutParams.width = size.width.toInt()
            holder.itemView.layoutParams.height = size.height.toInt()
        }

        // Every exception inside, including a failed null check or cast, becomes the same
        // NATIVE_RENDERING_ERROR; the original cause is dropped.
        holder.bind { viewHolder, nativeAdView ->
            runCatching {
                val slot = getItem(position)
                val adView: GfpNativeAdView =
                    Preconditions.checkNotNull(nativeAdView)

                val view = Preconditions.checkNotNull(viewHolder.assetsContainer) as SlotNativeTemplateView
                val ad = NativeNormalAd.createForTemplate(slot, nativeAdOptions)
                // Listeners are attached before render so that events raised while rendering reach
                // the callback.
                ad.setAdEventListener(callback)
                ad.setAdErrorListener(callback)
                view.bind(adView, slot, nativeAdOptions, slotItemRatio)
                val params = ClickEventParams(
                    clickHandler = clickHandler,
                    namedViews = adView.clickableViews,
                    nativeAdView = adView,
                    nativeAdOptions = nativeAdOptions
                )
                ad.render(adView.context, params)
            }.onFailure {
                callback.onAdError(
                    GfpError(
                        GfpErrorType.NATIVE_RENDERING_ERROR,
                        "GFP_FAILED_TO_BIND_SLOT_VIEW",
                        "Failed to bind SlotViewHolder"
                    )
                )
            }
        }
    }

    /**
     * Because both checks use equality, an edited slot counts as a different item.
     */
    private object SlotItemDiffCallback : DiffUtil.ItemCallback<NativeSlot>() {
        override fun areItemsTheSame(oldItem: NativeSlot, newItem: NativeSlot): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: NativeSlot, newItem: NativeSlot): Boolean {
            return oldItem == newItem
        }
    }

    private companion object {
        /**
         * It matches RecyclerView.NO_ID, and it is negative, which the filter in getItemId needs.
         */
        const val NO_ID = -1L
    }
}
