package com.naver.ads.util

import android.content.Context
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.view.doOnLayout

/** This value, or a NullPointerException with [message] when it is null. */
fun <T> T?.checkNotNull(message: String? = null): T = Preconditions.checkNotNull(this, message)

@JvmName("checkNotNullValue")
fun <T> checkNotNull(value: T?, message: String? = null): T = Preconditions.checkNotNull(value, message)

fun Context.dpToPx(dp: Float): Int = DeviceUtils.dpToPx(this, dp)

fun Context.dpToPxFloat(dp: Float): Float = DeviceUtils.dpToPxFloat(this, dp)

val Int.isPositive: Boolean get() = NumberUtils.isPositive(this)

/** A boolean as an ad-call query value: 1 or 0. */
fun Boolean.toIntQuery(): Int = if (this) 1 else 0

/** Runs [action] once the view is laid out (at once when it already is). */
fun View.runOnLayout(action: () -> Unit) = doOnLayout { action() }

@ColorInt
fun Int.withAlpha(alpha: Float): Int = ColorUtils.withAlpha(this, alpha)
