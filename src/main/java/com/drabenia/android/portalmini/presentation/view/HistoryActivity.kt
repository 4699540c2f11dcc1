/*
 * Shows the history list from HistoryViewModel and reacts to its LiveData. The adapter is given
 * the view model itself, so each historyList emission only triggers a full redraw and swaps
 * between the empty view and the list. A chosen url ends the screen with a result. The clear event
 * opens a confirm dialog whose OK calls refresh, and the reload event closes the screen.
 */
package com.drabenia.android.portalmini.presentation.view

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.databinding.DeleteAllListBinding
import com.drabenia.android.portalmini.presentation.viewmodel.HistoryViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Visited pages, newest first under a header for each day. A tapped page is handed back to the
 * caller as the "url" result; a row's delete button removes it; "delete all" asks first.
 */
class HistoryActivity : NateBaseActivity() {

    private val viewModel: HistoryViewModel by viewModel()
    private lateinit var binding: DeleteAllListBinding
    private lateinit var adapter: HistoryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_history)
        // Setting the lifecycle owner lets LiveData used in the layout update the views while this
        // activity is active.
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)

        adapter = HistoryAdapter(this, viewModel)
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter

        viewModel.historyList.observe(this) { list ->
            adapter.notifyDataSetChanged()
            // A list of 0 items shows the empty view and hides the list; any other size does the
            // reverse.
            binding.empty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            binding.list.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        }
        viewModel.urlLiveView.observe(this) { url ->
            if (!url.isNullOrEmpty()) {
                // The caller reads the "url" extra. In Portal, historyLauncher opens that url.
                setResult(RESULT_OK, Intent().putExtra("url", url))
                finish()
            }
        }
        viewModel.clearEvent.observe(this) { confirmDeleteAll() }
        // Finishing here sets no result, so the caller receives no data and opens nothing.
        viewModel.reloadEvent.observe(this) { finish() }
    }

    private fun confirmDeleteAll() {
        // With zero entries no dialog appears. OK calls refresh; cancel just closes the dialog.
        if (viewModel.getHistoryCount() == 0) return
        AlertDialog.Builder(this)
            .setTitle(R.string.dialog_confirm_title)
            .setMessage(R.string.dialog_message)
            .setPositiveButton(android.R.string.ok) { _, _ -> viewModel.refresh() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
