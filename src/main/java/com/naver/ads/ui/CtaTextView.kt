package com.naver.ads.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.PaintDrawable
import android.text.SpannableString
import android.text.Spanned
import android.util.AttributeSet
import android.widget.TextView
import com.naver.ads.util.DeviceUtils
import ads.core.ResourceIds
import java.util.regex.Pattern

/**
 * A custom TextView for displaying CTA (call-to-action) text with an optional background.
 * The first %%GT_IMG%% placeholder in the text is shown as an image.
 */
internal open class CtaTextView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : NasTextView(context, attrs, defStyleAttr) {

  /**
   * Stays false while the TextView constructor runs, so setText defers the span work until
   * imageResId and the paddings are assigned.
   */
  private var initialized: Boolean = false
  private val backgroundEnabled: Boolean
  private val imageResId: Int
  private val spanPaddingStart: Float
  private val spanPaddingEnd: Float

  /**
   * A pending text update to be run after initialization.
   */
  private var pendingUpdate: Runnable? = null

  /**
   * Set once text is applied after initialization; a deferred update then no longer runs.
   */
  private var textApplied: Boolean = false

  companion object {
    /**
     * Default padding values for the image span.
     */
    internal const val DEFAULT_PADDING_START = 0f
    /**
     * In dp; converted to pixels in init when no attribute overrides it.
     */
    internal const val DEFAULT_PADDING_END = 4f

    /**
     * Scrim color used as the background if enabled.
     */
    internal const val SCRIM_COLOR = "#66000000"

    /**
     * A regex pattern matching the placeholder that is replaced by the image
     * in the CTA text.
     */
    private val GT_IMAGE_PATTERN = Pattern.compile("\\%\\%GT_IMG\\%\\%")
  }

  init {
    val typedArray = context.obtainStyledAttributes(attrs, ResourceIds.StyleableIds.CtaTextView)
    backgroundEnabled = typedArray.getBoolean(ResourceIds.StyleableIds.backgroundEnabled, true)
    imageResId = typedArray.getResourceId(
      ResourceIds.StyleableIds.imageResId,
      ResourceIds.DrawableIds.placeholder
    )
    spanPaddingStart = typedArray.getDimension(
      ResourceIds.StyleableIds.paddingStart,
      DeviceUtils.dpToPxFloat(context, DEFAULT_PADDING_START)
    )
    spanPaddingEnd = typedArray.getDimension(
      ResourceIds.StyleableIds.paddingEnd,
      DeviceUtils.dpToPxFloat(context, DEFAULT_PADDING_END)
    )
    typedArray.recycle()
    updateBackground(backgroundEnabled)

    // Drop the minimum size constraints of TextView.
    minWidth = 0
    minHeight = 0
    // Set last: from here on setText may read imageResId and the span paddings.
    initialized = true
  }

  /**
   * Update background enabled based on the provided boolean.
   */
  private fun updateBackground(enabled: Boolean) {
    background = if (enabled) PaintDrawable(Color.parseColor(SCRIM_COLOR)) else null
  }

  /**
   * Overrides the setText method to handle the %%GT_IMG%% placeholder in CTA text.
   * If the placeholder is found, its first occurrence is shown as the image.
   */
  override fun setText(text: CharSequence?, type: TextView.BufferType?) {
    // The TextView constructor calls setText() before this class is initialized.
    // Set the text as is and apply it again once initialization has finished.
    if (!initialized) {
      // Until the posted update runs, the placeholder shows as plain text.
      super.setText(text, type)
      // The runnable re-enters setText once initialized is true and applies the span,
      // unless text was already applied after initialization.
      val update = Runnable { if (!textApplied) setText(text, type) }
      pendingUpdate = update
      post(update)
      return
    }

    // Caller replaced text before pending runnable executed, remove pending runnable.
    removeCallbacks(pendingUpdate)
    pendingUpdate = null
    textApplied = true

    // Null text stays null and goes to the superclass as is.
    val textValue = text?.let {
      val matcher = GT_IMAGE_PATTERN.matcher(it)
      // Only the first placeholder becomes an image; later ones stay as text.
      if (matcher.find()) {
        val matchedPattern = matcher.group()
        val builder = SpannableString(it)
        // For "Go %%GT_IMG%%", the span covers characters 3 to 13, exactly the ten-character
        // placeholder. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of it.
        builder.setSpan(
          PaddedDrawableSpan(
            context,
            imageResId,
            paddingStart = spanPaddingStart,
            paddingEnd = spanPaddingEnd
          ),
          matcher.start(),
          matcher.start() + matchedPattern.length,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder
      } else {
        // Text without a placeholder is passed through unchanged.
        it
      }
    }
    super.setText(textValue, type)
  }
}
