/*
 * Shows an ending ad image that it asks a view model to load. Construction inflates the layout,
 * starts the load and shows a loading state. That state lasts until the owner passes the result to
 * showEndingAd. The confirm button and back press call the result callback after dismissing, while
 * the close button and an image tap only dismiss. An image tap also has the view model open the
 * ad's link.
 */
package com.drabenia.android.portalmini.presentation.view

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.components.stat.StatUtil
import com.drabenia.android.portalmini.databinding.EndingAdLayoutBinding
import com.drabenia.android.portalmini.presentation.viewmodel.PortalViewModel
import app.model2.EndingAdInfo

class EndingAdDialog(context: Context, private val viewModel: PortalViewModel, private val resultCallback: ResultCallback) :
        Dialog(context, R.style.PopupDialog), View.OnClickListener {
    private lateinit var binding: EndingAdLayoutBinding
    private var endingAdInfo: EndingAdInfo? = null
    /**
     * Read from resources once, at construction, and used only for the portrait check in
     * updateInfoVisibility.
     */
    private lateinit var configuration: Configuration

    interface ResultCallback {
        fun onResult()
    }

    init {
        setupBinding()
    }

    private fun setupBinding() {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_popup_ending_ad, null, false)
        setContentView(binding.root)

        configuration = context.resources.configuration

        binding.endingAdContentImage.setOnClickListener(this)
        binding.endingAdConfirmButton.setOnClickListener(this)
        binding.endingAdCloseButton.setOnClickListener(this)

        // The load starts before the dialog is shown, and the loading layout stays visible until
        // the owner calls showEndingAd with the result.
        viewModel.loadEndingAd()
        updateLoadingVisibility(true)
        updateInfoVisibility(true)
    }

    /**
     * The portrait info layout is shown only when requested and the stored orientation is
     * portrait; in landscape it is always hidden.
     */
    private fun updateInfoVisibility(shouldShow: Boolean) {
        if (shouldShow) {
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                binding.endingAdPortraitLayout.visibility = View.VISIBLE
            } else {
                binding.endingAdPortraitLayout.visibility = View.GONE
            }
        } else {
            binding.endingAdPortraitLayout.visibility = View.GONE
        }
    }

    private fun updateLoadingVisibility(shouldShow: Boolean) {
        if (shouldShow) {
            binding.endingAdLoadingLayout.visibility = View.VISIBLE
            binding.endingAdContentImage.visibility = View.GONE
        } else {
            binding.endingAdLoadingLayout.visibility = View.GONE
            binding.endingAdContentImage.visibility = View.VISIBLE
        }
    }

    fun showEndingAd(info: EndingAdInfo) {
        this.endingAdInfo = info
        try {
            // The image is loaded only for status "Y". Any other status, or an exception, still
            // swaps the loading view for the image view, which then gets no image from here.
            if (info.status == "Y") {
                Glide.with(context).load(info.imgPath).into(binding.endingAdContentImage)
            }
            updateInfoVisibility(true)
        } catch (e: Exception) {
            updateInfoVisibility(false)
        }
        updateLoadingVisibility(false)
    }

    /**
     * Back behaves like confirm (dismiss, then the callback) but sends no click stat.
     */
    override fun onBackPressed() {
        dismiss()
        resultCallback.onResult()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ending_ad_content_img -> {
                // endingAdInfo is passed as stored and is null if showEndingAd has not run.
                viewModel.openEndingAdUrl(endingAdInfo)
                dismiss()
            }
            R.id.ending_ad_btn_confirm -> {
                StatUtil.sendClickStat(context, "ANP01")
                dismiss()
                // Only confirm and back invoke resultCallback; close and an image tap dismiss
                // without it.
                resultCallback.onResult()
            }
            R.id.ending_ad_btn_close -> {
                StatUtil.sendClickStat(context, "ANP02")
                dismiss()
            }
        }
    }
}
