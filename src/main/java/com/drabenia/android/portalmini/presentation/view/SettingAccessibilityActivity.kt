/*
 * Lets the user pick a web text zoom with a seek bar and previews it in a WebView. onCreate binds
 * the layout, asks TextSizeViewModel to load the stored size, then observes fontSize; each value
 * updates the result label and the seek bar and reloads the preview at that zoom. While the bar is
 * dragged, user changes go to the view model through setFontSize, and releasing it calls
 * applyCurrentFontSize. Setting the progress from the observer does not loop back, because
 * onProgressChanged ignores changes not made by the user.
 */
package com.drabenia.android.portalmini.presentation.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.components.stat.StatUtil
import com.drabenia.android.portalmini.databinding.WebSettingBinding
import com.drabenia.android.portalmini.presentation.viewmodel.TextSizeViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingAccessibilityActivity : NateBaseActivity(), SeekBar.OnSeekBarChangeListener {
    private lateinit var binding: WebSettingBinding
    private val viewModel: TextSizeViewModel by viewModel()
    /**
     * Built on first use, after binding is set; focus, clicks and scroll bars are turned off so
     * the preview only displays text.
     */
    private val webView: WebView by lazy {
        binding.webView.apply {
            isFocusable = false
            isFocusableInTouchMode = false
            isClickable = false
            isLongClickable = false
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = false
        }
    }
    /**
     * The listener is attached only when this lazy value is first read, which happens in the
     * fontSize observer.
     */
    private val seekBar: SeekBar by lazy {
        binding.seekBar.apply {
            setOnSeekBarChangeListener(this@SettingAccessibilityActivity)
        }
    }

    // Preview page template; each %s is filled with one preview text
    private val htmlTemplate: String by lazy {
        // The color int is masked with 0xffffff to drop the alpha byte and printed as six hex
        // digits, so 0xFF202020 becomes #202020.
        val backgroundColor = String.format("#%06x", ContextCompat.getColor(this, R.color.preview_background) and 0xffffff)
        val textColor = String.format("#%06x", ContextCompat.getColor(this, R.color.preview_text) and 0xffffff)
        StringBuilder().apply {
            append("<!DOCTYPE html>")
            append("<html>")
            append("<head>")
            append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">")
            append("<style type=\"text/css\">p { margin: 2px auto;}</style>")
            append("<body style=\"background-color: $backgroundColor")
            append(" ; color: $textColor")
            append("\">")
            // Five paragraphs at fixed point sizes show how the zoom affects small and large text
            // alike.
            append("<p style=\"font-size: 4pt\">%s</p>")
            append("<p style=\"font-size: 8pt\">%s</p>")
            append("<p style=\"font-size: 10pt\">%s</p>")
            append("<p style=\"font-size: 14pt\">%s</p>")
            append("<p style=\"font-size: 18pt\">%s</p>")
            append("</body></html>")
        }.toString()
    }

    private val previewHtml: String by lazy {
        // The array needs at least five entries, one per %s; fewer makes String.format throw, and
        // extra entries are ignored.
        val previewTextList = resources.getStringArray(R.array.text_zoom_preview).toList()
        String.format(htmlTemplate, *previewTextList.toTypedArray())
    }

    @SuppressLint("SetTextI18n")
    private fun observeViewModel() {
        viewModel.fontSize.observe(this) {
            binding.resultText.text = it.toString()
            // Throws if the LiveData holds null.
            seekBar.progress = it!!
            applyTextZoom(it)
        }
    }

    private fun setupTitleBar() {
        binding.settingTitleBar.apply {
            setBack(true)
            setTitle(getString(R.string.setting_accessibility_title))
            setCallbackListener(object : SettingTitleBar.OnBackClickListener {
                override fun onBackClick() {
                    finish()
                }
            })
        }
    }

    private fun applyTextZoom(zoom: Int) {
        // textZoom is a percentage of normal text size, so 100 shows the preview unscaled;
        // reloading the HTML renders it at the new zoom.
        webView?.run {
            settings.textZoom = zoom
            loadDataWithBaseURL(null, previewHtml, "text/html", "utf-8", null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned here before the webView and seekBar lazy values are read.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting_accessibility)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        viewModel.loadFontSize()

        observeViewModel()
        setupTitleBar()
        StatUtil.sendClickStat(this, "SET53")
    }

    @SuppressLint("SetTextI18n")
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Only changes from the user's drag are forwarded; programmatic updates from the observer
        // are skipped.
        if (fromUser) {
            viewModel.setFontSize(progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // No-op
    }

    /**
     * Runs once when the user lifts the finger, after any setFontSize calls made during the drag.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        viewModel.applyCurrentFontSize()
    }
}
