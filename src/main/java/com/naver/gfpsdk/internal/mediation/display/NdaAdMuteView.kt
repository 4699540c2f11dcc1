/*
 * Renders an ad-mute overlay that moves through four states: idle with only the ad-choices icon, a
 * confirm prompt, a list of feedback reasons, and a final blocked message. bind() wires every
 * click handler from the given options and rebuilds the feedback buttons and the ad icon, and each
 * handler then works by assigning status. The status setter shows one group of views, notifies the
 * registered callbacks and repaints the background. The theme setter recolors every child, and
 * onMeasure scales titles, buttons and spacing to the height the overlay receives. The layout must
 * be inflated before the view fields are looked up, and only then can theme and status be set.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent.TYPE_VIEW_FOCUSED
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.VisibleForTesting
import com.naver.ads.ui.NasTextView
import com.naver.ads.ui.PaddedDrawableSpan
import com.naver.ads.util.ViewMeasureUtils
import com.naver.gfpsdk.AdMuteFeedbacksProvider
import com.naver.gfpsdk.GfpAdChoicesData
import com.naver.gfpsdk.GfpAdChoicesView
import com.naver.gfpsdk.GfpAdMuteView
import com.naver.gfpsdk.ResolvedTheme
import com.naver.gfpsdk.isDarkMode
import com.naver.gfpsdk.internal.ViewHelper
import com.naver.gfpsdk.mediation.DefaultViewHelper
import com.naver.gfpsdk.internal.mediation.nda.admute.AdMuteButtonsLayout
import com.naver.gfpsdk.mediation.nda.R

@SuppressLint("ClickableViewAccessibility")
internal class NdaAdMuteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : GfpAdMuteView(context, attrs, defStyleAttr), ViewHelper by DefaultViewHelper {

    /**
     * Receives privacy-link clicks and the chosen mute feedback; while null, those clicks only
     * change status.
     */
    var callback: GfpAdMuteView.Callback? = null

    /**
     * Every assignment, even of the same value, recolors all children and the background through
     * applyThemeColors.
     */
    @VisibleForTesting
    var theme: ResolvedTheme = ResolvedTheme.LIGHT
        set(value) {
            // Stored first because applyThemeColors and the drawable choices read theme back.
            field = value
            applyThemeColors()
        }

    /**
     * Drives which group of views is shown; any change is also pushed to the status-change
     * callbacks and repaints the background.
     */
    var status: AdMuteStatus = AdMuteStatus.IDLE
        set(value) {
            // hide all containers
            adChoicesContainer.visibility = GONE
            // The logo is hidden here and then shown again for every state except IDLE.
            naverLogoView.visibility = GONE
            confirmContainer.visibility = GONE
            feedbackContainer.visibility = GONE
            blockTitleView.visibility = GONE
            when (value) {
                // show target view
                AdMuteStatus.IDLE -> {
                    adChoicesContainer.visibility = VISIBLE
                }
                AdMuteStatus.CONFIRM -> {
                    naverLogoView.visibility = VISIBLE
                    confirmContainer.visibility = VISIBLE
                    // Moving accessibility focus to the title makes screen readers announce the
                    // new screen.
                    confirmTitleView.sendAccessibilityEvent(TYPE_VIEW_FOCUSED)
                }
                AdMuteStatus.FEEDBACK -> {
                    naverLogoView.visibility = VISIBLE
                    feedbackContainer.visibility = VISIBLE
                    feedbackTitleView.sendAccessibilityEvent(TYPE_VIEW_FOCUSED)
                }
                AdMuteStatus.BLOCKED -> {
                    naverLogoView.visibility = VISIBLE
                    blockTitleView.visibility = VISIBLE
                    blockTitleView.sendAccessibilityEvent(TYPE_VIEW_FOCUSED)
                }
            }
            // Listeners run before field is written, so a listener that reads status still sees
            // the previous state; the new one arrives as the argument.
            statusChangeCallbacks.forEach { it.onStatusChanged(value) }
            // Must come before applyBackgroundColor, which picks transparent or solid from the
            // stored status.
            field = value
            applyBackgroundColor()
        }

    /* Dimensions */
    private val smallBaseHeight: Int
        get() = getDimensionPx(this, R.dimen.gfp__ad__ad_mute_small_base_height)

    /**
     * Each of these dimension getters reads the resource again on every access rather than caching
     * it.
     */
    private val baseHeight: Int
        get() = getDimensionPx(this, R.dimen.gfp__ad__ad_mute_base_height)

    private val baseTitleHeight: Int
        get() = getDimensionPx(this, R.dimen.gfp__ad__ad_mute_base_title_height)

    private val baseButtonHeight: Int
        get() = getDimensionPx(this, R.dimen.gfp__ad__ad_mute_base_button_height)

    private val baseTitleTextSize: Int
        get() = getDimensionPx(this, R.dimen.gfp__ad__ad_mute_base_title_text_size)

    private val baseButtonTextSize: Int
        get() = getDimensionPx(this, R.dimen.gfp__ad__ad_mute_base_button_text_size)

    private val verticalSpace: Int
        get() = getDimensionPx(this, R.dimen.gfp__ad__ad_mute_vertical_space)

    private val buttonHorizontalSpace: Int
        get() = getDimensionPx(this, R.dimen.gfp__ad__ad_mute_button_horizontal_space)

    private val feedbackListMinVerticalMargin: Int
        get() = getDimensionPx(this, R.dimen.gfp__ad__ad_mute_feedback_list_min_vertical_margin)

    /**
     * Must run before the property initializers below, because Kotlin runs initializers in
     * declaration order and every findViewById needs the inflated layout.
     */
    init {
        View.inflate(context, R.layout.gfp__ad__ad_mute, this)
    }

    private val confirmContainer: RelativeLayout = findViewById(R.id.gfp__ad__ad_mute_confirm_container)
    private val confirmBackButton: ImageView = findViewById(R.id.gfp__ad__ad_mute_confirm_back_btn)
    private val confirmTitleView: TextView = findViewById(R.id.gfp__ad__ad_mute_confirm_title_view)
    private val confirmSpaceView: View = findViewById(R.id.gfp__ad__ad_mute_confirm_space_view)
    private val confirmButtonsLayout: AdMuteButtonsLayout =
        findViewById(R.id.gfp__ad__ad_mute_confirm_buttons_view)
    private val confirmPositiveButton: TextView =
        findViewById(R.id.gfp__ad__ad_mute_confirm_positive_btn)
    private val confirmNegativeButton: TextView =
        findViewById(R.id.gfp__ad__ad_mute_confirm_negative_btn)
    private val feedbackContainer: LinearLayout = findViewById(R.id.gfp__ad__ad_mute_feedback_container)
    private val feedbackTitleView: TextView = findViewById(R.id.gfp__ad__ad_mute_feedback_title_view)
    private val feedbackSpaceView: View = findViewById(R.id.gfp__ad__ad_mute_feedback_space_view)
    private val feedbackButtonsLayout: AdMuteButtonsLayout =
        findViewById(R.id.gfp__ad__ad_mute_feedback_buttons_view)
    /**
     * Mirrors the buttons added to feedbackButtonsLayout so onMeasure and applyThemeColors can
     * resize and recolor them; bind clears and refills it.
     */
    private val feedbackButtons = mutableListOf<TextView>()
    private val naverLogoView: ImageView = findViewById(R.id.gfp__ad__ad_mute_naver_logo)
    private val blockTitleView: TextView = findViewById(R.id.gfp__ad__ad_mute_block_title_view)

    /* Extra bottom height excluded from the content area */
    private var extraBottomHeight: Int = 0

    /**
     * Multiple registrations are kept; removal drops the first matching entry.
     */
    private val statusChangeCallbacks = mutableListOf<StatusChangeCallback>()

    /* Ad Icon */
    private val privacyIconResId: Int
        /**
         * Read afresh each time, so it always follows the current theme.
         */
        @DrawableRes get() = if (theme.isDarkMode(context)) {
            R.drawable.gfp__ad__icon_privacy_dark
        } else {
            R.drawable.gfp__ad__icon_privacy_light
        }

    // The adIcon can be an adchoice or privacy icon.
    @VisibleForTesting
    var adIcon: ImageView? = null

    /**
     * Declared after every view field and after statusChangeCallbacks, since setting theme and
     * status below touches all of them.
     */
    init {
        // Returning true outside IDLE consumes every touch, so the ad underneath cannot be clicked
        // while a mute screen is showing.
        setOnTouchListener { _, _ ->
            return@setOnTouchListener status != AdMuteStatus.IDLE
        }
        // Assigned explicitly so the setters run once and paint the light colors and the idle
        // layout.
        theme = ResolvedTheme.LIGHT
        status = AdMuteStatus.IDLE
        // exclude this view and its children from autofill
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            importantForAutofill = IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
    }

    /**
     * Always reports the resolved size; the scaled values are only pushed into the children's
     * heights and text sizes.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = resolveSize(suggestedMinimumWidth, widthMeasureSpec)
        val heightSize = resolveSize(suggestedMinimumHeight, heightMeasureSpec)

        // The bottom strip set by NativeSimpleAd is excluded from the area that the confirm and
        // feedback screens fill.
        val containerHeight = heightSize - extraBottomHeight
        val minContentHeight = smallBaseHeight - (verticalSpace * 2)
        val maxContentHeight = baseHeight - (verticalSpace * 2)
        // Vertical space is taken off both top and bottom of each height before they are compared.
        val availableContentHeight = containerHeight - (verticalSpace * 2)

        var maxConfirmTitleHeight = baseTitleHeight.toFloat()
        var maxConfirmButtonHeight = baseButtonHeight.toFloat()
        var confirmMessageSize = baseTitleTextSize.toFloat()
        var confirmButtonSize = baseButtonTextSize.toFloat()

        // Below the small base height the sizes scale with the available height
        val parentHeight = when {
            // Example: with 50 px available, the title gets 14 px, the buttons about 28.3 px, the
            // spacing about 7.7 px, and the message text is 14 px minus scaleFloat of 2.
            availableContentHeight < minContentHeight -> {
                maxConfirmTitleHeight = availableContentHeight.toFloat() * 0.28f
                maxConfirmButtonHeight = availableContentHeight.toFloat() * 0.566667f
                confirmMessageSize = maxConfirmTitleHeight - scaleFloat(this, 2f)
                confirmButtonSize = confirmMessageSize - scaleFloat(this, 1f)
                availableContentHeight
            }
            // Between the two limits the content keeps the small base height with unscaled sizes,
            // and from the large limit up it keeps the large base height.
            availableContentHeight >= maxContentHeight -> maxContentHeight
            else -> minContentHeight
        }
        // Spacing absorbs whatever the title and button row leave of the chosen height.
        val maxConfirmSpacingHeight = parentHeight - (maxConfirmTitleHeight + maxConfirmButtonHeight)

        // Adchoices
        ViewMeasureUtils.measureExactly(
            adChoicesContainer,
            adChoicesContainer.layoutParams.width,
            adChoicesContainer.layoutParams.height
        )

        // NAVER LOGO UI
        measureChild(naverLogoView, widthMeasureSpec, heightMeasureSpec)

        // Common Block Title View
        measureChild(blockTitleView, widthMeasureSpec, heightMeasureSpec)

        // FEEDBACK_CONTAINER
        feedbackTitleView.layoutParams.height = maxConfirmTitleHeight.toInt()
        // Text sizes are set in raw pixels because they come from the pixel heights computed
        // above.
        feedbackTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, confirmMessageSize)
        feedbackSpaceView.layoutParams.height = maxConfirmSpacingHeight.toInt()
        feedbackButtons.forEach { it.setTextSize(TypedValue.COMPLEX_UNIT_PX, confirmButtonSize) }
        feedbackButtonsLayout.apply {
            childHeight = maxConfirmButtonHeight
            val measuredHeight = heightSize.toFloat()
            val titleAndSpacingHeight = maxConfirmTitleHeight + maxConfirmSpacingHeight
            // The leftover height must exceed twice the minimum margin, one margin above and one
            // below, for a column count to be chosen.
            val availableHeightMarginThreshold = feedbackListMinVerticalMargin * 2
            // If there is enough vertical margin, set column size to 1
            columnSize = (
                when {
                    // Compares against the full measured height, including extraBottomHeight,
                    // using the height the layout reports for that many columns.
                    measuredHeight - (calculateTotalHeight(1) + titleAndSpacingHeight) > availableHeightMarginThreshold -> 1
                    measuredHeight - (titleAndSpacingHeight + calculateTotalHeight(2)) > availableHeightMarginThreshold -> 2
                    else -> -1
                }
            )
        }
        // The feedback container is measured with the content height only, leaving out the extra
        // bottom strip.
        ViewMeasureUtils.measureUnspecified(feedbackContainer, widthSize, containerHeight)

        // CONFIRM_CONTAINER
        confirmSpaceView.layoutParams.height = maxConfirmSpacingHeight.toInt()
        confirmTitleView.layoutParams.height = maxConfirmTitleHeight.toInt()
        confirmTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, confirmMessageSize)
        confirmPositiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, confirmButtonSize)
        confirmNegativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, confirmButtonSize)
        confirmButtonsLayout.apply {
            childHeight = maxConfirmButtonHeight
            // The confirm buttons take the same column count as the feedback list, so both screens
            // switch layout at the same heights.
            columnSize = feedbackButtonsLayout.columnSize
        }
        // Measured after the feedback layout, because its column count is copied from there.
        ViewMeasureUtils.measureExactly(confirmContainer, widthSize, containerHeight)

        setMeasuredDimension(widthSize, heightSize)
    }

    /**
     * Idle leaves the overlay see-through so the ad stays visible; every other state gets a solid
     * fill for the theme.
     */
    private fun applyBackgroundColor() {
        val color = when (status) {
            AdMuteStatus.IDLE -> android.graphics.Color.TRANSPARENT
            else -> {
                if (theme.isDarkMode(context)) {
                    getColor(this, R.color.gfp__ad__ad_mute_background_color_dark)
                } else {
                    getColor(this, R.color.gfp__ad__ad_mute_background_color_light)
                }
            }
        }

        setBackgroundColor(color)
    }

    /**
     * Both branches set the same views and differ only in the light and dark resources, so a new
     * themed view needs an entry in each.
     */
    private fun applyThemeColors() {
        if (theme.isDarkMode(context)) {
            naverLogoView.setImageDrawable(getDrawable(this, R.drawable.gfp__ad__naver_text_logo_dark))
            // confirm view
            confirmBackButton.setImageDrawable(getDrawable(this, R.drawable.gfp__ad__ad_mute_back_dark))
            confirmTitleView.setTextColor(getColor(this, R.color.gfp__ad__ad_mute_font_color_dark))
            confirmPositiveButton.background =
                getDrawable(this, R.drawable.gfp__ad__ad_mute_positive_button_dark)
            confirmNegativeButton.background =
                getDrawable(this, R.drawable.gfp__ad__ad_mute_negative_button_dark)
            confirmNegativeButton.setTextColor(getColor(this, R.color.gfp__ad__ad_mute_font_color_dark))
            // feedback container
            feedbackTitleView.setTextColor(getColor(this, R.color.gfp__ad__ad_mute_font_color_dark))
            // Covers the feedback buttons that bind built in light colors, which is why bind sets
            // theme only after building them.
            feedbackButtons.forEach {
                it.background = getDrawable(this, R.drawable.gfp__ad__ad_mute_negative_button_dark)
                it.setTextColor(getColor(this, R.color.gfp__ad__ad_mute_font_color_dark))
            }
            blockTitleView.setTextColor(getColor(this, R.color.gfp__ad__ad_mute_block_title_color_dark))
        } else {
            naverLogoView.setImageDrawable(getDrawable(this, R.drawable.gfp__ad__naver_text_logo_light))
            // confirm view
            confirmBackButton.setImageDrawable(getDrawable(this, R.drawable.gfp__ad__ad_mute_back_light))
            confirmTitleView.setTextColor(getColor(this, R.color.gfp__ad__ad_mute_font_color_light))
            confirmPositiveButton.background =
                getDrawable(this, R.drawable.gfp__ad__ad_mute_positive_button_light)
            confirmNegativeButton.background =
                getDrawable(this, R.drawable.gfp__ad__ad_mute_negative_button_light)
            confirmNegativeButton.setTextColor(getColor(this, R.color.gfp__ad__ad_mute_font_color_light))
            // feedback container
            feedbackTitleView.setTextColor(getColor(this, R.color.gfp__ad__ad_mute_font_color_light))
            feedbackButtons.forEach {
                it.background = getDrawable(this, R.drawable.gfp__ad__ad_mute_negative_button_light)
                it.setTextColor(getColor(this, R.color.gfp__ad__ad_mute_font_color_light))
            }
            blockTitleView.setTextColor(getColor(this, R.color.gfp__ad__ad_mute_block_title_color_light))
        }

        // Called last so the background follows the new theme in the current state.
        applyBackgroundColor()
    }

    @SuppressLint("RtlHardcoded")
    fun bind(options: Options) {
        // Read once and captured by the click handlers below, so later data arrives only through
        // another bind.
        val adChoicesData = options.adChoicesData

        // confirm controller
        if (adChoicesData is GfpAdChoicesData.OptOut) {
            // Only opt-out data gets a back button, and its negative button opens the privacy link
            // rather than returning to idle.
            confirmBackButton.visibility = View.VISIBLE
            confirmBackButton.setOnClickListener {
                status = AdMuteStatus.IDLE
            }

            confirmPositiveButton.text = getStringRes(this, R.string.gfp__ad__ad_mute_positive_text_with_privacy)

            val negativeText = getStringRes(this, R.string.gfp__ad__ad_mute_negative_text_with_privacy)
            val spannedNegativeText = SpannableString(negativeText)
            // The span covers only the last character, so the privacy icon draws in place of the
            // string's final character.
            spannedNegativeText.setSpan(
                PaddedDrawableSpan(context, R.drawable.gfp__ad__icon_privacy_beside_text),
                spannedNegativeText.length - 1,
                spannedNegativeText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            confirmNegativeButton.text = spannedNegativeText
            // A separate description gives screen readers readable text instead of the icon span.
            confirmNegativeButton.contentDescription =
                getStringRes(this, R.string.gfp__ad__ad_mute_negative_text_with_privacy_desc)
            confirmNegativeButton.setOnClickListener {
                callback?.onPrivacyClicked(adChoicesData.privacyUrl)
            }
        } else {
            confirmNegativeButton.setOnClickListener {
                status = AdMuteStatus.IDLE
            }
        }
        // In every case the positive button leads from the confirm screen to the feedback list.
        confirmPositiveButton.setOnClickListener {
            status = AdMuteStatus.FEEDBACK
        }

        // feedback buttons
        feedbackButtons.clear()
        // Clearing both the list and the layout keeps them in step when bind runs again.
        feedbackButtonsLayout.removeAllViews()
        // Feedback buttons exist only when the data provides feedbacks; otherwise the feedback
        // screen has no choices.
        if (adChoicesData is AdMuteFeedbacksProvider) {
            adChoicesData.adMuteFeedbacks.forEach { adMuteFeedbackInfo ->
                val button = NasTextView(context).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                    setTextColor(getColor(this, R.color.gfp__ad__ad_mute_font_color_light))
                    setText(adMuteFeedbackInfo.descriptionResId)
                    gravity = Gravity.CENTER
                    background = getDrawable(this, R.drawable.gfp__ad__ad_mute_negative_button_light)
                    // Marks the ad as blocked before reporting the chosen feedback to the
                    // callback.
                    setOnClickListener {
                        status = AdMuteStatus.BLOCKED
                        callback?.onAdMuted(adMuteFeedbackInfo)
                    }
                    setPadding(buttonHorizontalSpace, 0, buttonHorizontalSpace, 0)
                }
                feedbackButtons.add(button)
                feedbackButtonsLayout.addView(button)
            }
        }

        // ad choices view
        theme = options.resolvedTheme

        // Detaches the icon from the previous bind so a rebind leaves no stale icon in the old
        // parent.
        adIcon?.let { (it.parent as? ViewGroup)?.removeView(it) }
        val adIconView = ImageView(context)
        // Native ads size the icon to its drawable, while simple ads size it from the data's dp
        // values.
        adIconView.layoutParams = if (options is Options.NativeAd) {
            // Icon size is determined by its content
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            FrameLayout.LayoutParams(
                toPixels(adIconView, adChoicesData.iconWidthInDp),
                toPixels(adIconView, adChoicesData.iconHeightInDp)
            )
        }
        adIconView.contentDescription = adIconView.resources.getString(R.string.gfp__ad__ad_mute_icon_desc)
        adIcon = adIconView

        // View to render ad icon or privacy icon
        val adChoicesView: GfpAdChoicesView
        var shouldRenderSingleIcon = false

        when (options) {
            is Options.NativeAd -> {
                shouldRenderSingleIcon = options.renderAdChoicesSingleIcon
                adChoicesView = options.adChoicesView // Use existing instance
            }
            is Options.NativeSimpleAd -> {
                val placement = options.adChoicePlacement

                // The bottom strip is set only for simple ads; a NativeAd bind leaves the previous
                // value in place.
                extraBottomHeight = options.extendedBottomBackgroundHeight

                adChoicesView = GfpAdChoicesView(context) // Create a new instance
                val adChoicesLayoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                val (horizontalMargin, verticalMargin) =
                    getDimensionPx(adChoicesView, R.dimen.gfp__ad__ad_choice_right_margin) to
                        getDimensionPx(adChoicesView, R.dimen.gfp__ad__ad_choice_top_margin)
                adChoicesLayoutParams.setMargins(
                    horizontalMargin,
                    verticalMargin,
                    horizontalMargin,
                    verticalMargin
                )
                // Set before the views are added, so the inherited layout sees the corner setting
                // when it arranges them.
                isPlaceInAdViewCorner = options.placeInAdViewCorner
                // Placement 0 maps to top left, 2 to bottom left and 3 to bottom right; 1 and any
                // other value fall back to top right.
                adChoicesLayoutParams.gravity = when (placement) {
                    0 -> Gravity.TOP or Gravity.LEFT
                    2 -> Gravity.BOTTOM or Gravity.LEFT
                    3 -> Gravity.BOTTOM or Gravity.RIGHT
                    else -> Gravity.TOP or Gravity.RIGHT
                }
                adChoicesView.layoutParams = adChoicesLayoutParams
                // A fresh ad-choices view replaces whatever an earlier bind placed in the
                // container.
                adChoicesContainer.removeAllViews()
                adChoicesContainer.addView(adChoicesView)
            }
        }

        // Runs before addView, so the icon already has its drawable when attached.
        updateAdChoicesIcon(adChoicesView, shouldRenderSingleIcon, adChoicesData)
        adChoicesView.addView(adIconView)

        // adChoicesView Click Event
        adChoicesView.setOnClickListener {
            // Privacy data opens the link straight away, while any other data starts the mute flow
            // at the confirm screen.
            if (adChoicesData is GfpAdChoicesData.Privacy) {
                callback?.onPrivacyClicked(adChoicesData.privacyUrl)
            } else {
                status = AdMuteStatus.CONFIRM
            }
        }
    }

    private fun updateAdChoicesIcon(
        adChoicesView: GfpAdChoicesView,
        shouldRenderSingleIcon: Boolean,
        adChoicesData: GfpAdChoicesData
    ) {
        // A drawable supplied by the ad-choices view wins; only when it returns null does the data
        // type choose.
        adIcon?.let {
            it.setImageResource(
                adChoicesView.getAdChoicesDrawableResId(theme.isDarkMode(adChoicesView.context))
                    ?: if (adChoicesData is GfpAdChoicesData.AdMute) {
                        // Mute data falls back to the mute icon, and other data uses the privacy
                        // icon for the current theme.
                        getAdIconResId(shouldRenderSingleIcon)
                    } else {
                        privacyIconResId
                    }
            )
        }
    }

    /**
     * A single icon resolves to the same privacy drawables as privacyIconResId, while otherwise
     * the mute ad drawable is used; both follow the theme.
     */
    @DrawableRes
    private fun getAdIconResId(shouldRenderSingleIcon: Boolean) = when (shouldRenderSingleIcon) {
        true -> when (theme.isDarkMode(context)) {
            true -> R.drawable.gfp__ad__icon_privacy_dark
            else -> R.drawable.gfp__ad__icon_privacy_light
        }
        else -> when (theme.isDarkMode(context)) {
            true -> R.drawable.gfp__ad__ad_mute_ad_dark
            else -> R.drawable.gfp__ad__ad_mute_ad_light
        }
    }

    /**
     * Listeners are called on every status assignment, including the initial IDLE assignment made
     * while constructing.
     */
    fun addStatusChangeCallback(statusChangeCallback: StatusChangeCallback) {
        statusChangeCallbacks.add(statusChangeCallback)
    }

    fun removeStatusChangeCallback(statusChangeCallback: StatusChangeCallback) {
        statusChangeCallbacks.remove(statusChangeCallback)
    }

    /**
     * Gives bind either a caller-owned ad-choices view for native ads or the layout settings
     * needed to build one for simple ads.
     */
    sealed class Options(open val adChoicesData: GfpAdChoicesData, open val resolvedTheme: ResolvedTheme) {

        /**
         * The given adChoicesView is reused as-is, and the icon is added to it without touching
         * adChoicesContainer.
         */
        data class NativeAd(
            override val adChoicesData: GfpAdChoicesData,
            override val resolvedTheme: ResolvedTheme,
            val adChoicesView: GfpAdChoicesView,
            val renderAdChoicesSingleIcon: Boolean
        ) : Options(adChoicesData, resolvedTheme)

        /**
         * adChoicePlacement picks the corner through the gravity mapping in bind, and
         * extendedBottomBackgroundHeight becomes extraBottomHeight in onMeasure.
         */
        data class NativeSimpleAd(
            override val adChoicesData: GfpAdChoicesData,
            override val resolvedTheme: ResolvedTheme,
            val adChoicePlacement: Int,
            val placeInAdViewCorner: Boolean,
            val extendedBottomBackgroundHeight: Int = 0
        ) : Options(adChoicesData, resolvedTheme)
    }

    /** Callback interface for status changes. */
    fun interface StatusChangeCallback {
        /**
         * Receives the new status, which the view has not yet stored at call time.
         */
        fun onStatusChanged(status: AdMuteStatus)
    }
}
