package ads.template.size

import android.content.Context
import com.naver.ads.util.DeviceUtils
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.b_2

/**
 * Converts a() to pixels with the given context.
 */
internal fun b_2.a_2.getWidthPx(context: Context): Int {
    return DeviceUtils.b(context, a())
}

/**
 * Converts b() to pixels with the given context.
 */
internal fun b_2.a_2.getHeightPx(context: Context): Int {
    return DeviceUtils.b(context, b())
}

internal fun b_2.a_2.getRatio(): Float {
    val ratio = a() / b()
    return a(ratio, 1f)
}

// Returns the value when it is a finite number, the fallback otherwise.
internal fun b_2.a_2.finiteOr(value: Float, default: Float = 0f): Float {
    return if (value.isFinite()) value else default
}
