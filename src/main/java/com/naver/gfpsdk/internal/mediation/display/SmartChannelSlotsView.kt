/*
 * A slot area lays out native slots either in a RecyclerView or in a GridLayout, chosen by the
 * media layout type. When it is measured narrower than a minimum width, a themed gradient image is
 * shown at its right edge. After construction, a posted task widens the view and adds margins
 * taken from an optional background option. The same task rounds the gradient's corners to match.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import androidx.core.view.marginBottom
import androidx.core.view.marginLeft
import androidx.core.view.marginRight
import androidx.core.view.marginTop
import androidx.recyclerview.widget.RecyclerView
import com.naver.ads.ui.NasImageView
import com.naver.ads.util.ViewMeasureUtils
import com.naver.gfpsdk.ResolvedTheme
import com.naver.gfpsdk.internal.AbstractLayer
import com.naver.gfpsdk.internal.SlotInfo
import com.naver.gfpsdk.isDarkMode
import com.naver.gfpsdk.mediation.nda.R

internal class SmartChannelSlotsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    resolvedTheme: ResolvedTheme = ResolvedTheme.SYSTEM,
    backgroundOption: BackgroundOption? = null
) : BaseSlotsView(context, attrs, defStyleAttr) {

    /**
     * Any measured width below this shows the right gradient; widths at or above it hide the
     * gradient.
     */
    private val minWidth = toPixels(this, 550.0f)
    /**
     * The gradient's width is derived from the view's height, e.g. a height of 160 px gives 160 ×
     * 5/8 = 100 px.
     */
    private val aspectRatio = 5f / 8f

    override val recyclerView: RecyclerView
    private val slotGridView: GridLayout
    private val rightGradientView: NasImageView

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super.onMeasure must run first, since the checks below read measuredWidth and
        // measuredHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (measuredWidth < minWidth) {
            rightGradientView.visibility = View.VISIBLE
            ViewMeasureUtils.measureExactly(
                rightGradientView,
                (measuredHeight * aspectRatio).toInt(),
                measuredHeight
            )
        } else {
            rightGradientView.visibility = View.GONE
        }
    }

    override val gridLayout: GridLayout
        get() = slotGridView

    /**
     * A media layout that is an AbstractLayer puts the slots in the RecyclerView. Every other
     * layout uses the GridLayout.
     */
    override fun createSlotGrid(slotsType: SlotInfo, slots: List<NativeSlot>): SpanSlotGrid {
        val slotContainer = if (slotsType.mediaLayout is AbstractLayer) {
            recyclerView
        } else {
            gridLayout
        }
        return SpanSlotGrid(slotContainer, slotsType, slots)
    }

    init {
        inflate(context, R.layout.gfp__ad__smart_channel_slots_view, this)
        recyclerView = findViewById(R.id.gfp__ad__recycler_view)
        slotGridView = findViewById(R.id.gfp__ad__slot_grid_view)
        rightGradientView = findViewById(R.id.gfp__ad__slot_right_gradient)
        // Dark or light gradient artwork is picked from the resolved theme, checked against the
        // context.
        rightGradientView.setImageDrawable(
            getDrawable(
                this,
                if (resolvedTheme.isDarkMode(context)) {
                    R.drawable.gfp__ad__smartchannel_right_gradient_dark
                } else {
                    R.drawable.gfp__ad__smartchannel_right_gradient_light
                }
            )
        )
        // This is deferred with post because applySlotLayout reads the view's parent and margins,
        // which the view does not have inside its own constructor.
        post {
            applySlotLayout(backgroundOption, context, this)
        }
    }

    internal class SmartChannelSlotsViewFactory(private val nativeSimpleBackgroundOption: BackgroundOption) :
        BaseSlotsView.Factory {
        override fun create(context: Context, resolvedTheme: ResolvedTheme): BaseSlotsView {
            // Each view built by this factory gets the factory's background option together with
            // the caller's theme.
            return SmartChannelSlotsView(context, resolvedTheme = resolvedTheme, backgroundOption = nativeSimpleBackgroundOption)
        }
    }

    companion object {
        /**
         * Nothing happens when there is no option or when it resolves to null. The width is
         * maxWidth minus the left and right margins, e.g. 400 − 16 − 16 gives toPixels(368). It is
         * applied only when above 1 px. The resolved margins are added on top of the view's
         * existing margins.
         */
        private fun applySlotLayout(
            backgroundOption: BackgroundOption?,
            context: Context,
            view: SmartChannelSlotsView,
        ) {
            if (backgroundOption == null) return
            val resolved = backgroundOption.resolveBackground(context) ?: return
            val width = view.toPixels(view, resolved.maxWidth.toFloat() - resolved.leftMargin - resolved.rightMargin)
            val params = view.getMarginParams(view.parent as ViewGroup)
            if (1 < width) {
                params.width = width
            }
            params.setMargins(
                view.marginLeft + view.toPixels(view, resolved.leftMargin.toFloat()),
                view.marginTop + view.toPixels(view, resolved.topMargin.toFloat()),
                view.marginRight + view.toPixels(view, resolved.rightMargin.toFloat()),
                view.marginBottom + view.toPixels(view, resolved.bottomMargin.toFloat()))
            // When the background has padding, only the second corner argument gets the radius.
            // Without padding, every corner is rounded.
            if (backgroundOption.getTotalPadding(context, false) > 0) {
                view.rightGradientView.setCornerRadius(
                    0.0f,
                    view.scaleFloat(view, resolved.radius.toFloat()),
                    0.0f,
                    0.0f
                )
            } else {
                view.rightGradientView.setCornerRadius(view.scaleFloat(view, resolved.radius.toFloat()))
            }
        }
    }

}
