/*
 * Shows one key/value row of the ad inspector log. The constructor inflates the row layout into
 * this frame, and bind fills both texts and colors only the value text using a color resource.
 */
package com.naver.gfpsdk.internal

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import com.naver.ads.ui.NasFrameLayout
import com.naver.gfpsdk.R
import kotlin.jvm.JvmOverloads

internal class InspectorLogItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : NasFrameLayout(context, attrs),
    ViewHelper
{
    // These are lazy so the lookups run only after init has inflated the layout that holds these
    // ids.
    private val keyTextView: TextView by lazy { findViewById(R.id.gfp__ad__inspector_ad_logs_item_tv_key) }
    private val valueTextView: TextView by lazy { findViewById(R.id.gfp__ad__inspector_ad_logs_item_tv_value) }

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        LayoutInflater.from(context).inflate(R.layout.gfp__ad__inspector_ad_logs_item_key_value, this, true)
    }

    fun bind(key: CharSequence?, value: CharSequence?, @ColorRes color: Int) {
        keyTextView.text = key
        valueTextView.text = value
        val colorInt = getColor(this, color)
        valueTextView.setTextColor(colorInt)
    }
}
