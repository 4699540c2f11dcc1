/*
 * Takes a one-time snapshot of an ad view's layout and serializes it to JSON or to indented text.
 * The report records the ad type, the fluid-width flag, and the size, margin and padding of the
 * view itself. It records the same for the media view of native ads and for the parent view.
 * LayoutData nests DimensionData, and both are built through their companion fromView methods. All
 * values are read in property initializers, so later layout changes to the view are not reflected.
 */
package com.naver.gfpsdk.internal

import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import com.naver.gfpsdk.GfpBannerAdViewBase
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.GfpNativeSimpleAdView
import events.JsonSerializable
import org.json.JSONObject

/**
 * Expects each measured view to have layout params set, because DimensionData.fromView reads their
 * width and height directly.
 */
class ViewLayoutReport(adView: View) : JsonSerializable {
    @VisibleForTesting
    object ViewLayoutKeys {
        const val KEY_TYPE = "type"
        const val KEY_IS_FLUID_WIDTH = "isFluidWidth"
        const val KEY_LAYOUT_DATA = "layoutData"
        const val KEY_MEDIA_LAYOUT_DATA = "mediaLayoutData"
        const val KEY_PARENT_CLASS_NAME = "parentClassName"
        const val KEY_PARENT_LAYOUT_DATA = "parentLayoutData"
        const val KEY_EVENT_ID = "eventId"
    }

    enum class AdViewType {
        UNKNOWN, BANNER, NATIVE, NATIVE_SIMPLE;

        companion object {
            fun fromView(adView: View) = when (adView) {
                is GfpBannerAdViewBase -> BANNER
                is GfpNativeAdView -> NATIVE
                is GfpNativeSimpleAdView -> NATIVE_SIMPLE
                else -> UNKNOWN
            }
        }
    }

    /**
     * layoutParamSize holds the requested size, which may be a sentinel such as MATCH_PARENT.
     * viewSize holds the measured pixels, which are 0 if the view has not been laid out yet.
     */
    data class DimensionData(val layoutParamSize: Point, val viewSize: Point) : JsonSerializable {
        @VisibleForTesting
        object DimensionKeys {
            const val KEY_LAYOUT_PARAM_WIDTH = "layoutParamWidth"
            const val KEY_LAYOUT_PARAM_HEIGHT = "layoutParamHeight"
            const val KEY_VIEW_WIDTH = "viewWidth"
            const val KEY_VIEW_HEIGHT = "viewHeight"
        }

        /**
         * Requested sizes are written as strings so that sentinels appear by name, while measured
         * sizes are written as numbers; the two pairs therefore have different JSON types.
         */
        override fun toJSONObject() = JSONObject().apply {
            put(DimensionKeys.KEY_LAYOUT_PARAM_WIDTH, toSizeString(layoutParamSize.x))
            put(DimensionKeys.KEY_LAYOUT_PARAM_HEIGHT, toSizeString(layoutParamSize.y))
            put(DimensionKeys.KEY_VIEW_WIDTH, viewSize.x)
            put(DimensionKeys.KEY_VIEW_HEIGHT, viewSize.y)
        }

        override fun toString() = """
            layoutParam: ${toSizeString(layoutParamSize.x)}, ${toSizeString(layoutParamSize.y)}
            view: ${viewSize.x}, ${viewSize.y}
        """.trimIndent()

        companion object {
            // -1 maps to "MATCH_PARENT", -2 to "WRAP_CONTENT", and any other value such as 300
            // becomes "300".
            private fun toSizeString(value: Int) = when (value) {
                ViewGroup.LayoutParams.MATCH_PARENT -> "MATCH_PARENT"
                ViewGroup.LayoutParams.WRAP_CONTENT -> "WRAP_CONTENT"
                else -> value.toString()
            }

            fun fromView(view: View): DimensionData {
                val layoutParams = view.layoutParams
                val layoutParamValues = Point(layoutParams.width, layoutParams.height)

                val viewValues = Point(view.width, view.height)
                return DimensionData(layoutParamValues, viewValues)
            }
        }
    }

    /**
     * Margin and padding reuse Rect only as four edge values (left, top, right, bottom), not as
     * screen coordinates.
     */
    data class LayoutData(val dimension: DimensionData, val margin: Rect, val padding: Rect) : JsonSerializable {
        @VisibleForTesting
        object LayoutDataKeys {
            const val KEY_DIMENSION = "dimension"
            const val KEY_MARGIN = "margin"
            const val KEY_PADDING = "padding"
            const val KEY_LEFT = "left"
            const val KEY_TOP = "top"
            const val KEY_RIGHT = "right"
            const val KEY_BOTTOM = "bottom"
        }

        override fun toJSONObject() = JSONObject().apply {
            put(LayoutDataKeys.KEY_DIMENSION, dimension.toJSONObject())
            put(LayoutDataKeys.KEY_MARGIN, rectToJson(margin))
            put(LayoutDataKeys.KEY_PADDING, rectToJson(padding))
        }

        override fun toString(): String {
            val builder = StringBuilder()
            builder.appendLine("dimension: {")
            builder.appendLine(dimension.toString().prependIndent("  "))
            builder.appendLine("}")
            builder.appendLine("margin: $margin")
            builder.appendLine("padding: $padding")

            // trim drops the final newline, so when this text is nested with prependIndent it
            // leaves no blank indented line.
            return builder.toString().trim()
        }

        /**
         * Despite the parameter name, this is also used for padding.
         */
        fun rectToJson(margin: Rect) = JSONObject().apply {
            put(LayoutDataKeys.KEY_LEFT, margin.left)
            put(LayoutDataKeys.KEY_TOP, margin.top)
            put(LayoutDataKeys.KEY_RIGHT, margin.right)
            put(LayoutDataKeys.KEY_BOTTOM, margin.bottom)
        }

        companion object {
            fun fromView(view: View): LayoutData {
                // If the layout params are not MarginLayoutParams, every margin falls back to 0.
                val marginLayoutParams = view.layoutParams as? ViewGroup.MarginLayoutParams
                val margin = Rect(
                    marginLayoutParams?.leftMargin ?: 0,
                    marginLayoutParams?.topMargin ?: 0,
                    marginLayoutParams?.rightMargin ?: 0,
                    marginLayoutParams?.bottomMargin ?: 0
                )
                val padding = Rect(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)
                val dimension = DimensionData.fromView(view)

                return LayoutData(dimension, margin, padding)
            }
        }
    }

    val type = AdViewType.fromView(adView)

    /**
     * Only banners can be fluid; a non-banner view or a missing banner size gives false.
     */
    val fluidWidth = (adView as? GfpBannerAdViewBase)?.bannerAdSize?.isFluidWidth ?: false

    val layoutData = LayoutData.fromView(adView)

    /**
     * Null for non-native views or when the native view has no media view.
     */
    val mediaLayoutData = findMediaView(adView)?.let { LayoutData.fromView(it) }

    /**
     * Both the parent name and the parent layout are null when the view is detached. A parent that
     * is not a ViewGroup still has its class name recorded but gets no layout data.
     */
    val parentClassName = adView.parent?.javaClass?.simpleName

    val parentLayoutData = (adView.parent as? ViewGroup)?.let { LayoutData.fromView(it) }

    /**
     * Only views implementing InspectorEventProvider yield an event id; for all others it is null.
     */
    val eventId = (adView as? InspectorEventProvider)?.getInspectorEventId()

    /**
     * With org.json, putting a null value removes the key, so missing media, parent or event data
     * is left out of the JSON rather than written as null.
     */
    override fun toJSONObject() = JSONObject().apply {
        put(ViewLayoutKeys.KEY_TYPE, type.name)
        put(ViewLayoutKeys.KEY_IS_FLUID_WIDTH, fluidWidth)
        put(ViewLayoutKeys.KEY_LAYOUT_DATA, layoutData.toJSONObject())
        put(ViewLayoutKeys.KEY_MEDIA_LAYOUT_DATA, mediaLayoutData?.toJSONObject())
        put(ViewLayoutKeys.KEY_PARENT_CLASS_NAME, parentClassName)
        put(ViewLayoutKeys.KEY_PARENT_LAYOUT_DATA, parentLayoutData?.toJSONObject())
        put(ViewLayoutKeys.KEY_EVENT_ID, eventId)
    }

    /**
     * Missing nested data prints as "null" inside its braces. The event id does not appear in the
     * text form.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.appendLine("type: $type")
        builder.appendLine("isFluidWidth: $fluidWidth")
        builder.appendLine("layoutData: {")
        builder.appendLine(layoutData.toString().prependIndent("  "))
        builder.appendLine("}")
        builder.appendLine("mediaLayoutData: {")
        builder.appendLine(mediaLayoutData.toString().prependIndent("  "))
        builder.appendLine("}")
        builder.appendLine("---")
        builder.appendLine("parentClassName: $parentClassName")
        builder.appendLine("parentLayoutData: {")
        builder.appendLine(parentLayoutData.toString().prependIndent("  "))
        builder.appendLine("}")

        return builder.toString().trim()
    }

    companion object {
        /**
         * A media view is looked up only for the two native view types.
         */
        private fun findMediaView(adView: View) = when (adView) {
            is GfpNativeAdView -> adView.mediaView
            is GfpNativeSimpleAdView -> adView.mediaView
            else -> null
        }
    }
}
