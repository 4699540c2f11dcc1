/*
 * FrameLayout for native ad media that keeps an internal container behind the media views added to
 * it; the container holds a blurred image under a half-transparent black tint. Drawable load
 * callbacks clear or fill that backdrop. onMeasure sizes the layout from the untagged children,
 * then forces the container and any child tagged FOLLOW_SIZE_TAG to exactly that size. The remove
 * overrides keep the container attached.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.naver.ads.util.ViewMeasureUtils.measureExactly
import kotlin.math.max

internal class NdaMediaView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), DrawableCallback {

    private val container: FrameLayout = FrameLayout(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }
    private val blurImageView: ImageView = ImageView(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        scaleType = ImageView.ScaleType.CENTER_CROP
    }
    private val tintView: View = View(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    init {
        container.addView(blurImageView)
        container.addView(tintView)

        addView(container)
    }

    override fun onLoadStarted() {
        blurImageView.setImageDrawable(null)
        tintView.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onDrawableLoaded(blurDrawable: Drawable) {
        blurImageView.setImageDrawable(blurDrawable)
        tintView.setBackgroundColor(Color.argb(127, 0, 0, 0)) // tint dark 50%
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the container is attached, so the default FrameLayout measure applies.
        if (childCount == 1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        var calculatedWidth = 0
        var calculatedHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Skipped children are sized afterwards to the result, so they never widen it.
            if (child == container || child.tag == FOLLOW_SIZE_TAG) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val (w, h) = child.measuredWidth to child.measuredHeight
            // Each dimension is the largest child size after resolveSize clamps it to the spec;
            // children 200 and 300 wide under AT_MOST 250 resolve to 200 and 250, giving 250.
            calculatedWidth = max(resolveSize(max(w, suggestedMinimumWidth), widthMeasureSpec), calculatedWidth)
            calculatedHeight = max(resolveSize(h, heightMeasureSpec), calculatedHeight)
        }

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.tag == FOLLOW_SIZE_TAG) {
                measureExactly(child, calculatedWidth, calculatedHeight)
            }
        }

        measureExactly(container, calculatedWidth, calculatedHeight)
        setMeasuredDimension(calculatedWidth, calculatedHeight)
    }

    // container 는 속하지 않도록 처리
    override fun removeAllViews() {
        // The container is re-added as the first child, so views added later are drawn above it.
        super.removeAllViews()
        super.addView(container)
    }

    override fun removeView(view: View?) {
        // A request to remove the container is ignored; other views are removed normally.
        if (container !== view) super.removeView(view)
    }

    companion object {
        const val FOLLOW_SIZE_TAG = "follow_media_view_size"
    }
}
