/*
 * Measures how a TextView, or a standalone set of measurement settings, would break text into
 * lines. Every public entry point ends in buildStaticLayout. The TextView variants first capture
 * the view's settings through getMeasurementParams, while the TextMeasurementParams variants pass
 * themselves in directly. The resulting StaticLayout yields either a line count or the text of
 * each line. Settings that need newer API levels are read and applied only on those levels.
 */
package com.naver.ads.util

import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristic
import android.text.TextPaint
import android.widget.TextView

object TextViewUtils {

    @JvmStatic
    fun TextView.getLineCount(
        text: CharSequence? = null,
    ): Int {
        // A null text measures the view's current text with the view's own settings.
        return this.createStaticLayout(text).lineCount
    }

    @JvmStatic
    fun TextMeasurementParams.getLineCount(
        text: CharSequence,
    ): Int {
        return this.createStaticLayout(text).lineCount
    }

    @JvmStatic
    fun TextView.splitIntoLines(
        text: CharSequence? = null,
    ): List<CharSequence> {
        return this.createStaticLayout(text).splitIntoLines()
    }

    @JvmStatic
    fun TextMeasurementParams.splitIntoLines(
        text: CharSequence,
    ): List<CharSequence> {
        return this.createStaticLayout(text).splitIntoLines()
    }

    @JvmStatic
    fun TextView.createStaticLayout(
        text: CharSequence? = null,
    ): StaticLayout {
        return buildStaticLayout(
            text = text ?: this.text,
            param = this.getMeasurementParams(),
        )
    }

    @JvmStatic
    fun TextMeasurementParams.createStaticLayout(
        text: CharSequence,
    ): StaticLayout {
        return buildStaticLayout(
            text = text,
            param = this,
        )
    }

    /**
     * Lays out the whole text, from index 0 to its length, wrapping at param.width pixels.
     * Settings the platform lacks below O, P or Q stay at the builder defaults.
     */
    private fun buildStaticLayout(text: CharSequence, param: TextMeasurementParams): StaticLayout {
        val sdkInt = Build.VERSION.SDK_INT
        val builder = StaticLayout.Builder.obtain(
            text,
            0,
            text.length,
            param.textPaint,
            param.width,
        ).setAlignment(param.alignment)
            .setLineSpacing(param.lineSpacingExtra, param.lineSpacingMultiplier)
            .setIncludePad(param.includeFontPadding)
            .setBreakStrategy(param.breakStrategy)
            .setHyphenationFrequency(param.hyphenationFrequency)

        if (sdkInt >= Build.VERSION_CODES.O) {
            builder.setJustificationMode(param.justificationMode)
        }

        if (sdkInt >= Build.VERSION_CODES.P) {
            builder.setUseLineSpacingFromFallbacks(param.useFallbackLineSpacing)
        }

        if (sdkInt >= Build.VERSION_CODES.Q) {
            param.textDirectionHeuristic?.let { builder.setTextDirection(it) }
        }

        return builder.build()
    }

    private fun StaticLayout.splitIntoLines(): List<CharSequence> {
        // Each line runs from getLineStart to getLineEnd, and a line's end equals the next line's
        // start. Joining the returned pieces therefore gives back the full text, including
        // trailing spaces and newlines.
        return (0 until this.lineCount).map {
            val start = this.getLineStart(it)
            val end = this.getLineEnd(it)
            return@map this.text.subSequence(start, end)
        }
    }

    @JvmStatic
    fun TextView.getMeasurementParams(): TextMeasurementParams {
        val sdkInt = Build.VERSION.SDK_INT
        val breakStrategy = this.breakStrategy
        val hyphenationFrequency = this.hyphenationFrequency
        // Below O, P and Q these values fall back to the same defaults as TextMeasurementParams,
        // so older devices measure without those features.
        val justificationMode = if (sdkInt >= Build.VERSION_CODES.O) {
            this.justificationMode
        } else {
            Layout.JUSTIFICATION_MODE_NONE
        }
        val useFallbackLineSpacing = if (sdkInt >= Build.VERSION_CODES.P) {
            this.isFallbackLineSpacing
        } else {
            false
        }
        val heuristic = if (sdkInt >= Build.VERSION_CODES.Q) {
            this.textDirectionHeuristic
        } else {
            null
        }

        // Before the view has been laid out, its layout is null. Measurement then uses a fresh
        // TextPaint and normal alignment instead of the view's own.
        val layout = this.layout
        val textPaint = layout?.paint ?: TextPaint()
        val alignment = layout?.alignment ?: Layout.Alignment.ALIGN_NORMAL

        // For a view 300 px wide with 16 px of compound padding on each side, lines wrap at 268
        // px.
        return TextMeasurementParams(
            textPaint = textPaint,
            alignment = alignment,
            // Width available for text, excluding the compound paddings on both sides
            width = this.width - this.compoundPaddingLeft - this.compoundPaddingRight,
            lineSpacingExtra = this.lineSpacingExtra,
            lineSpacingMultiplier = this.lineSpacingMultiplier,
            includeFontPadding = this.includeFontPadding,
            breakStrategy = breakStrategy,
            hyphenationFrequency = hyphenationFrequency,
            justificationMode = justificationMode,
            useFallbackLineSpacing = useFallbackLineSpacing,
            textDirectionHeuristic = heuristic,
        )
    }

    /**
     * The defaults describe a plain layout: no extra spacing, a spacing multiplier of 1, simple
     * breaking, and no hyphenation or justification. Width starts at 0 and the paint at a fresh
     * TextPaint.
     */
    data class TextMeasurementParams(
        val textPaint: TextPaint = TextPaint(),
        val alignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL,
        val width: Int = 0,
        val lineSpacingExtra: Float = 0f,
        val lineSpacingMultiplier: Float = 1f,
        val includeFontPadding: Boolean = true,
        val breakStrategy: Int = Layout.BREAK_STRATEGY_SIMPLE,
        val hyphenationFrequency: Int = Layout.HYPHENATION_FREQUENCY_NONE,
        val justificationMode: Int = Layout.JUSTIFICATION_MODE_NONE,
        val useFallbackLineSpacing: Boolean = false,
        val textDirectionHeuristic: TextDirectionHeuristic? = null,
    )
}
