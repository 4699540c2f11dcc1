/*
 * Shows a notice popup built around a supplied bitmap, widened to screen width when it is
 * narrower. Tapping the image saves a read date and closes. Closing saves the read state and, if
 * the never-show toggle is selected, marks the notice read. It then dismisses and asks the view
 * model to show breaking sisa if needed. The toggle only flips its selected state, which is read
 * at close time.
 */
package com.drabenia.android.portalmini.presentation.view

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.common.utils.AppUtils
import com.drabenia.android.portalmini.components.stat.StatUtil
import com.drabenia.android.portalmini.databinding.DialogNoticeBinding
import com.drabenia.android.portalmini.presentation.viewmodel.PortalViewModel
import app.model2.NoticeInfo

class NoticeDialog(context: Context, val viewModel: PortalViewModel, val noticeInfo: NoticeInfo, val bitmap: Bitmap) :
        Dialog(context, R.style.PopupDialog), View.OnClickListener {
    private lateinit var binding: DialogNoticeBinding

    init {
        setupView()
    }

    private fun setupView() {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_popup_notice, null, false)
        setContentView(binding.root)

        updateImage()

        binding.contentImage.setOnClickListener(this)
        binding.neverShowAgain.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
    }

    /**
     * Bitmaps are only scaled up, keeping the aspect ratio. For example, a 540x300 bitmap on a
     * 1080-wide screen gets scale 2.0 and becomes 1080x600, while bitmaps as wide as the screen or
     * wider are used unchanged.
     */
    private fun updateImage() {
        val originalWidth = bitmap.width
        val originalHeight = bitmap.height
        val targetWidth = AppUtils.getScreenWidth()

        if (targetWidth > originalWidth) {
            val scale = targetWidth.toFloat() / originalWidth
            val targetHeight = (originalHeight * scale).toInt()
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true)
            binding.contentImage.setImageBitmap(scaledBitmap)
        } else {
            binding.contentImage.setImageBitmap(bitmap)
        }
    }

    /**
     * Back only dismisses; it records no read state and does not call showBreakingSisaIfNeeded.
     */
    override fun onBackPressed() {
        dismiss()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.content_img -> {
                viewModel.saveNoticeReadDate(noticeInfo.id, "R")
                StatUtil.sendClickStat(context, "ETC02")
                dismiss()
            }
            R.id.btn_close -> {
                viewModel.saveNoticeRead(noticeInfo.id)
                StatUtil.sendClickStat(context, "ETC03")
                // The toggle's selected state comes from its own click branch below and is checked
                // only on this close path.
                if (binding.neverShowAgain.isSelected) {
                    viewModel.markNoticeRead(noticeInfo.id)
                }
                dismiss()
                // This runs after dismiss and only when closing through the close button.
                viewModel.showBreakingSisaIfNeeded()
            }
            R.id.never_showup -> {
                binding.neverShowAgain.isSelected = !binding.neverShowAgain.isSelected
            }
        }
    }
}
