package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Configuration for Active View impression policy
 *
 * @property visibleRatio Visibility ratio threshold
 * @property visibleTimeMillis Time threshold in milliseconds
 * @property desc Description of this configuration
 */
@Keep
data class ActiveViewImpressionType(
    val visibleRatio: Double,
    val visibleTimeMillis: Long,
    val desc: String
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Write order must match the read order in createFromParcel: double, long, then string.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(visibleRatio)
        out.writeLong(visibleTimeMillis)
        out.writeString(desc)
    }

    class ParcelCreator : Parcelable.Creator<ActiveViewImpressionType> {
        override fun createFromParcel(parcel: Parcel): ActiveViewImpressionType {
            return ActiveViewImpressionType(
                parcel.readDouble(),
                parcel.readLong(),
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<ActiveViewImpressionType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActiveViewImpressionType> = ParcelCreator()

        /**
         * Waterfall ratios are percentages; dividing by this maps 50 to 0.5.
         */
        const val PERCENT_SCALE = 100.0

        // Predefined configurations
        @JvmField
        val HALF_VISIBLE_1S = ActiveViewImpressionType(
            visibleRatio = 0.5,
            visibleTimeMillis = 1_000L,
            desc = "50%+1s"
        )

        @JvmField
        val HALF_VISIBLE_2S = ActiveViewImpressionType(
            visibleRatio = 0.5,
            visibleTimeMillis = 2_000L,
            desc = "50%+2s"
        )

        @JvmField
        val FULL_VISIBLE_NOW = ActiveViewImpressionType(
            visibleRatio = 1.0,
            visibleTimeMillis = 0L,
            desc = "100%+0s"
        )

        /**
         * Parses waterfall-provided thresholds into an ActiveViewImpressionType.
         *
         * Rules:
         * - If [impression] is null OR either field is negative:
         *     return HALF_VISIBLE_1S (50% + 1000ms)
         * - Otherwise:
         *     - visibleRatio = (MIN-capped ratioValue) / 100
         *       (ex: 50 -> 0.5, 99 -> 0.99, 101/300 -> 1.0)
         *     - visibleTimeMillis = ms
         *     - desc = "From Waterfall"
         */
        fun fromWaterfall(impression: ViewableImpConfig?): ActiveViewImpressionType {
            // Zero is accepted: ratio 0 and 0 ms yield a 0.0 ratio with no time threshold.
            if (impression == null || impression.ratio < 0.0 || impression.ms < 0L) {
                return HALF_VISIBLE_1S
            }

            // Only the upper bound needs capping, since negatives returned above; the result stays
            // within 0.0 to 1.0.
            val clampedPct = impression.ratio.coerceAtMost(PERCENT_SCALE)

            return ActiveViewImpressionType(
                visibleRatio = clampedPct / PERCENT_SCALE,
                visibleTimeMillis = impression.ms,
                desc = "From Waterfall"
            )
        }
    }
}
