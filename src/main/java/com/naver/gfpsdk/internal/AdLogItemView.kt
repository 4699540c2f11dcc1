/*
 * Builds a full-width, content-height row that inflates a label layout into itself and exposes the
 * label's text view. Callers set the shown text through setLabelText, which looks up the view the
 * first time it is used.
 */
package com.naver.gfpsdk.internal

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.naver.ads.ui.NasFrameLayout
import com.naver.gfpsdk.R

internal class AdLogItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : NasFrameLayout(context, attributeSet), ViewHelper {

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        LayoutInflater.from(context).inflate(R.layout.gfp__ad__inspector_ad_logs_item_label, this, true)
    }

    /**
     * Resolved lazily by id on first access, which works because init has already inflated the
     * layout as children of this view.
     */
    val labelTextView: TextView by lazy {
        findViewById(R.id.gfp__ad__inspector_ad_logs_item_tv_label)
    }

    fun setLabelText(label: CharSequence?) {
        labelTextView.text = label
    }
}
