package ads.template.size

import android.content.Context
import com.naver.ads.util.DeviceUtils
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotNativeTemplateView

/**
 * Converts widthDp to pixels with the given context.
 */
internal fun SlotNativeTemplateView.AspectRatioCase.getWidthPx(context: Context): Int {
    return DeviceUtils.dpToPx(context, widthDp)
}

/**
 * Converts heightDp to pixels with the given context.
 */
internal fun SlotNativeTemplateView.AspectRatioCase.getHeightPx(context: Context): Int {
    return DeviceUtils.dpToPx(context, heightDp)
}

internal fun SlotNativeTemplateView.AspectRatioCase.getRatio(): Float {
    val ratio = widthDp / heightDp
    return finiteOr(ratio, 1f)
}

// Returns the value when it is a finite number, the fallback otherwise.
internal fun SlotNativeTemplateView.AspectRatioCase.finiteOr(value: Float, default: Float = 0f): Float {
    return if (value.isFinite()) value else default
}
