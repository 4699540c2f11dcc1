/*
 * Manages the legacy launcher home-screen shortcut: it decides whether to offer the shortcut,
 * shows a confirm dialog, and sends install or uninstall broadcasts to the launcher. Either dialog
 * button stores the current version name and an installed flag of "true" through
 * ServiceSettingsUseCase. shouldInstallShortcut reads these values back, so the prompt does not
 * return for the same version. Both buttons then hand control to
 * PortalViewModel.showBreakingSisaIfNeeded, and Confirm also broadcasts the install request.
 */
package com.drabenia.android.portalmini.common.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Parcelable
import com.drabenia.android.portalmini.App
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.domain.usecase.ServiceSettingsUseCase
import com.drabenia.android.portalmini.presentation.viewmodel.PortalViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@SuppressLint("StaticFieldLeak")
object ShortcutUtil : KoinComponent {
    /**
     * Captured when the object is initialised and used by the methods that take no context.
     */
    private val appContext: Context = App.getContext()

    /**
     * Resolved from Koin on first use, not when the object is created.
     */
    private val shortcutUseCase: ServiceSettingsUseCase by inject()

    /**
     * Picks the light or dark Material alert theme from the dark mode setting. The dialog is
     * non-cancelable, so back presses and outside taps cannot dismiss it, and the user must choose
     * a button.
     */
    private fun showConfirmDialog(context: Context, viewModel: PortalViewModel): AlertDialog {
        val dialog: AlertDialog
        val darkMode = DarkModeUtil.isDarkModeEnabled(context)
        val builder =
            if (darkMode == false) {
                AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert)
            } else {
                AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
            }

        builder.setCancelable(false)
            .setTitle(context.resources.getString(R.string.shortcut_dialog_title))
            .setMessage(context.resources.getString(R.string.shortcut_dialog_message))
            .setPositiveButton(context.resources.getString(R.string.shortcut_dialog_ok)) { dialogInterface: DialogInterface, i: Int ->
                onConfirmClicked(context, viewModel, dialogInterface, i)
            }
            .setNegativeButton(context.resources.getString(R.string.cancel)) { dialogInterface: DialogInterface, i: Int ->
                onCancelClicked(context, viewModel, dialogInterface, i)
            }
            .create()

        dialog = builder.create()
        dialog.show()
        return dialog
    }

    private fun onConfirmClicked(context: Context, viewModel: PortalViewModel, dialogInterface: DialogInterface, i: Int) {
        installShortcut(context)
        recordInstalledVersion(context)
        viewModel.showBreakingSisaIfNeeded()
    }

    /**
     * Cancel still records the version, so the prompt is not offered again until the version name
     * changes.
     */
    private fun onCancelClicked(context: Context, viewModel: PortalViewModel, dialogInterface: DialogInterface, i: Int) {
        recordInstalledVersion(context)
        viewModel.showBreakingSisaIfNeeded()
    }

    @JvmName("shortcutUseCase")
    private fun getShortcutUseCase() = shortcutUseCase

    /**
     * Stores the version name, or an empty string when package info is null, plus the installed
     * flag. Exceptions are swallowed, so the dialog callbacks still go on to the view model.
     */
    private fun recordInstalledVersion(context: Context) {
        try {
            val packageName = context.packageName
            val packageInfo: PackageInfo? = AppUtils.getPackageInfo(packageName, 0)
            val version: String = packageInfo?.versionName ?: ""

            getShortcutUseCase().setAppVersion(version)
            getShortcutUseCase().setInstalledState("true")
        } catch (e: Exception) {
        }
    }

    @SuppressLint("WrongConstant")
    fun installShortcut(context: Context) {
        val shortcutIntent = Intent(Intent.ACTION_MAIN)
        shortcutIntent.setClassName(context, context.javaClass.name)
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        shortcutIntent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED

        val intent = Intent()
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent)
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.resources.getString(R.string.shortcut_name))
        val shortcutIconResource: Parcelable? = Intent.ShortcutIconResource.fromContext(
            context,
            R.drawable.shortcut_icon
        )
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, shortcutIconResource)
        // This is the legacy launcher broadcast action. duplicate=false asks the launcher not to
        // add a second icon for the same shortcut.
        intent.action = "com.android.launcher.action.INSTALL_SHORTCUT"
        intent.putExtra("duplicate", false)

        context.sendBroadcast(intent)
    }

    fun isShortcutDisabled(): Boolean {
        // Returns true only when the shortcut_nodisplay string resource is exactly "0".
        val nodisplay: String = appContext.resources.getString(R.string.shortcut_nodisplay)

        return nodisplay.equals("0")
    }

    /**
     * Always false above API 25. Otherwise it returns false only when the stored shortcutVersion equals the
     * current version name (or "1.0" when package info is null) and shortcutInstalled is
     * "true". Any exception also yields false.
     */
    fun shouldInstallShortcut(): Boolean {
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            return false
        }else {
            try {
                val packageName = appContext.packageName
                val packageInfo: PackageInfo? = AppUtils.getPackageInfo(packageName, 0)
                val version: String? = if (packageInfo != null) packageInfo.versionName else "1.0"

                // The compared values are the ones recordInstalledVersion writes when either
                // dialog button is pressed.
                if(version == getShortcutUseCase().shortcutVersion) {
                    val date: String? = getShortcutUseCase().shortcutInstalled
                    if(date != null && date.equals("true")) {
                        return false
                    }
                }
                return true
            } catch(e: Exception) {
                Logger.debugText(
                    "ExampleApp",
                    "Portal.java checkShortcutInstall" + e
                )
                return false
            }
        }
    }

    @SuppressLint("WrongConstant")
    fun removeShortcut(context: Context) {
        val shortcutIntent = Intent(Intent.ACTION_MAIN)
        shortcutIntent.setClassName(context, context.javaClass.name)
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        shortcutIntent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED

        val intent = Intent()
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent)
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.resources.getString(R.string.shortcut_name))
        val shortcutIconResource =
            Intent.ShortcutIconResource.fromContext(context, R.drawable.shortcut_icon)
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, shortcutIconResource)
        intent.action = "com.android.launcher.action.UNINSTALL_SHORTCUT"

        context.sendBroadcast(intent)
    }

    /**
     * This is the public entry point. The dialog is already shown when it is returned, so callers
     * do not need to call show().
     */
    fun createShortcutDialog(activity: Activity, viewModel: PortalViewModel): AlertDialog {
        return showConfirmDialog(activity, viewModel)
    }
}
