/*
 * Requests the runtime permissions passed in as a String array extra and reports the outcome.
 * onCreate finishes at once when the extra is missing or every permission is already held;
 * otherwise it launches the system request, and the resulting map drives handlePermissionResult.
 * That method picks a permission group by which keys the map contains, then either shows a toast
 * and finishes, or reveals an in-layout snack bar whose action button opens this app's settings
 * screen and finishes. Binding and view model are created lazily, so the content view is set on
 * the first access to binding, and any signal from SingleEventViewModel also closes the activity.
 */
package com.drabenia.android.portalmini.presentation.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.common.utils.DarkModeUtil
import com.drabenia.android.portalmini.common.utils.PermissionUtil
import com.drabenia.android.portalmini.common.utils.applyStatusBarTheme
import com.drabenia.android.portalmini.databinding.SnackBarBinding
import com.drabenia.android.portalmini.presentation.viewmodel.SingleEventViewModel

class PermissionActivity : NateBaseActivity() {
    companion object {
        /**
         * The value must be a serializable Array<String> of permission names.
         */
        const val REQUEST_PERMISSION_KEY = "request_permission_array"
    }

    /**
     * setContentView runs on the first access to binding, which onCreate makes after
     * super.onCreate.
     */
    private val bindingDelegate by lazy { createBinding(this) }
    private val binding: SnackBarBinding get() = bindingDelegate
    private val viewModelDelegate by lazy { createViewModel(this) }
    private val viewModel: SingleEventViewModel get() = viewModelDelegate

    /**
     * Registered as a field initializer so that registration happens before the activity starts,
     * as the Activity Result API requires.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { result ->
        onPermissionResult(result)
    }

    private fun createBinding(activity: PermissionActivity): SnackBarBinding {
        return DataBindingUtil.setContentView(activity, R.layout.activity_permission)
    }

    /**
     * Joins one message per denied media group with ", "; non-media permissions add nothing.
     * Example: images and video denied, audio granted gives only the media message; adding audio
     * denied gives "media, audio".
     */
    private fun buildDeniedPermissionMessage(permissionResults: Map<String, Boolean>): String {
        val failMessageList: MutableList<String> = ArrayList()

        for ((permission, status) in permissionResults) {
            if (permission == Manifest.permission.READ_MEDIA_IMAGES ||
                permission == Manifest.permission.READ_MEDIA_VIDEO
            ) {
                if (!status) {
                    val message = getString(R.string.media_permission_message)
                    // Images and video share one message, so it is added at most once even when
                    // both are denied.
                    if (!failMessageList.contains(getString(R.string.media_permission_message))) {
                        failMessageList.add(message)
                    }
                }
            } else if (permission == Manifest.permission.READ_MEDIA_AUDIO) {
                if (!status) {
                    failMessageList.add(getString(R.string.audio_permission_message))
                }
            }
        }

        // With no media denial the result is an empty string.
        var failMessage = ""
        for (message in failMessageList) {
            failMessage += if (failMessage.isEmpty()) {
                message
            } else {
                ", $message"
            }
        }

        return failMessage
    }

    /**
     * Opens the system details screen for this package, then finishes so this activity is not left
     * on the back stack.
     */
    private fun openAppSettings() {
        val uri = Uri.parse("package:$packageName")
        val appDetailsIntent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = uri
        }
        startActivity(appDetailsIntent)
        finish()
    }

    private fun applyScreenCaptureState(activity: Activity) {
        applyStatusBarTheme(activity, !DarkModeUtil.isDarkModeEnabled(activity))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The status bar theme is applied 200 ms later rather than at once.
        Handler(Looper.getMainLooper()).postDelayed({ applyScreenCaptureState(this@PermissionActivity) }, 100 * 2L)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        setObserve()

        // A missing extra ends the activity here, before any request; a value of another type
        // would fail this cast.
        @Suppress("UNCHECKED_CAST")
        val permissionArray =
            (intent.getSerializableExtra(REQUEST_PERMISSION_KEY)
                ?: return finish()) as Array<String>

        // Nothing to ask when every permission is already granted.
        if (PermissionUtil.hasPermissions(permissionArray)) {
            return finish()
        }

        requestRuntimePermissions(permissionArray)
    }

    private fun requestRuntimePermissions(permissionArray: Array<String>) {
        ActivityCompat.shouldShowRequestPermissionRationale(this, permissionArray[0])
        permissionLauncher.launch(permissionArray)
    }

    private fun onPermissionResult(result: Map<String, Boolean>) {
        // An empty result map gets no handling, so the activity stays open.
        if (result.isNotEmpty()) {
            handlePermissionResult(result)
        }
    }

    private fun handlePermissionResult(permissionResults: Map<String, Boolean>) {
        var message = ""
        var isAllGranted = true

        // isAllGranted turns false if any single permission in the map was denied.
        for ((_, status) in permissionResults) {
            if (!status) isAllGranted = false
        }

        when {
            // Branches are checked in order and the first matching key wins; notification results
            // set no message, so the activity finishes without a toast.
            permissionResults.containsKey(Manifest.permission.POST_NOTIFICATIONS) -> {
            }

            permissionResults.containsKey(Manifest.permission.ACCESS_COARSE_LOCATION) ||
                    permissionResults.containsKey(Manifest.permission.ACCESS_FINE_LOCATION) -> {
                if (!isAllGranted) {
                    // Returning here keeps the activity open with the snack bar showing; it then
                    // finishes only through the action button or the view model signal.
                    return showRationaleDialog(
                        getString(R.string.location_permission_check_message_wave),
                        getString(R.string.proper_media_permission_message),
                    ) { onLocationDialogConfirm(it) }
                } else {
                    message = getString(R.string.permission_location_granted)
                }
            }

            // READ_MEDIA_AUDIO lands in this branch as well, so the RECORD_AUDIO branch below runs
            // only when no location or media key is present.
            permissionResults.containsKey(Manifest.permission.READ_MEDIA_IMAGES) ||
                    permissionResults.containsKey(Manifest.permission.READ_MEDIA_VIDEO) ||
                    permissionResults.containsKey(Manifest.permission.READ_MEDIA_AUDIO) -> {
                if (!isAllGranted) {
                    // The denied list fills the placeholder in open_setting_message.
                    val permissionDeniedList = buildDeniedPermissionMessage(permissionResults)
                    return showRationaleDialog(
                        getString(
                            R.string.open_setting_message,
                            permissionDeniedList
                        ),
                        getString(R.string.proper_media_permission_message),
                    ) { onMediaDialogConfirm(it) }
                } else {
                    message = getString(R.string.permission_multi_media_granted)
                }
            }

            // The older storage permission gets its own message, but the same granted toast as the
            // media branch.
            permissionResults.containsKey(Manifest.permission.READ_EXTERNAL_STORAGE) -> {
                if (!isAllGranted) {
                    return showRationaleDialog(
                        getString(R.string.storage_permission_check_message),
                        getString(R.string.proper_media_permission_message),
                    ) { onStorageDialogConfirm(it) }
                } else {
                    message = getString(R.string.permission_multi_media_granted)
                }
            }

            permissionResults.containsKey(Manifest.permission.RECORD_AUDIO) -> {
                if (!isAllGranted) {
                    return showRationaleDialog(getString(R.string.audio_permission_check_message),
                        getString(R.string.proper_media_permission_message)) { onAudioDialogConfirm(it) }
                } else {
                    message = getString(R.string.permission_audio_granted)
                }
            }

            else -> {
                // For any other permission set the toast only says whether everything was granted.
                message = if (isAllGranted) getString(R.string.permission_general_granted)
                else getString(R.string.permission_not_granted)
            }
        }

        // An empty message skips the toast; every branch that does not return reaches this finish.
        if (message.isNotEmpty()) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
        finish()
    }

    /**
     * Each confirm handler ignores the clicked view and opens app settings.
     */
    private fun onLocationDialogConfirm(it: View) {
        openAppSettings()
    }

    private fun onMediaDialogConfirm(it: View) {
        openAppSettings()
    }

    private fun onStorageDialogConfirm(it: View) {
        openAppSettings()
    }

    private fun onAudioDialogConfirm(it: View) {
        openAppSettings()
    }

    /**
     * Finishes on every signal, whatever value it carries.
     */
    private fun onFinishRequested(it: Any) {
        finish()
    }

    /**
     * Shows the layout's snack bar view and sets its action; the new listener replaces any earlier
     * one on the button.
     */
    private fun showRationaleDialog(
        message: String,
        action: String,
        listener: View.OnClickListener
    ) {
        binding.snackBar.visibility = View.VISIBLE
        binding.message.text = message
        binding.action.text = action
        binding.action.setOnClickListener(listener)
    }

    private fun createViewModel(activity: PermissionActivity): SingleEventViewModel {
        // Scoped to this activity, so the same instance is returned across configuration changes.
        return ViewModelProvider(activity)[SingleEventViewModel::class.java]
    }

    private fun setObserve() {
        // Called from onCreate before the permission check, so a signal can close the activity
        // even while the request is pending.
        viewModel.signal.observe(this) {
            onFinishRequested(it)
        }
    }
}
