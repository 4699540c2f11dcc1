/*
 * A toolbar view made of a title and a back button, inflated into this LinearLayout through data
 * binding. Every constructor inflates the layout first. Then all but the single-context
 * constructor read the title and back-button visibility from XML attributes. Code can change the
 * same state later through setTitle and setBack, and receives back-button clicks through
 * setCallbackListener.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import androidx.databinding.DataBindingUtil
import com.drabenia.android.portalmini.ResourceIds
import com.drabenia.android.portalmini.databinding.ToolbarBinding

class SettingTitleBar : LinearLayout {

    interface OnBackClickListener {
        fun onBackClick()
    }

    private lateinit var binding: ToolbarBinding
    private var listener: OnBackClickListener? = null

    constructor(context: Context?) : super(context) {
        initViews()
    }

    /**
     * This four-argument super constructor exists only from API 21, hence the annotation.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        initViews()
        // initViews must run before applyAttributes, because applying attributes writes into
        // binding.
        applyAttributes(attrs, defStyleAttr, defStyleRes)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
        applyAttributes(attrs, defStyleAttr)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
        applyAttributes(attrs, 0)
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyle: Int) {
        applyAttributes(attrs, defStyle, 0)
    }

    /**
     * Loops only over attributes actually present (indexCount), so unset attributes keep the
     * layout's defaults. The back flag defaults to false when it cannot be read. The TypedArray
     * must be recycled once read.
     */
    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        val typedAttrs = context.obtainStyledAttributes(attrs, ResourceIds.StyleableArrays.groupAttrIds, defStyleAttr, defStyleRes)
        var attr: Int
        for (i in 0 until typedAttrs.indexCount) {
            attr = typedAttrs.getIndex(i)
            if (attr == ResourceIds.StyleableArrays.titleAttr) {
                binding.title.text = typedAttrs.getString(attr)
            }
            else if (attr == ResourceIds.StyleableArrays.backAttr) {
                setBack(typedAttrs.getBoolean(attr, false))
            }
        }
        typedAttrs.recycle()
    }

    private fun initViews() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(inflater, ResourceIds.MenuIds.toolbarLayout, this, true)
    }

    fun setBack(isShown: Boolean) {
        // GONE rather than INVISIBLE, so a hidden back button takes up no space and the title
        // shifts over.
        binding.back.visibility = if (isShown) View.VISIBLE else View.GONE
    }

    /**
     * Each call replaces the stored listener and the click handler. Until it is called, taps on
     * the back button do nothing.
     */
    fun setCallbackListener(listener: OnBackClickListener) {
        this.listener = listener
        binding.back.setOnClickListener {
            if( this.listener != null ) listener.onBackClick()
        }
    }

    fun setTitle(title : String?){
        binding.title.text = title
    }
}
