/*
 * Shows a full-height bottom sheet that the user cannot swipe away, holding a native ad and up to
 * two action buttons. A nested Builder stores callbacks on a single dialog instance and then shows
 * it. onViewCreated hides each button whose callback is unset and starts the ad load. onStart pins
 * the sheet open and routes the back key to the primary action, and turning to landscape dismisses
 * it. If the primary action throws, the task's activities are finished and the process exits,
 * while other failures are swallowed.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.igaworks.ssp.part.nativead.binder.NAMViewBinder
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import com.drabenia.android.portalmini.R
import kotlin.system.exitProcess

class EndingAdBottomSheetDialog : BottomSheetDialogFragment() {
    /**
     * Each action is set only through Builder and stays null when its setter is not called, and a
     * null action hides the matching button in onViewCreated.
     */
    private var primaryAction: (() -> Unit)? = null
    private var secondaryAction: (() -> Unit)? = null
    private var tertiaryAction: (() -> Unit)? = null

    private var closeButton: View? = null
    private var nativeAdView: AdPopcornSSPNativeAd? = null

    /**
     * The dialog is created once when the Builder is constructed, so every setter and show() act
     * on that same instance and build() returns it directly.
     */
    class Builder {
        private val dialog = EndingAdBottomSheetDialog()

        fun build(): EndingAdBottomSheetDialog {
            return dialog
        }

        fun setPrimaryAction(listener: () -> Unit): Builder {
            dialog.primaryAction = listener
            return this
        }

        /**
         * Because of the empty default lambda, calling setSecondaryAction() with no argument still
         * makes the secondary button visible, since visibility depends only on the action being
         * non-null.
         */
        fun setSecondaryAction(listener: () -> Unit = {}): Builder {
            dialog.secondaryAction = listener
            return this
        }

        fun setTertiaryAction(listener: () -> Unit): Builder {
            dialog.tertiaryAction = listener
            return this
        }

        fun show(manager: FragmentManager) {
            // The tag lookup stops a second sheet from being shown while one with the same tag is
            // attached; a fragment that is found but not added does not block showing.
            val prevDialog = manager.findFragmentByTag("NateEndingADBottomSheetDialog")
            if (prevDialog != null && prevDialog.isAdded) return
            dialog.show(manager, "NateEndingADBottomSheetDialog")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_ending_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With isCancelable off, outside taps and the default back handling do not close the
        // sheet. It closes through its buttons, the key listener installed in onStart, or rotation
        // to landscape.
        isCancelable = false

        closeButton = view.findViewById(R.id.ending_sheet_close)
        val primaryActionView: TextView = view.findViewById(R.id.ending_sheet_primary)
        val secondaryActionView: TextView = view.findViewById(R.id.ending_sheet_secondary)

        closeButton?.setOnClickListener { dismissIfAdded(it) }

        if (primaryAction != null) {
            primaryActionView.setOnClickListener { onPrimaryClick(it) }
            primaryActionView.visibility = View.VISIBLE
        } else {
            primaryActionView.visibility = View.GONE
        }

        if (secondaryAction != null) {
            secondaryActionView.setOnClickListener { onSecondaryClick(it) }
            secondaryActionView.visibility = View.VISIBLE
        } else {
            secondaryActionView.visibility = View.GONE
        }

        // Ad setup is wrapped so that an exception from the view lookup or the ad library leaves
        // the sheet working without an ad.
        try {
            nativeAdView = view.findViewById(R.id.ending_sheet_native_ad)
            if (nativeAdView != null) {
                // The binder points the ad at the root view id inside the layout, and the
                // placement id is read from a string resource.
                val adBinder = NAMViewBinder.Builder(R.id.ending_sheet_native_ad_root).build()
                nativeAdView?.setNamViewBinder(adBinder)
                nativeAdView?.setPlacementId(getString(R.string.ending_sheet_placement_id))
                nativeAdView?.setNativeAdEventCallbackListener(object : INativeAdEventCallbackListener {
                    override fun onNativeAdLoadSuccess() {
                        // The close button is made visible only from the success callback; on a
                        // failed load its visibility stays as the layout defines it.
                        closeButton?.visibility = View.VISIBLE
                    }
                    override fun onNativeAdLoadFailed(errorCode: SSPErrorCode) {}
                    override fun onImpression() {}
                    override fun onClicked() {}
                    override fun onAdHidden() {}
                })
                nativeAdView?.loadAd()
            }
        } catch (e: Exception) {
        }
    }

    override fun onStart() {
        super.onStart()
        // dialog is null when the fragment shows no dialog, and then the sheet setup is skipped.
        val d = dialog ?: return
        val bottomSheet: View? = d.findViewById(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.setBackgroundColor(Color.TRANSPARENT)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        // A MATCH_PARENT height, the expanded state and turning off hiding and dragging together
        // hold the sheet open at full height.
        bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isHideable = false
        behavior.isDraggable = false

        d.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                try {
                    primaryAction?.invoke()
                    dismissAllowingStateLoss()
                } catch (e: Exception) {
                    exitApp()
                }
                return@setOnKeyListener true
            }
            false
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the sheet is dismissed without running any action callback.
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // nativeAdView is null when the view lookup found nothing or threw, and then nothing is
        // released here.
        nativeAdView?.destroy()
    }

    private fun dismissIfAdded(view: View) {
        try {
            // Dismissal is skipped when the fragment is detached or its state is already saved.
            if (isAdded && !isStateSaved) {
                dismissAllowingStateLoss()
            }
        } catch (e: Exception) {
        }
    }

    private fun onPrimaryClick(it: View) {
        try {
            // The sheet is dismissed only after the action returns normally; if the action throws,
            // the whole app exits instead.
            primaryAction?.invoke()
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            exitApp()
        }
    }

    private fun onSecondaryClick(it: View) {
        try {
            // Unlike the primary path, an exception here is swallowed, and if the action throws
            // the sheet stays open.
            secondaryAction?.invoke()
            dismissAllowingStateLoss()
        } catch (e: Exception) {
        }
    }

    // Closes all activities of the task and terminates the process.
    private fun exitApp() {
        // activity is null once the fragment is detached, and then only the process exit runs.
        try {
            activity?.finishAffinity()
            System.runFinalization()
            exitProcess(0)
        } catch (e: Exception) {
        }
    }
}
