/*
 * Shows an inspector screen with two child fragments that stay attached together, and switches
 * tabs by hiding both and showing one. Clicking a tab label calls selectTab and recolors the
 * labels. The export menu item passes the ad logs fragment's selected event id to shareExport.
 * shareExport writes a zip report on a background thread through createExportUri while a spinner
 * dialog covers the screen, then opens a share chooser for the content URI or shows a toast on
 * failure.
 */
package com.naver.gfpsdk.internal

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import androidx.fragment.app.Fragment
import com.naver.ads.NasLogger
import com.naver.ads.deferred.DeferredUtils
import com.naver.ads.deferred.onComplete
import com.naver.ads.deferred.onFailure
import com.naver.ads.deferred.onSuccess
import com.naver.gfpsdk.R
import com.naver.gfpsdk.inspector.file.GfpAdInspectorFileProvider

/**
 * Hosts the Ad Inspector UI in two tabs:
 * - **Ad Logs** ([AdInspectorAdLogsFragment])
 * - **SDK** ([InspectorPagerHostFragment])
 *
 * Both tabs live as siblings under `fragment_container_nested` with `show/hide` swapping.
 */
class GfpAdInspectorMainFragment(
    exportTitle: String? = null
) : Fragment(), ViewHelper {

    /**
     * Both children are built along with this fragment, so each host has its own pair.
     */
    private val adLogsFragment: AdInspectorAdLogsFragment = AdInspectorAdLogsFragment(exportTitle)
    private val sdkFragment: InspectorPagerHostFragment = InspectorPagerHostFragment()

    /**
     * The list order sets the tab index: 0 is ad logs and 1 is SDK, which matches the label order
     * in onCreateView.
     */
    private val fragments: List<Fragment> = listOf(adLogsFragment, sdkFragment)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment gets neither onCreateOptionsMenu nor
        // onOptionsItemSelected.
        setHasOptionsMenu(true)
        // Both children are added in this transaction before selectTab(0) queues its hide/show
        // transaction, so that transaction finds them already added.
        childFragmentManager.beginTransaction().apply {
            for (fragment in fragments) {
                add(R.id.gfp__ad__inspector_fragment_container_nested, fragment)
            }
            commit()
        }
        selectTab(0)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.gfp__ad__inspector_menu, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.gfp__ad__inspector_main_fragment, container, false)
        val labels = listOf(
            view.findViewById<TextView>(R.id.gfp__ad__inspector_tab_ad_logs),
            view.findViewById(R.id.gfp__ad__inspector_tab_sdk)
        )
        // Each label's index matches its fragment. Clicking label 1 shows the SDK tab, resets
        // every label to the unselected color, and then gives only label 1 the selected color.
        labels.forEachIndexed { index, textView ->
            textView.setOnClickListener {
                selectTab(index)
                val cUnselected = R.color.gfp__ad__inspector_color_tab_unselected
                val cSelected = R.color.gfp__ad__inspector_color_tab_selected
                labels.forEach { it.setTextColor(getColor(it, cUnselected)) }
                labels.getOrNull(index)?.let { it.setTextColor(getColor(it, cSelected)) }
            }
        }
        return view
    }

    /** Id of the event selected in the ad logs tab, used for the export. */
    @UiThread
    fun getLogContent(): String? = adLogsFragment.selectedEventId

    /**
     * Returning true consumes the export click. Any other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.gfp__ad__inspector_export -> {
            shareExport(getLogContent())
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    fun selectTab(tabIndex: Int) {
        // An index outside the list returns without a transaction, so selectTab(2) does nothing.
        val selectedFragment = fragments.getOrNull(tabIndex) ?: return
        childFragmentManager.beginTransaction().apply {
            // Hiding every child before showing one leaves exactly one visible. Hidden children
            // stay added and keep their views.
            fragments.forEach { hide(it) }
            show(selectedFragment)
            commit()
        }
    }

    @UiThread
    fun shareExport(selectedEventId: String?) {
        val context = requireContext()
        // The dialog is shown before the background work starts. onComplete dismisses it whether
        // the export succeeds or fails.
        val loader = LoadingDialog(context)
        loader.show()
        DeferredUtils.asyncOnBackground {
            createExportUri(selectedEventId)
        }.onComplete {
            loader.dismiss()
        }.onSuccess { exportUri ->
            context.startActivity(
                Intent.createChooser(
                    Intent(Intent.ACTION_SEND).apply {
                        type = "application/zip"
                        putExtra(Intent.EXTRA_STREAM, exportUri)
                        // This grant lets the chosen app read the content URI.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    },
                    context.getString(R.string.gfp__ad__inspector_export_to)
                )
            )
        }.onFailure { t ->
            NasLogger.error(TAG, "Export failed: %s", t)
            Toast.makeText(
                context,
                "Export failed: ${t.message}",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * The zip is written synchronously, so callers run this off the main thread. requireContext
     * throws if the fragment is no longer attached.
     */
    @WorkerThread
    fun createExportUri(selectedEventId: String?): Uri {
        val context = requireContext()
        // The report file is written first and then wrapped in a file provider URI that other apps
        // can open.
        val file = ZipReportWriter.createReportFile(context, selectedEventId)
        return GfpAdInspectorFileProvider.getFileProviderUri(context, file)
    }

    companion object {
        const val TAG = "GfpAdInspectorMainFragment"
    }

    class LoadingDialog(context: Context) {
        private val alertDialog: AlertDialog

        init {
            // The dialog cannot be cancelled, so it stays up until dismiss is called. The
            // transparent background and the cleared dim flag leave only the spinner visible.
            alertDialog = AlertDialog.Builder(context)
                .setView(
                    ProgressBar(context).apply {
                        isIndeterminate = true
                    }
                )
                .setCancelable(false)
                .create()
                .apply {
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                }
        }

        fun dismiss() {
            alertDialog.dismiss()
        }

        fun show() {
            alertDialog.show()
        }
    }
}
