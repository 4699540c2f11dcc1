/*
 * A dialog that tells the user an update is available or required, judged by
 * AppUtils.checkUpdateStatus from the view model key and latestVersion, and handles install, hide
 * and close buttons. The layout is inflated and wired from init, so the dialog is ready once
 * constructed. Every dismiss clears the view model's pending flag. The hide and close buttons
 * store a notice date value and then ask the view model to show the breaking notice, while install
 * only opens the store.
 */
package com.drabenia.android.portalmini.presentation.view

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.drabenia.android.portalmini.ResourceIds
import com.drabenia.android.portalmini.common.utils.AppUtils
import com.drabenia.android.portalmini.components.stat.StatUtil
import com.drabenia.android.portalmini.databinding.UcDialogBinding
import com.drabenia.android.portalmini.presentation.viewmodel.PortalViewModel
import java.text.SimpleDateFormat
import java.util.Date

class UpdateDialog(
    context: Context,
    private val viewModel: PortalViewModel,
    private val latestVersion: String
) : Dialog(context, ResourceIds.StyleIds.ucDialog), View.OnClickListener {

    /**
     * Set in initViews, which init runs during construction.
     */
    private lateinit var binding: UcDialogBinding

    init {
        initViews()
    }

    private fun initViews() {
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent and then handed to setContentView.
        binding = DataBindingUtil.inflate(inflater, ResourceIds.MenuIds.ucDialog,
            /* root */ null, /* attach */ false)
        setContentView(binding.root)

        /** 업데이트 상태에 따라 안내 문구 설정 */
        when {
            // Status 1 shows the update-available text and 2 the update-required text; any other
            // status keeps the text the layout sets, and the status may be computed twice.
            1 == AppUtils.checkUpdateStatus(viewModel.getUxppKey(), latestVersion) -> {
                binding.dialogUcInstallTextview.setText(ResourceIds.StringIds.updateAvailable)
            }
            2 == AppUtils.checkUpdateStatus(viewModel.getUxppKey(), latestVersion) -> {
                binding.dialogUcInstallTextview.setText(ResourceIds.StringIds.updateRequired)
            }
        }

        // All five views share one onClick, which dispatches on the clicked view's id.
        binding.dialogUcInstall.setOnClickListener(this)
        binding.dialogUcLater.setOnClickListener(this)
        binding.dialogUcDonotshowBtn.setOnClickListener(this)
        binding.dialogUcDonotshow.setOnClickListener(this)
        binding.dialogUcDonotshowContainer.setOnClickListener(this)
    }

    override fun dismiss() {
        super.dismiss()
        // Runs after super.dismiss, so it covers back, every button and any other dismiss call.
        viewModel.setPendingFlag(false)
    }

    /**
     * Back only dismisses; unlike the buttons, it saves no date and does not go on to the breaking notice.
     */
    override fun onBackPressed() {
        dismiss()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Install records a click stat and dismisses without storing any notice date.
            ResourceIds.ViewIds.ucDialogInstall -> {
                // 업데이트
                AppUtils.openAppStore(viewModel.getUxppKey(), viewModel.getAppCode())
                StatUtil.sendClickStat(context, "ETC08")
                dismiss()
            }
            ResourceIds.ViewIds.ucDialogHide -> {
                // 오늘 날짜 저장
                viewModel.setNoticeDateValue(
                    SimpleDateFormat(viewModel.getDateTimeFormat()).format(Date())
                )
                StatUtil.sendClickStat(context, "ETC06")
                dismiss()
                // Runs after dismiss, so the pending flag is always cleared before
                // the breaking-notice check.
                viewModel.showBreakingSisaIfNeeded()
            }
            ResourceIds.ViewIds.ucDialogClose, ResourceIds.ViewIds.ucDialogCancel, ResourceIds.ViewIds.ucDialogDismiss -> {
                // 기본값 저장
                viewModel.setNoticeDateValue(viewModel.getNoShowValue())
                StatUtil.sendClickStat(context, "ETC07")
                dismiss()
                viewModel.showBreakingSisaIfNeeded()
            }
        }
    }
}
