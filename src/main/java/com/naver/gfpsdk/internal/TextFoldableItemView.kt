/*
 * List row view that shows a first text, an optional second text and an optional detail text that
 * a tap on the row folds or unfolds. bindTexts sets the content and decides whether folding is
 * offered at all by showing or hiding the toggle button. setExpanded then switches detail
 * visibility and the arrow icon, and does nothing while that button is hidden. The detail text
 * scrolls inside the row and copies its content to the clipboard when clicked.
 */
package com.naver.gfpsdk.internal

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.naver.ads.ui.NasFrameLayout
import com.naver.gfpsdk.R

internal class TextFoldableItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : NasFrameLayout(context, attrs), ViewHelper {

    /**
     * Lookups are lazy, so they only find their views once init has inflated the layout into this
     * view.
     */
    val text1textView by lazy { findViewById<TextView>(R.id.gfp__ad__inspector_ad_logs_item_tv_text1) }
    val text2textView by lazy { findViewById<TextView>(R.id.gfp__ad__inspector_ad_logs_item_tv_text2) }
    val moreButton by lazy { findViewById<ImageView>(R.id.gfp__ad__inspector_ad_logs_item_toggle_more) }
    val moreTextView by lazy { findViewById<TextView>(R.id.gfp__ad__inspector_ad_logs_item_tv_more) }

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        LayoutInflater.from(context).inflate(R.layout.gfp__ad__inspector_ad_logs_item_text_foldable, this, true)
        setOnClickListener(::onToggleClick)
        moreTextView.movementMethod = ScrollingMovementMethod.getInstance()
        moreTextView.setOnTouchListener(::onTextTouch)
        moreTextView.setOnClickListener { view -> onCopyClick(context, view) }
    }

    fun bindTexts(text1: CharSequence?, text2: CharSequence?, text3: CharSequence?) {
        text1textView.text = text1
        text2textView.run {
            this.text = text2
            isVisible = !text2.isNullOrEmpty()
        }
        moreButton.isVisible = !text3.isNullOrEmpty()
        // With nothing to fold, a detail left expanded by an earlier bind is hidden so it does not
        // stay open with stale state.
        if (moreButton.isGone) {
            moreTextView.isVisible = false
        }
        moreTextView.text = text3
    }

    fun setExpanded(expanded: Boolean) {
        // The button's visibility, set by bindTexts, gates folding, so calls before binding a
        // detail text are ignored.
        if (moreButton.isVisible) {
            moreTextView.isVisible = expanded
            if (moreTextView.isVisible) {
                moreButton.setImageResource(R.drawable.gfp__ad__inspector_arrow_up)
            } else {
                moreButton.setImageResource(R.drawable.gfp__ad__inspector_arrow_down)
            }
        }
    }

    private fun onToggleClick(view: View) {
        // The detail view's visibility is the expansion state itself; no separate flag is kept.
        val isExpanded = moreTextView.isVisible
        setExpanded(!isExpanded)
    }

    private fun onCopyClick(context: Context, view: View) {
        ClipboardHelper.copyToClipboard(context, moreTextView.text)
    }

    // Keeps the parent from intercepting touches so the text can scroll
    private fun onTextTouch(view: View, motionEvent: MotionEvent): Boolean {
        view.parent.requestDisallowInterceptTouchEvent(true)
        // Returning false leaves the event to the TextView, so its scrolling and click handling
        // still run.
        return false
    }
}
