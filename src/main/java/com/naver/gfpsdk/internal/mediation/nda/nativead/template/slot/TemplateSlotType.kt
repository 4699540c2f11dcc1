/*
 * Enumerates the native ad slot templates. Each entry pairs a string key, a layout resource and an
 * integer code with a factory that builds the aspect-ratio case for a parent view and a slot. As a
 * SlotSpec, each entry exposes its layout resource as the view type and its key as the template
 * id. createView inflates that layout through an asynchronous stub, passing the stretch flag, and
 * wraps the stub in a view holder. The companion finds an entry by its code or its key.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.naver.gfpsdk.internal.mediation.display.AsyncNativeAdViewStub
import com.naver.gfpsdk.internal.mediation.display.NativeSlot
import com.naver.gfpsdk.internal.mediation.display.SlotSpec
import com.naver.gfpsdk.internal.mediation.display.SlotViewHolder
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.nativesimple.smartchannel.SmartChannelFlickingView
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.melvetix.MelveTixView
import com.naver.gfpsdk.mediation.nda.R

internal enum class TemplateSlotType(
    private val visualKey: String,
    @LayoutRes private val viewLayoutRes: Int,
    val code: Int,
    val caseFactory: (ViewGroup, NativeSlot) -> SlotNativeTemplateView.AspectRatioCase?,
    val stretch: Boolean = false
) : SlotSpec {

    SHOPPING_NDA(
        visualKey = "1",
        viewLayoutRes = R.layout.gfp__ad__shopping_nda_view_container,
        code = 1,
        caseFactory = ShoppingNdaView.Companion::createCase
    ),

    SHOPPING_SEARCH(
        visualKey = "2",
        viewLayoutRes = R.layout.gfp__ad__shopping_search_view_container,
        code = 2,
        caseFactory = ShoppingSearchView.Companion::createCase
    ),

    SHOPPING_1PLUS3(
        visualKey = "3",
        viewLayoutRes = R.layout.gfp__ad__shopping_1plus3_view_container,
        code = 3,
        caseFactory = Shopping1Plus3View.Companion::create
    ),

    NAVER_TODAY(
        visualKey = "4",
        viewLayoutRes = R.layout.gfp__ad__naver_today_view_container,
        code = 4,
        caseFactory = MelveTixView.Companion::createSizeSpec,
        stretch = true
    ),

    SMART_CHANNEL_FLICKING(
        visualKey = "5",
        viewLayoutRes = R.layout.gfp__ad__smart_channel_flicking_view_container,
        code = 5,
        caseFactory = SmartChannelFlickingView.Companion::create,
        stretch = true
    ),

    SHOPPING_1_PLUS_N(
        visualKey = "6",
        viewLayoutRes = R.layout.gfp__ad__shopping_1plusn_view_container,
        code = 6,
        caseFactory = Shopping1PlusNView.Companion::create
    ),

    /**
     * Declared before the code-7 entry, so an entry's ordinal does not follow its code; both
     * lookups match on the value, not on position.
     */
    TRAVELLING_NDA(
        visualKey = "8",
        viewLayoutRes = R.layout.gfp__ad__travelling_nda_view_container,
        code = 8,
        caseFactory = TravellingNdaView.Companion::create,
        stretch = true
    ),

    SHOPPING_SEARCH_FULLSLIDE(
        visualKey = "7",
        viewLayoutRes = R.layout.gfp__ad__shopping_search_view_fullslide_container,
        code = 7,
        caseFactory = ShoppingSearchFullSlideView.Companion::createView
    )
    ;

    /**
     * A template that does not stretch keeps the base size of its case, so its case's aspect ratio
     * holds; a stretching one takes the ratio the grid measures.
     */
    val hasAspectRatio: Boolean
        get() = !stretch

    /**
     * The view type is the layout resource id itself, so two entries share a view type only if
     * they share a layout, and createView inflates by this same value.
     */
    override val viewType: Int
        get() = viewLayoutRes

    override val templateId: String
        get() = visualKey

    /**
     * The holder is built around the stub right after inflate is called on it, with the stretch
     * flag passed along with the layout.
     */
    fun createView(parent: ViewGroup): SlotViewHolder {
        val context = parent.context

        val asyncViewStub = AsyncNativeAdViewStub(context)

        asyncViewStub.inflate(parent, viewType, stretch)

        return SlotViewHolder(asyncViewStub)
    }

    companion object {
        @JvmStatic
        fun fromCode(code: Int): TemplateSlotType? {
            // Scans the entries in declaration order and returns null when nothing matches, so
            // fromCode(9) yields null; if two entries shared a code, the first declared would win.
            return values().firstOrNull { it.code == code }
        }

        @JvmStatic
        fun fromVisualKey(visualKey: String): TemplateSlotType? {
            // templateId returns visualKey, so fromVisualKey("8") yields TRAVELLING_NDA, and an
            // unknown key yields null.
            return values().firstOrNull { it.templateId == visualKey }
        }
    }
}
