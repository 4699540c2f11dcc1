/*
 * Lays out slot template views inside a padded parent and checks the results with Robolectric. The
 * show helper builds a NativeSlot proxy that answers label lookups from the given map, returns the
 * aspect-ratio case as the view, and reports the case's dp size converted to pixels. It then binds
 * the template, places it in a FrameLayout padded 30 on the left and 40 on top, and measures and
 * lays out the parent at exactly 1000x1000 pixels. Tests then check widths above zero for views
 * that must show, a star badge built from placeholders and a drawable span, and child positions
 * measured from their own containers.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot

import android.app.Application
import android.util.SizeF
import android.text.Spanned
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.naver.ads.ui.PaddedDrawableSpan
import com.naver.ads.util.DeviceUtils
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.mediation.display.LabelResource
import com.naver.gfpsdk.internal.mediation.display.NativeSlot
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.melvetix.MelveTixSizeSpec
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.melvetix.MelveTixView
import com.naver.gfpsdk.mediation.nda.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** Slot template views bound to an ad's labels, then measured and laid out inside a padded parent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SlotTemplateViewsTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    private fun show(view: SlotNativeTemplateView<*>, case: SlotNativeTemplateView.AspectRatioCase, labels: Map<String, String>) {
        // getLabelResource returns a LabelResource for keys present in the map and null otherwise,
        // so leaving a key out simulates a missing label. Unlisted methods return null.
        val slot = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NativeSlot::class.java)) { _, m, args ->
            when (m.name) {
                "getLabelResource" -> labels[args[0]]?.let { LabelResource(args[0] as String, null, it) }
                "getView" -> case
                "getSize" -> SizeF(DeviceUtils.dpToPxFloat(context, case.widthDp), DeviceUtils.dpToPxFloat(context, case.heightDp))
                else -> null
            }
        } as NativeSlot
        view.bind(GfpNativeAdView(context), slot, GfpNativeAdOptions.Builder().build())
        // The padding places the template at 30,40 in its parent, so positions measured from the
        // template differ from positions measured from the parent.
        val parent = FrameLayout(context).apply { setPadding(30, 40, 0, 0); addView(view) }
        parent.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        parent.layout(0, 0, 1000, 1000)
    }

    @Test
    fun shoppingSearchAdWithoutARatingIsShown() {
        val view = ShoppingSearchView(context)
        // The labels include no star or starcount, and the product view must still be laid out
        // with a nonzero width.
        show(view, ShoppingSearchView.ShoppingSearchCase(1, true, false, false, false, false), mapOf("title" to "Shoes", "body" to "12,000"))
        assertTrue(view.findViewById<View>(R.id.product).width > 0)
    }

    @Test
    fun shoppingSearchAdWithARatingShowsItsStarBadge() {
        val view = ShoppingSearchView(context)
        show(view, ShoppingSearchView.ShoppingSearchCase(1, true, false, false, false, false), mapOf("title" to "Shoes", "body" to "12,000", "star" to "4.8", "starcount" to "120"))
        val star = view.findViewById<TextView>(R.id.star_badge)
        // The star and starcount labels must produce a text with {star} and {dot} placeholders.
        assertEquals("{star}4.8{dot}120", star.text.toString())
        // Characters 0 to 6 cover the {star} placeholder, which must carry a PaddedDrawableSpan.
        assertTrue(star.width > 0 && (star.text as Spanned).getSpans(0, 6, PaddedDrawableSpan::class.java).isNotEmpty())
    }

    @Test
    fun travellingBadgesShowTheirTextOnTheImageCorner() {
        val view = TravellingNdaView(context)
        show(view, TravellingNdaView.TravellingNda375Case(true, false), mapOf("title" to "Hotel", "body" to "90,000", "discount" to "10%", "address" to "Seoul"))
        // The discount badge must sit exactly edgeMarginDp, converted to pixels, from the media
        // container's left and top edges.
        val edge = DeviceUtils.dpToPx(context, TravellingNdaView.edgeMarginDp)
        assertEquals(listOf(edge, edge), listOf(view.discountView.left - view.mediaContainer.left, view.discountView.top - view.mediaContainer.top))
        assertTrue(view.discountView.width > 0 && view.addressView.width > 0)
    }

    @Test
    fun melveTixContentStartsAtTheViewsOwnCorner() {
        val view = MelveTixView(context)
        // A size spec 300 wide with a second argument of 0. The media container must start at 0,0
        // within its parent despite the padded outer frame.
        show(view, MelveTixSizeSpec(context, 300f, 0f), mapOf("title" to "Show", "body" to "Tonight", "call_to_action" to "Book"))
        val media = view.findViewById<View>(R.id.media_container)
        assertEquals(listOf(0, 0), listOf(media.left, media.top))
    }
}
