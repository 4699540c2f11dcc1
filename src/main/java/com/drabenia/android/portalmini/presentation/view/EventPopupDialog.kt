/*
 * Shows an event popup as a themed dialog with a main image and two buttons, all built in the
 * constructor. showPopupInfo stores the event and loads the image that fits the orientation
 * captured at construction. It must run before any click, because the image click reads the stored
 * event's landing URL. Each handled click sends a click stat through StatUtil, may call
 * PortalViewModel, and dismisses the dialog.
 */
package com.drabenia.android.portalmini.presentation.view

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.drabenia.android.portalmini.ResourceIds
import com.drabenia.android.portalmini.components.stat.StatUtil
import com.drabenia.android.portalmini.databinding.DialogBinding
import com.drabenia.android.portalmini.presentation.viewmodel.PortalViewModel
import app.model2.EventPopupInfo

class EventPopupDialog constructor(
    context: Context,
    private val viewModel: PortalViewModel
) : Dialog(context, ResourceIds.ColorIds.popupDialogTheme), View.OnClickListener {

    /**
     * binding and configuration are set in setUpViews during init, but eventPopupInfo is set only
     * in showPopupInfo, and reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogBinding
    private lateinit var configuration: Configuration
    private lateinit var eventPopupInfo: EventPopupInfo

    init {
        setUpViews()
    }

    private fun setUpViews() {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(inflater, ResourceIds.MenuIds.eventPopupDialog, null, false)
        setContentView(binding.root)

        // Read once here, so the orientation checks in showPopupInfo use this object rather than
        // querying the resources again.
        configuration = context.resources.configuration
        binding.dialogMainImage.clipToOutline = true
        binding.dialogMainImage.setOnClickListener(this)
        binding.dialogLeftButton.setOnClickListener(this)
        binding.dialogRightButton.setOnClickListener(this)
    }

    fun showPopupInfo(eventPopupInfo: EventPopupInfo) {
        this.eventPopupInfo = eventPopupInfo
        when (configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                try {
                    // Only exceptions thrown while starting the load are caught and hide the
                    // image; the image is made visible as soon as the load starts, not when it
                    // finishes.
                    Glide.with(context).load(eventPopupInfo.imgUrl).into(binding.dialogMainImage)
                    binding.dialogMainImage.visibility = View.VISIBLE
                } catch (e: Exception) {
                    binding.dialogMainImage.visibility = View.GONE
                }
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                try {
                    Glide.with(context).load(eventPopupInfo.imgLandscapeUrl).into(binding.dialogMainImage)
                    binding.dialogMainImage.visibility = View.VISIBLE
                } catch (e: Exception) {
                    binding.dialogMainImage.visibility = View.GONE
                }
            }
            else -> binding.dialogMainImage.visibility = View.GONE
        }
    }

    /**
     * Back only dismisses, without sending a stat or calling the view model.
     */
    override fun onBackPressed() {
        dismiss()
    }

    /**
     * A view whose id matches none of the three cases does nothing; the image opens the landing
     * URL, the hide button schedules the week launch, and the close button only records its stat.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            ResourceIds.StringIds.eventPopupImage -> {
                viewModel.openBreakingSisaUrl(eventPopupInfo.landingUrl)
                StatUtil.sendClickStat(context, "ANP15")
                dismiss()
            }
            ResourceIds.StringIds.eventPopupHideButton -> {
                viewModel.scheduleWeekLaunch()
                StatUtil.sendClickStat(context, "ANP16")
                dismiss()
            }
            ResourceIds.StringIds.eventPopupCloseButton -> {
                StatUtil.sendClickStat(context, "ANP17")
                dismiss()
            }
        }
    }
}
