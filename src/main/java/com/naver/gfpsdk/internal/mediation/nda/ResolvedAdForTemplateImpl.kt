/*
 * Presents one slot of a slotted native template as its own NativeSlot. The slot's position, the
 * total slot count and the template type are fixed at construction. Every resource lookup, the
 * media type, the OMID vendor and the slot list are delegated unchanged to the wrapped ResolvedAd.
 * The only mutable state is the slot's view and size; createView asks the template's case factory
 * for a view and stores it, so later getView calls return that view.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.util.SizeF
import android.view.ViewGroup
import com.naver.ads.video.VideoAdsRequest
import com.naver.gfpsdk.internal.NativeAsset
import com.naver.gfpsdk.internal.OmidVendor
import com.naver.gfpsdk.internal.SlotInfo
import com.naver.gfpsdk.internal.mediation.display.ConfigHolder
import com.naver.gfpsdk.internal.mediation.display.LabelResource
import com.naver.gfpsdk.internal.mediation.display.MarkupResource
import com.naver.gfpsdk.internal.mediation.display.NativeSlot
import com.naver.gfpsdk.internal.mediation.display.PropertyResource
import com.naver.gfpsdk.internal.mediation.display.TrackingResource
import com.naver.gfpsdk.internal.mediation.display.VideoResource
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotNativeTemplateView
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.TemplateSlotType
import image.ImageRequest

/**
 * As a data class, its equals and hashCode cover only the four constructor values, so two wrappers
 * with different views or sizes still compare equal.
 */
internal data class ResolvedAdForTemplateImpl(
    private val resolvedAd: ResolvedAd,
    private val slotPosition: Int,
    private val slotCount: Int,
    private val slotNativeTemplate: TemplateSlotType
) : NativeSlot {

    override fun getSlotIndex(): Int = slotPosition

    override fun getSlotCount(): Int = slotCount

    override fun getTemplate(): TemplateSlotType = slotNativeTemplate

    /**
     * Null until createView or setView assigns it.
     */
    private var view: SlotNativeTemplateView.AspectRatioCase? = null
    override fun getView(): SlotNativeTemplateView.AspectRatioCase? {
        return view
    }

    /**
     * Stays null until setSize is called; nothing here derives it from the view.
     */
    private var size: SizeF? = null
    override fun getSize(): SizeF? {
        return size
    }

    override fun setSize(size: SizeF?) {
        this.size = size
    }

    override fun setView(view: SlotNativeTemplateView.AspectRatioCase?) {
        this.view = view
    }

    /**
     * Passes this slot to the template's case factory so the new view can read resources through
     * it. Each call replaces the stored view, and a null from the factory clears it.
     */
    override fun createView(viewGroup: ViewGroup): SlotNativeTemplateView.AspectRatioCase? {
        setView(slotNativeTemplate.caseFactory(viewGroup, this))
        return getView()
    }

    override val mediaType: NativeAsset.MediaType?
        get() = resolvedAd.mediaType

    override fun getTrackingResource(key: String): TrackingResource? {
        return resolvedAd.getTrackingResource(key)
    }

    override fun getLabelResource(key: String): LabelResource? {
        return resolvedAd.getLabelResource(key)
    }

    override fun getImageAsset(key: String): ImageResource? {
        return resolvedAd.getImageAsset(key)
    }

    override fun getVideoResource(key: String): VideoResource? {
        return resolvedAd.getVideoResource(key)
    }

    override fun getConfigHolder(key: String): ConfigHolder? {
        return resolvedAd.getConfigHolder(key)
    }

    override fun getVideoAdsRequest(key: String): VideoAdsRequest? {
        return resolvedAd.getVideoAdsRequest(key)
    }

    /**
     * Returns the wrapped ad's own slot list, not a list that holds this wrapper.
     */
    override val slots: List<NativeSlot>
        get() = resolvedAd.slots

    override fun getPropertyResource(key: String): PropertyResource? {
        return resolvedAd.getPropertyResource(key)
    }

    override val slotInfo: SlotInfo?
        get() = resolvedAd.slotInfo

    override fun getMarkupResource(key: String): MarkupResource? {
        return resolvedAd.getMarkupResource(key)
    }

    override val omidVendor: OmidVendor?
        get() = resolvedAd.omidVendor

    override fun getImageRequest(key: String): ImageRequest? {
        return resolvedAd.getImageRequest(key)
    }
}
