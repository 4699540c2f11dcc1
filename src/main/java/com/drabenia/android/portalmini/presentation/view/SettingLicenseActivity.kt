/*
 * Fills a two-text layout from the license and mockup raw resources, and finishes when the
 * ToggleViewModel's state turns true.
 */
package com.drabenia.android.portalmini.presentation.view

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.drabenia.android.portalmini.ResourceIds
import com.drabenia.android.portalmini.common.utils.readRawResource
import com.drabenia.android.portalmini.databinding.TwoTextBinding
import com.drabenia.android.portalmini.presentation.viewmodel.ToggleViewModel

/// Shows the texts of two raw resources; a text that is empty is hidden.
class SettingLicenseActivity: NateBaseActivity() {
    /**
     * Scoped to this activity by ViewModelProvider and created on first access in onCreate.
     */
    private val viewModel: ToggleViewModel by lazy { createViewModel(this) }
    private lateinit var binding: TwoTextBinding

    private fun onFinishRequested(bool: Boolean) {
        if(bool) {
            finish()
        }
    }

    private fun createViewModel(activity: SettingLicenseActivity): ToggleViewModel {
        return ViewModelProvider(activity).get(ToggleViewModel::class.java)
    }

    /**
     * The license text goes to secondText and the mockup text goes to firstText. An empty read
     * hides its view instead; for example, an empty license hides secondText and leaves firstText
     * as it is.
     */
    private fun bindLicenseText() {
        val license = readRawResource(this, ResourceIds.raw.license)
        if (license.isNotEmpty()) {
            binding.secondText.text = license
        } else {
            binding.secondText.visibility = View.GONE
        }

        val mockup = readRawResource(this, ResourceIds.raw.mockup)
        if (mockup.isNotEmpty()) {
            binding.firstText.text = mockup
        } else {
            binding.firstText.visibility = View.GONE
        }
        // Only a true state finishes the activity.
        viewModel.state.observe(this, ::onFinishRequested)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, ResourceIds.MenuIds.two_text)
        binding.lifecycleOwner = this
        binding.viewModel = this.viewModel
        // Must come after the binding assignment, because bindLicenseText writes through the
        // lateinit binding.
        bindLicenseText()
    }
}
