/*
 * Binds the about layout to an AppInfoViewModel and turns its LiveData streams into screen
 * actions. onCreate sets up the binding, then bindObservers connects each stream to a handler.
 * loadedLive drives updateUi, which sets the version text, the update button and the service
 * improvement switch from the view model. The Boolean handlers act only on true, and the URL
 * handler acts only on a non-empty string. onDestroy resets the view model state.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.Intent
import android.os.Bundle
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.drabenia.android.portalmini.ResourceIds
import com.drabenia.android.portalmini.common.utils.AppUtils
import com.drabenia.android.portalmini.components.stat.StatUtil
import com.drabenia.android.portalmini.databinding.AboutBinding
import com.drabenia.android.portalmini.presentation.viewmodel.AppInfoViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/// Shows the app version, the update state and the service improvement setting,
/// and opens the license and sub window pages on request.
open class SettingAppInfoActivity: NateBaseActivity() {
    /**
     * Supplied by Koin's viewModel delegate and scoped to this activity.
     */
    private val viewModel: AppInfoViewModel by viewModel()
    private lateinit var binding: AboutBinding

    /**
     * Redraws the screen only when the load reports true. A false value leaves the screen
     * unchanged.
     */
    private fun onRefreshRequested(loaded: Boolean) {
        if(loaded) {
            updateUi()
        }
    }

    /**
     * Writes the new switch state back to the view model and records the SET08 click statistic.
     */
    private fun onAutoSaveChanged(btn: CompoundButton, onOff: Boolean) {
        viewModel.isCrashReportingEnabled = onOff
        StatUtil.sendClickStat(this, "SET08")
    }

    private fun onCloseRequested(posi: Boolean) {
        if(posi) {
            finish()
        }
    }

    private fun onLicenseRequested(posi: Boolean) {
        if(posi) {
            StatUtil.sendClickStat(this, "SET07")
            startActivity(Intent(this, SettingLicenseActivity::class.java))
        }
    }

    /**
     * An empty string means there is no page to open. The new intent is stored as this activity's
     * intent, then the url extra is added and the intent is started.
     */
    private fun onUrlRequested(url: String) {
        if (url.isNotEmpty()) {
            setIntent(Intent(this, SettingSubWindowActivity::class.java))
            getIntent().putExtra("url", url.toString())
            startActivity(getIntent())
        }
    }

    private fun onUpdateRequested(posi: Boolean) {
        if(posi) {
            AppUtils.openAppStore()
        }
    }

    /**
     * For example, when isUpdateAvailable is true, the button is enabled and its text shows the
     * server version. Otherwise the button is disabled and shows the latest-version text.
     */
    private fun updateUi() {
        binding.version.text = String.format(getString(ResourceIds.StyleIds.app_version_format), viewModel.appVersion)
        if (viewModel.isUpdateAvailable) {
            binding.button.setBackgroundResource(ResourceIds.DrawableIds.update_button_enabled)
            binding.buttonText.text = String.format(getString(ResourceIds.StyleIds.update_version_format), viewModel.serverVersion)
            binding.buttonText.setTextColor(ContextCompat.getColor(this, ResourceIds.ViewIds.update_text_enabled))
            binding.button.isEnabled = true
        } else {
            binding.button.setBackgroundResource(ResourceIds.DrawableIds.update_button_disabled)
            binding.buttonText.setText(ResourceIds.StyleIds.latest_version)
            binding.buttonText.setTextColor(ContextCompat.getColor(this, ResourceIds.ViewIds.update_text_disabled))
            binding.button.isEnabled = false
        }
        // The switch listener is detached while the stored state is applied, so this does not
        // call onAutoSaveChanged or record SET08.
        binding.serviceImprovementSwitch.setOnCheckedChangeListener(null)
        binding.serviceImprovementSwitch.isChecked = viewModel.isCrashReportingEnabled
        binding.serviceImprovementSwitch.setOnCheckedChangeListener(::onAutoSaveChanged)
    }

    /**
     * Must run after binding is assigned in onCreate, because it reaches the switch through the
     * lateinit binding.
     */
    private fun bindObservers() {
        viewModel.loadedLive.observe(this, ::onRefreshRequested)
        binding.serviceImprovementSwitch.setOnCheckedChangeListener(::onAutoSaveChanged)
        viewModel.progressVisibleLive.observe(this, ::onCloseRequested)
        viewModel.dialogVisibleLive.observe(this, ::onLicenseRequested)
        // A null URL becomes an empty string, which onUrlRequested ignores.
        viewModel.helpUrlLive.observe(this) { onUrlRequested(it ?: "") }
        viewModel.mailVisibleLive.observe(this, ::onUpdateRequested)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, ResourceIds.MenuIds.about)
        binding.lifecycleOwner = this
        binding.viewModel = this.viewModel
        bindObservers()
    }

    override fun onDestroy() {
        // Runs on every destroy, including one caused by a configuration change.
        viewModel.resetState()
        super.onDestroy()
    }
}
