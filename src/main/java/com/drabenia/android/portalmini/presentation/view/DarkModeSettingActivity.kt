/*
 * Lets the user pick one of three theme modes (system default, light, dark) through three
 * selectable buttons, and applies the pick only after a confirmation dialog. Each button's
 * isSelected state shows the mode. Tapping an unselected button marks it at once and opens the
 * dialog. Confirming hands the mode's ordinal to DarkModeViewModel, and cancelling redraws the
 * buttons from the mode the view model reports. Leaving through the system back action or the
 * title bar back button sets RESULT_OK before finishing.
 */
package com.drabenia.android.portalmini.presentation.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import com.drabenia.android.portalmini.App
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.components.stat.StatUtil
import com.drabenia.android.portalmini.databinding.DialogConfirmBinding
import com.drabenia.android.portalmini.databinding.SettingDisplayBinding
import com.drabenia.android.portalmini.presentation.viewmodel.DarkModeViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.SettingsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DarkModeSettingActivity : NateBaseActivity() {

    private val viewModel: DarkModeViewModel by viewModel()
    /**
     * Assigned in onCreate, and setupTitleBar and every radio helper read it, so none of them may
     * run before setContentView.
     */
    private lateinit var binding: SettingDisplayBinding

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finishWithResult()
        }
    }

    private val titleBarCallback = object : SettingTitleBar.OnBackClickListener {
        override fun onBackClick() {
            finishWithResult()
        }
    }

    /**
     * Maps the stored mode, an Int holding a ThemeMode ordinal, onto the buttons. An Int matching
     * none of the three ordinals leaves the buttons untouched, and reordering ThemeMode would
     * change which stored value selects which button.
     */
    private fun syncRadioSelection() {
        when (viewModel.getDarkMode()) {
            SettingsViewModel.ThemeMode.SYSTEM_DEFAULT.ordinal -> setRadioSelected(
                system = true,
                light = false,
                dark = false
            )

            SettingsViewModel.ThemeMode.LIGHT.ordinal -> setRadioSelected(
                system = false,
                light = true,
                dark = false
            )

            SettingsViewModel.ThemeMode.DARK.ordinal -> setRadioSelected(
                system = false,
                light = false,
                dark = true
            )
        }
    }

    private fun setupTitleBar() = with(binding.settingTitleBar) {
        setBack(true)
        setTitle(getString(R.string.dark_mode))
        setCallbackListener(titleBarCallback)
        // Also shows the current mode on the buttons, which is why this runs only once the binding
        // exists.
        syncRadioSelection()
    }

    private fun setRadioSelected(
        system: Boolean,
        light: Boolean,
        dark: Boolean
    ) = with(binding) {
        systemModeButton.isSelected = system
        lightModeButton.isSelected = light
        darkModeButton.isSelected = dark
    }

    /**
     * Selects the chosen button before the user confirms, which is why cancelling must call
     * syncRadioSelection to undo it.
     */
    private fun showConfirmDialog(mode: SettingsViewModel.ThemeMode) {
        val message = when (mode) {
            SettingsViewModel.ThemeMode.SYSTEM_DEFAULT -> {
                setRadioSelected(system = true, light = false, dark = false)
                getString(R.string.set_system_mode)
            }

            SettingsViewModel.ThemeMode.LIGHT -> {
                setRadioSelected(system = false, light = true, dark = false)
                getString(R.string.set_light_mode)
            }

            SettingsViewModel.ThemeMode.DARK -> {
                setRadioSelected(system = false, light = false, dark = true)
                getString(R.string.set_dark_mode)
            }
        }

        val confirmDialog = Dialog(this, R.style.LargeDialog)
        // This local binding shadows the activity's binding for the rest of this method.
        val binding = DataBindingUtil.inflate<DialogConfirmBinding>(
            LayoutInflater.from(this),
            R.layout.dialog_custom_single_multi_button_layout,
            null,
            false
        )

        with(binding) {
            // The qualified receiver is needed because the local val message would otherwise
            // shadow the binding's message view.
            this@with.message.text = message
            confirmLayout.setOnClickListener { onConfirmClicked(mode, confirmDialog) }
            cancelLayout.setOnClickListener { onCancelClicked(confirmDialog) }
            confirmTitle.text = resources.getString(R.string.confirmDialogSubTitle)
        }

        confirmDialog.setContentView(binding.root)
        // Because the dialog is not cancelable, it closes only through the confirm or cancel
        // button, and each of those also settles the button state.
        confirmDialog.setCancelable(false)

        if (!isFinishing) {
            confirmDialog.show()
        }
    }

    /**
     * Persists the mode through the view model as its ordinal, the same Int form that
     * syncRadioSelection reads back, and records a click statistic.
     */
    private fun onConfirmClicked(mode: SettingsViewModel.ThemeMode, dialog: Dialog) {
        viewModel.setDarkMode(this, mode.ordinal)
        StatUtil.sendClickStat(App.instance, "SET58")
        if (!isFinishing) {
            dialog.dismiss()
        }
    }

    private fun onCancelClicked(dialog: Dialog) {
        syncRadioSelection()
        if (!isFinishing) {
            dialog.dismiss()
        }
    }

    /**
     * Both back paths end here, so the caller gets RESULT_OK whether or not the mode changed.
     */
    fun finishWithResult() {
        setResult(RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dark_mode_setting)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        setupTitleBar()
        onBackPressedDispatcher.addCallback(backPressedCallback)
    }

    /**
     * Tapping the button that is already selected does nothing, so no dialog opens for the current
     * mode.
     */
    fun onRadioButtonClicked(view: View) {
        if (!view.isSelected) {
            when (view.id) {
                R.id.system_mode_button -> {
                    showConfirmDialog(SettingsViewModel.ThemeMode.SYSTEM_DEFAULT)
                }

                R.id.light_mode_button -> {
                    showConfirmDialog(SettingsViewModel.ThemeMode.LIGHT)
                }

                R.id.dark_mode_button -> {
                    showConfirmDialog(SettingsViewModel.ThemeMode.DARK)
                }
            }
        }
    }
}
