/*
 * Guides the user through granting location permission and turning on GPS, showing the state of
 * each on its own button. The activity observes events from LocationSettingsViewModel:
 * settingsDialog starts the permission request, gpsDialog starts the location settings check, and
 * resolutionRequest is launched as an IntentSender whose result refreshes the buttons. The buttons
 * are also refreshed in onResume, so returning from a system dialog updates them. Leaving the
 * screen goes through backCallback, which stores and returns whether both permission and GPS are
 * available.
 */
package com.drabenia.android.portalmini.presentation.view

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.databinding.GeolocationBinding
import com.drabenia.android.portalmini.presentation.viewmodel.LocationSettingsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent

class SettingGeolocationActivity : NateBaseActivity(), KoinComponent {
    private lateinit var binding: GeolocationBinding
    private val viewModel: LocationSettingsViewModel by viewModel()

    /**
     * Registered as a field initializer because registration must happen before the activity
     * starts; the result code is ignored and the buttons are re-read from the current state.
     */
    private val intentSenderLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) {
        updateButtons()
    }

    // Reports whether both permission and GPS are available when leaving the screen
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Both checks must pass: with permission granted but GPS off, enabled is false and the
            // result is RESULT_CANCELED.
            val enabled = viewModel.hasLocationPermission(this@SettingGeolocationActivity) and
                    viewModel.isGpsEnabled()
            viewModel.setLocationEnabled(enabled)
            setResult(if (enabled) RESULT_OK else RESULT_CANCELED)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting_geolocation)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        // Once permission is granted the screen closes as if back were pressed, which runs
        // backCallback.
        viewModel.permissionGranted.observe(this) { granted ->
            if (granted) onBackPressed()
        }

        // The permission request is skipped when permission is already held.
        viewModel.settingsDialog.observe(this) { needed ->
            if (needed and !viewModel.hasLocationPermission(this)) {
                viewModel.requestLocationPermission(this)
            }
        }

        // The settings check is skipped when GPS is already on.
        viewModel.gpsDialog.observe(this) { needed ->
            if (needed and !viewModel.isGpsEnabled()) {
                viewModel.checkLocationSettings(this)
            }
        }

        viewModel.resolutionRequest.observe(this) {
            intentSenderLauncher.launch(it)
        }

        // The callback is enabled from the start and added with no lifecycle owner, so it handles
        // every back press on this screen.
        onBackPressedDispatcher.addCallback(backCallback)
    }

    override fun onResume() {
        super.onResume()
        updateButtons()
    }

    private fun updateButtons() {
        val hasPermission = viewModel.hasLocationPermission(this)
        val gpsEnabled = viewModel.isGpsEnabled()
        // A button is disabled once its step is done, leaving only pending steps tappable.
        binding.geolocationButton.isEnabled = !hasPermission
        binding.fusedLocationButton.isEnabled = !gpsEnabled

        // Each button switches between done and request styling, text and text color according to
        // the current state.
        if (hasPermission) {
            binding.geolocationButton.apply {
                setBackgroundResource(R.drawable.button_done_background)
                setText(R.string.location_permission_granted)
                setTextColor(ContextCompat.getColor(this@SettingGeolocationActivity, R.color.button_done_text))
            }
        } else {
            binding.geolocationButton.apply {
                setBackgroundResource(R.drawable.button_request_background)
                setText(R.string.location_permission_request)
                setTextColor(ContextCompat.getColor(this@SettingGeolocationActivity, R.color.button_request_text))
            }
        }

        if (gpsEnabled) {
            binding.fusedLocationButton.apply {
                setBackgroundResource(R.drawable.button_done_background)
                setText(R.string.gps_enabled)
                setTextColor(ContextCompat.getColor(this@SettingGeolocationActivity, R.color.button_done_text))
            }
        } else {
            binding.fusedLocationButton.apply {
                setBackgroundResource(R.drawable.button_request_background)
                setText(R.string.gps_request)
                setTextColor(ContextCompat.getColor(this@SettingGeolocationActivity, R.color.button_request_text))
            }
        }
    }

}
