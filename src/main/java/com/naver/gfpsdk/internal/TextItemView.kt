/*
 * Row view holding one text: init inflates its layout into itself at full width and wrapped
 * height, and setText writes to the inflated TextView.
 */
package com.naver.gfpsdk.internal

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.naver.ads.ui.NasFrameLayout
import com.naver.gfpsdk.R

internal class TextItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : NasFrameLayout(context, attrs), ViewHelper {

    /**
     * Looked up lazily, so the first access happens after init has inflated the layout.
     */
    val textView by lazy { findViewById<TextView>(R.id.gfp__ad__inspector_ad_logs_item_tv_text) }

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        LayoutInflater.from(context).inflate(R.layout.gfp__ad__inspector_ad_logs_item_text, this, true)
    }

    /**
     * A null text is passed straight to the TextView as its content.
     */
    fun setText(text: CharSequence?) {
        textView.text = text
    }
}
