/*
 * Confirms and runs the browser data clearing steps held in a CacheViewModel. stepLive drives
 * showStepDialog, which builds a non-cancelable confirmation dialog for steps 1 to 4 and records a
 * click statistic. The confirm button runs the matching view model action and shows a toast. Both
 * buttons dismiss the dialog and call resetStep. clearingLive finishes the activity when it
 * carries true. Steps 1 to 4 map to the cache, disconnect, session and clear-all texts in each
 * when block.
 */
package com.drabenia.android.portalmini.presentation.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.drabenia.android.portalmini.ResourceIds
import com.drabenia.android.portalmini.components.stat.StatUtil
import com.drabenia.android.portalmini.databinding.BookmarkDialogBinding
import com.drabenia.android.portalmini.databinding.ViewModelBindingBase
import com.drabenia.android.portalmini.presentation.viewmodel.CacheViewModel

/// Asks for confirmation before clearing browser data for steps 1 to 4 of CacheViewModel,
/// runs the chosen clearing step and reports the result in a toast.
open class SettingBrowserDataActivity: NateBaseActivity() {
    /**
     * Created lazily on first access, which happens in onCreate, and scoped to this activity by
     * ViewModelProvider.
     */
    private val viewModel: CacheViewModel by lazy { createViewModel(this) }
    private lateinit var binding: ViewModelBindingBase

    /**
     * A step outside 1 to 4 shows no toast.
     */
    private fun showResultToast(currStep: Int) {
        when(currStep) {
            1 -> {
                Toast.makeText(this, resources.getString(ResourceIds.StyleIds.clear_cache_done), Toast.LENGTH_SHORT).show()
            }
            2 -> {
                Toast.makeText(this, resources.getString(ResourceIds.StyleIds.disconnect_done), Toast.LENGTH_SHORT).show()
            }
            3 -> {
                Toast.makeText(this, resources.getString(ResourceIds.StyleIds.delete_session_done), Toast.LENGTH_SHORT).show()
            }
            4 -> {
                Toast.makeText(this, resources.getString(ResourceIds.StyleIds.clear_all_done), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The step must be non-null here, because it is forced with !!.
     */
    private fun onDialogTypeChanged(currStep: Int?) {
        showStepDialog(currStep!!)
    }

    private fun onFinishRequested(bool: Boolean?) {
        if(bool == true) {
            finish()
        }
    }

    /**
     * A step value other than 1 to 4 shows nothing. The statistic is recorded when the dialog
     * opens, before the user confirms or cancels.
     */
    private fun showStepDialog(currStep: Int) {
        when(currStep) {
            1, 2, 3, 4 -> {
                val dialog = Dialog(this@SettingBrowserDataActivity, ResourceIds.ColorIds.confirm_dialog)
                // This local binding shadows the activity's field and belongs only to the dialog.
                val binding: BookmarkDialogBinding =
                    DataBindingUtil.inflate(LayoutInflater.from(this),
                        ResourceIds.MenuIds.bookmark_dialog, null, false)
                var msg = ""
                when(currStep) {
                    1 -> {
                        msg = resources.getString(ResourceIds.StyleIds.clear_cache_confirm)
                        StatUtil.sendClickStat(this, "SET42")
                    }
                    2 -> {
                        msg = resources.getString(ResourceIds.StyleIds.disconnect_confirm)
                        StatUtil.sendClickStat(this, "SET43")
                    }
                    3 -> {
                        msg = resources.getString(ResourceIds.StyleIds.delete_session_confirm)
                        StatUtil.sendClickStat(this, "SET44")
                    }
                    4 -> {
                        msg = resources.getString(ResourceIds.StyleIds.clear_all_confirm)
                        StatUtil.sendClickStat(this, "SET45")
                    }
                }
                binding.message.text = msg
                binding.confirm.setOnClickListener { view -> onDialogConfirmed(dialog, currStep, view) }
                binding.cancel.setOnClickListener { view -> onDialogCancelled(dialog, view) }
                binding.confirmTitle.text = resources.getString(ResourceIds.StyleIds.confirm_title)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(binding.root)
                // With cancelling turned off, back presses and outside touches do not close the
                // dialog, so it closes through its two buttons, and each of them calls resetStep.
                dialog.setCancelable(false)
                dialog.show()
            }
        }
    }

    /**
     * Dismisses the dialog first, then runs the action for the step and shows its toast. For
     * example, step 3 calls clearSession with this activity and shows the session-deleted text.
     */
    private fun onDialogConfirmed(dialog: Dialog, currStep: Int, view: View) {
        dialog.dismiss()
        when(currStep) {
            1 -> {
                viewModel.clearCache()
                showResultToast(currStep)
            }
            2 -> {
                viewModel.finish()
                showResultToast(currStep)
            }
            3 -> {
                viewModel.clearSession(this)
                showResultToast(currStep)
            }
            4 -> {
                viewModel.clearAll(this)
                showResultToast(currStep)
            }
        }
        // Runs after every step, including one that matches no branch.
        viewModel.resetStep()
    }

    private fun onDialogCancelled(dialog: Dialog, view: View) {
        dialog.dismiss()
        viewModel.resetStep()
    }

    private fun createViewModel(activity: SettingBrowserDataActivity): CacheViewModel {
        return ViewModelProvider(activity).get(CacheViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, ResourceIds.MenuIds.setting_browser_data)
        binding.lifecycleOwner = this
        binding.viewModel = this.viewModel

        // LiveData delivers its latest value when the activity becomes active, so a step that is
        // still set after the activity is recreated opens its dialog again.
        viewModel.stepLive.observe(this, ::onDialogTypeChanged)
        viewModel.clearingLive.observe(this, ::onFinishRequested)
    }
}
