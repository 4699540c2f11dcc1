/*
 * Guides the user toward a default browser with one of three full-screen dialogs, each with a
 * close button and an action button. showForBrowserChoice is the entry point: it resolves which
 * app handles the home URL by default and, with the caller's flag, picks the browser, settings or
 * notice dialog. The dialog field holds at most one dialog, and every show and click handler
 * dismisses it first. Action buttons open either the home URL or the app-details screen of the
 * current handler, and close buttons ask a hosting SettingActivity to refresh.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.databinding.DataBindingUtil
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.common.utils.AppUtils
import com.drabenia.android.portalmini.common.utils.Logger
import com.drabenia.android.portalmini.common.utils.UrlUtil
import com.drabenia.android.portalmini.components.stat.StatUtil
import com.drabenia.android.portalmini.databinding.DialogButtonBinding
import com.drabenia.android.portalmini.databinding.DialogButtonsBinding
import com.drabenia.android.portalmini.databinding.DialogCloseBinding
import com.drabenia.android.portalmini.presentation.view.SettingActivity

class PermissionGuideDialog(private val activity: Activity) {
    /**
     * The dialog now on screen, or null; held so the next show call, a button handler or
     * dismissDialog can close it.
     */
    private var dialog: Dialog? = null
    private val homeUrl = UrlUtil.baseUrl

    private fun showSettingsDialog() {
        // Dismissing before creating keeps only one dialog open if this runs while another is
        // still showing.
        dialog?.dismiss()
        dialog = null

        dialog = Dialog(activity, R.style.ConfigColor).apply {
            val inflater = LayoutInflater.from(activity)
            val binding = DataBindingUtil.inflate<DialogCloseBinding>(inflater, R.layout.setting_browser_already_default, null, false)

            binding.closeView.setOnClickListener { onDialogCloseClick(it) }
            binding.buttonView.setOnClickListener { onSettingsOpenClick(it) }

            // requestWindowFeature has to run before setContentView or the platform throws;
            // ColorDrawable(0) makes the window background transparent behind the inflated layout.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(0))
            setContentView(binding.root)
            // With cancel off, back presses and outside taps do nothing, so only the two buttons
            // close the dialog.
            setCancelable(false)
            show()
        }
    }

    private fun showNoticeDialog() {
        dialog?.dismiss()
        dialog = null

        dialog = Dialog(activity, R.style.ConfigColor).apply {
            val inflater = LayoutInflater.from(activity)
            val binding = DataBindingUtil.inflate<DialogButtonsBinding>(inflater, R.layout.setting_browser_clear_default, null, false)

            binding.close.setOnClickListener { onNoticeCloseClick(it) }
            binding.button.setOnClickListener { onNoticeSettingsClick(it) }

            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(0))
            setContentView(binding.root)
            setCancelable(false)
            show()
        }
    }

    private fun showBrowserDialog() {
        dialog?.dismiss()
        dialog = null

        dialog = Dialog(activity, R.style.ConfigColor).apply {
            val inflater = LayoutInflater.from(activity)
            val binding = DataBindingUtil.inflate<DialogButtonBinding>(inflater, R.layout.setting_browser_set_default, null, false)

            binding.closeButton.setOnClickListener { onBrowserCloseClick(it) }
            binding.confirmButton.setOnClickListener { onBrowserOpenClick(it) }

            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(0))
            setContentView(binding.root)
            setCancelable(false)
            show()
        }
    }

    private fun onDialogCloseClick(v: View) {
        dialog?.dismiss()
        dialog = null
        notifySettingActivity()
    }

    private fun onSettingsOpenClick(v: View) {
        dialog?.dismiss()
        dialog = null

        // Opens the app-details screen of whatever app currently resolves the home URL; if nothing
        // resolves, no screen opens but the click stat is still sent.
        val resolveInfo = resolveBrowserInfo()
        resolveInfo?.let {
            val uri = Uri.parse("package:${it.activityInfo.packageName}")
            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri)
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // ignored
            }
        }
        StatUtil.sendClickStat(activity, "SET51")
    }

    private fun onNoticeSettingsClick(v: View) {
        dialog?.dismiss()
        dialog = null

        val resolveInfo = resolveBrowserInfo()
        resolveInfo?.let {
            val uri = Uri.parse("package:${it.activityInfo.packageName}")
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // ignored
            }
        }
    }

    private fun onNoticeCloseClick(v: View) {
        dialog?.dismiss()
        dialog = null
        notifySettingActivity()
    }

    // Finds the app that handles the home URL by default
    private fun resolveBrowserInfo(): ResolveInfo? {
        val pm = activity.packageManager
        val intent = Intent("android.intent.action.VIEW")

        try {
            intent.data = Uri.parse(homeUrl)
        } catch (e: Exception) {
            Logger.error("MainApp", e)
            // If parsing homeUrl throws, this fixed address keeps the intent usable so resolution
            // still runs.
            intent.data = Uri.parse("https://m.portal.example")
        }

        // Android 13 and later use the ResolveInfoFlags overload added in API 33, and older
        // versions use the int overload. MATCH_DEFAULT_ONLY keeps only activities in the default
        // category.
        return if (AppUtils.isAndroid13OrLater()) {
            pm.resolveActivity(intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong()))
        } else {
            pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        }
    }

    // "android" is the system chooser, i.e. no default browser is set
    private fun hasThirdPartyBrowser(): Boolean {
        val resolveInfo = resolveBrowserInfo()
        // True only when a handler resolved and its package is not "android"; a null result counts
        // as false.
        return resolveInfo?.let { "android" != it.activityInfo.packageName } ?: false
    }

    private fun onBrowserCloseClick(v: View) {
        dialog?.dismiss()
        dialog = null
        notifySettingActivity()
    }

    private fun onBrowserOpenClick(v: View) {
        dialog?.dismiss()
        dialog = null
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            // CATEGORY_BROWSABLE limits targets to activities that accept browsable links; any
            // exception while starting is swallowed.
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.data = Uri.parse(homeUrl)
            activity.startActivity(intent)
        } catch (_: Exception) {
            // ignored
        }
        StatUtil.sendClickStat(activity, "SET50")
    }

    /**
     * Only a SettingActivity host is refreshed; for any other Activity the as? cast yields null
     * and nothing happens.
     */
    private fun notifySettingActivity() {
        (activity as? SettingActivity)?.refreshSwitches()
    }

    /**
     * Flag true: no handler or the "android" resolver shows the browser dialog, another app as
     * default shows the settings dialog, and this app as default shows nothing. Flag false shows
     * the notice dialog. SET49 is sent in every case.
     */
    fun showForBrowserChoice(isDefaultBrowserIntent: Boolean) {
        if (isDefaultBrowserIntent) {
            if (!hasThirdPartyBrowser()) {
                showBrowserDialog()
            } else if (!isSelfDefaultBrowser()) {
                showSettingsDialog()
            }
        } else {
            showNoticeDialog()
        }
        StatUtil.sendClickStat(activity, "SET49")
    }

    fun isSelfDefaultBrowser(): Boolean {
        if (hasThirdPartyBrowser()) {
            val resolveInfo = resolveBrowserInfo()
            // Resolves again instead of reusing hasThirdPartyBrowser's lookup; true only when the
            // handler's package equals this app's package name.
            return resolveInfo?.let { it.activityInfo.packageName == activity.packageName } ?: false
        }
        return false
    }

    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }
}
