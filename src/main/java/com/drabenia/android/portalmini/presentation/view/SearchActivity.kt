/*
 * Runs a search screen whose contents are driven by SearchViewModel through LiveData states and
 * one-shot events. onCreate reads the "from", "newtab" and "query" extras, maps the source to a
 * source type, builds both list adapters, then attaches the observers. The adapters are lateinit
 * and are created from binding.viewModel, so the binding must have its view model before
 * setupRecyclerViews runs, and the lists must exist before observers submit data to them. Events
 * from the view model can open dialogs, hide the keyboard, or leave the screen. Leaving either
 * returns to the caller or opens Portal, and a search carries its keyword to Portal as intent
 * extras.
 */
package com.drabenia.android.portalmini.presentation.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.common.utils.DarkModeUtil
import com.drabenia.android.portalmini.common.utils.LinerLayoutManagerWrapper
import com.drabenia.android.portalmini.common.utils.dpToPx
import com.drabenia.android.portalmini.common.utils.hideKeyboard
import com.drabenia.android.portalmini.common.utils.showKeyboard
import com.drabenia.android.portalmini.components.stat.StatUtil
import com.drabenia.android.portalmini.databinding.SearchPageBinding
import com.drabenia.android.portalmini.presentation.viewmodel.SearchViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.state.ServiceInfoCache

class SearchActivity : NateBaseActivity() {
    // region Fields
    
    private lateinit var context: Context
    private lateinit var binding: SearchPageBinding

    /**
     * Default source when the intent has no "from" extra. finishWithResult and the back callback
     * compare it to choose between simply finishing and reopening Portal.
     */
    private var from: String = "RTKeywordRow"
    /**
     * Sent to Portal as the "newtab" extra when a search runs. When true, the Portal intent also
     * gets FLAG_ACTIVITY_CLEAR_TOP.
     */
    private var newTab = false
    // 1: default, 2: search widget, 3: realtime keyword row or settings
    private var sourceType = 1

    /**
     * Set to true only on the null branch of setupFrom. The back callback reads it through
     * isFinishOnBack.
     */
    private var finishOnBack = false
    /**
     * Keeps onResume from posting the focus-and-keyboard task again once that task has run.
     * setupRecyclerViews resets it to false.
     */
    private var focusRequested = false

    /**
     * Assigned only inside setupRecyclerViews, and only when binding.viewModel is non-null. The
     * list observers use these adapters, so they depend on that assignment.
     */
    private lateinit var searchHistoryAdapter: BookmarkItemAdapter
    private lateinit var searchAutoCompleteAdapter: SearchResultAdapter

    private val viewModel: SearchViewModel by viewModel()

    // endregion Fields

    // region Functions

    private fun startPortalAndFinish() {
        // CLEAR_TOP with SINGLE_TOP brings an existing Portal forward and finishes the activities
        // above it, instead of stacking a new Portal. This screen then closes.
        val intent = Intent(this, Portal::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        finish()
    }

    private fun observeViewModel() {
        // Each known state shows one of the four panels and hides the other three. For example, 4
        // shows only noList, and any value other than 2–5 hides all four.
        viewModel.viewState.observe(this) { state ->
            when (state) {
                3 -> {
                    binding.historyLayout.visibility = View.VISIBLE
                    binding.autocompleteList.visibility = View.GONE
                    binding.noList.visibility = View.GONE
                    binding.resultLineNetError.visibility = View.GONE
                }
                2 -> {
                    binding.autocompleteList.visibility = View.VISIBLE
                    binding.historyLayout.visibility = View.GONE
                    binding.noList.visibility = View.GONE
                    binding.resultLineNetError.visibility = View.GONE
                }
                4 -> {
                    binding.noList.visibility = View.VISIBLE
                    binding.autocompleteList.visibility = View.GONE
                    binding.historyLayout.visibility = View.GONE
                    binding.resultLineNetError.visibility = View.GONE
                }
                5 -> {
                    binding.resultLineNetError.visibility = View.VISIBLE
                    binding.autocompleteList.visibility = View.GONE
                    binding.historyLayout.visibility = View.GONE
                    binding.noList.visibility = View.GONE
                }
                else -> {
                    binding.resultLineNetError.visibility = View.GONE
                    binding.autocompleteList.visibility = View.GONE
                    binding.historyLayout.visibility = View.GONE
                    binding.noList.visibility = View.GONE
                }
            }
        }

        // An empty keyword makes the delete button INVISIBLE, so it keeps its space, and sets the
        // field's right margin to 10dp. Otherwise the button shows and the margin becomes 40dp, so
        // text stays clear of the button.
        viewModel.keywordEmptyState.observe(this) { isEmpty ->
            if (isEmpty) {
                binding.searchTextDelBtn.visibility = View.INVISIBLE
                val params = binding.searchEditText.layoutParams as FrameLayout.LayoutParams
                params.setMargins(0, 0, dpToPx(this, 10f).toInt(), 0)
                binding.searchEditText.layoutParams = params
            } else {
                binding.searchTextDelBtn.visibility = View.VISIBLE
                val margin = dpToPx(this, 40f).toInt()
                val params = binding.searchEditText.layoutParams as FrameLayout.LayoutParams
                params.setMargins(0, 0, margin, 0)
                binding.searchEditText.layoutParams = params
            }
        }

        // Null lists are ignored. A non-null list refreshes the adapter and is then submitted to
        // it.
        viewModel.historyItems.observe(this) { history ->
            history?.let {
                searchHistoryAdapter.notifyDataSetChanged()
                searchHistoryAdapter.submitList(it)
            }
        }

        viewModel.autoCompleteItems.observe(this) { items ->
            items?.let {
                searchAutoCompleteAdapter.notifyDataSetChanged()
                searchAutoCompleteAdapter.submitList(it)
            }
        }
    }

    private fun observeEvents() {
        viewModel.hideAutoCompleteEvent.observe(this) {
            // The soft keyboard is hidden from the search field's window before the screen
            // navigates away.
            val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(binding.searchEditText.windowToken, 0)

            // Sources 2 and 3 go through finishWithResult, which decides again from the from
            // string. Source 1 goes straight to Portal.
            if (sourceType == 3 || sourceType == 2) {
                finishWithResult()
            } else {
                startPortalAndFinish()
            }
        }

        viewModel.clearHistoryEvent.observe(this) {
            showConfirmDialog()
        }

        viewModel.emptyKeywordEvent.observe(this) {
            showErrorDialog()
        }

        // The search result does not open here. The keyboard is dropped, and the keyword, thr and
        // from values are handed to Portal.
        viewModel.searchRequestEvent.observe(this) { searchInfo ->
            hideKeyboard(context, binding.searchEditText)
            openPortalWithKeyword(searchInfo.keyword, searchInfo.thr, searchInfo.from)
        }

        viewModel.saveKeywordEvent.observe(this) { keyword ->
            binding.searchEditText.setText(keyword)
            // Moves the cursor to the end of the keyword that was just set.
            binding.searchEditText.setSelection(binding.searchEditText.length())
        }

        viewModel.searchEvent.observe(this) {
            binding.searchEditText.setText("")
            binding.searchTextDelBtn.visibility = View.INVISIBLE
        }
    }

    /**
     * Maps the source string to a type: "RTKeywordRow" and "Setting" give 3, "searchWidget" gives
     * 2, and anything else gives 1. "Setting" also sends a click stat. The Enter listener is
     * installed only on the non-null branch. A null source gives type 3 with finishOnBack set and
     * a different stat.
     */
    private fun setupFrom(from: String?) {
        if (from != null) {
            when (from) {
                "RTKeywordRow" -> sourceType = 3
                "Setting" -> {
                    sourceType = 3
                    StatUtil.sendClickStat(this, "ABS01")
                }
                "searchWidget" -> sourceType = 2
                else -> sourceType = 1
            }

            // For Enter, ACTION_DOWN is consumed. On ACTION_UP the search runs, and the event
            // counts as handled only when searchIfNotBlank returns false. All other keys pass
            // through unconsumed.
            binding.searchEditText.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        !viewModel.searchIfNotBlank()
                    } else true
                } else false
            }
        } else {
            sourceType = 3
            finishOnBack = true
            StatUtil.sendClickStat(this, "ABS02")
        }
    }

    private fun setupRecyclerViews(newTab: Boolean) {
        this.newTab = newTab

        binding.searchResultLayout.visibility = View.VISIBLE
        binding.searchSubmitBtn.visibility = View.VISIBLE
        focusRequested = false
        // Returning true consumes every touch on the result layout, so touches never reach the
        // views underneath it.
        binding.searchResultLayout.setOnTouchListener { _, _ -> true }

        // Both adapters receive the view model assigned to the binding in onCreate. If it were
        // null, neither adapter nor layout manager would be set.
        binding.viewModel?.let { vm ->
            val autoLayoutManager = LinerLayoutManagerWrapper(context, RecyclerView.VERTICAL, false)
            binding.autocompleteList.layoutManager = autoLayoutManager

            searchAutoCompleteAdapter = SearchResultAdapter(this, vm)
            searchAutoCompleteAdapter.setHasStableIds(true)
            binding.autocompleteList.adapter = searchAutoCompleteAdapter
            // Any scroll-state change on either list hides the keyboard, so it closes as soon as
            // the user drags a list.
            binding.autocompleteList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    hideKeyboard(this@SearchActivity.context, recyclerView)
                }
            })

            val layoutManager = LinerLayoutManagerWrapper(context, RecyclerView.VERTICAL, false)
            binding.historyList.layoutManager = layoutManager

            searchHistoryAdapter = BookmarkItemAdapter(this, vm)
            searchHistoryAdapter.setHasStableIds(true)
            binding.historyList.adapter = searchHistoryAdapter
            binding.historyList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    hideKeyboard(this@SearchActivity.context, recyclerView)
                }
            })
        }
    }

    /**
     * Builds the Portal intent with a fixed action and a fixed "f" extra. The keyword, thr and
     * from values may be null and are passed through unchanged.
     */
    private fun openPortalWithKeyword(keyword: String?, thresholdValue: String?, fromValue: String?) {
        val intent = Intent(context, Portal::class.java)
        intent.action = "com.drabenia.intent.action.search_to_portal"
        intent.putExtra("keyword", keyword)
        intent.putExtra("thr", thresholdValue)
        intent.putExtra("from", fromValue)
        intent.putExtra("f", "nate_app")
        intent.putExtra("newtab", newTab)
        if (newTab) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        finish()
        context.startActivity(intent)
    }

    private fun showConfirmDialog() {
        // Chooses the light or dark Material alert theme to match the current dark-mode setting.
        val builder: AlertDialog.Builder =
            if (!DarkModeUtil.isDarkModeEnabled(this)) {
                AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert)
            } else {
                AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
            }
        // Confirming clears history through the view model and sends a click stat. The negative
        // button only dismisses the dialog.
        builder.setTitle(getString(R.string.PG_SC_closebtn_04))
            .setMessage(getString(R.string.PG_SC_closebtn_06))
            .setPositiveButton(R.string.y_244) { _, _ ->
                viewModel.clearHistory()
                StatUtil.sendClickStat(context, "ANN07")
            }
            .setNegativeButton(R.string.n_241) { _, _ -> }
            .show()
    }

    private fun showErrorDialog() {
        if (!DarkModeUtil.isDarkModeEnabled(this)) {
            AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert)
        } else {
            AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
        }.setMessage(getString(R.string.PG_SC_err_04))
            .setPositiveButton(getString(R.string.y_244)) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }
            .apply {
                // Any exception from creating or showing the dialog is swallowed, so the screen
                // continues without the message.
                try {
                    create().show()
                } catch (_: Exception) {}
            }
    }

    /**
     * "RTKeywordRow" sets RESULT_OK for the caller. "Setting" and "searchWidget" open Portal
     * instead. Any other source sets no result. finish is then called in every case.
     */
    fun finishWithResult() {
        if (from == "RTKeywordRow") {
            setResult(Activity.RESULT_OK)
        } else if (from == "Setting" || from == "searchWidget") {
            startPortalAndFinish()
        }
        finish()
    }

    // endregion Functions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the activity itself as the context that the helpers and listeners use.
        this.context = this
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search)
        binding.lifecycleOwner = this
        // Must happen before setupRecyclerViews, which builds the adapters from binding.viewModel.
        binding.viewModel = viewModel

        val fromExtra = intent.getStringExtra("from")
        // A missing extra behaves like the realtime keyword row. For example, no "from" gives
        // sourceType 3, and back simply finishes.
        from = fromExtra ?: "RTKeywordRow"
        newTab = intent.getBooleanExtra("newtab", false)

        setupFrom(from)
        setupRecyclerViews(newTab)
        // The state is computed before the observers attach. LiveData still delivers its latest
        // value once they do, so the first panel is applied.
        viewModel.updateViewState()
        observeViewModel()
        observeEvents()

        // A non-empty "query" extra fills the field, sets the view model keyword, fetches
        // autocomplete at once and puts the cursor at the end. A missing or empty query skips all
        // of this.
        val keyword = intent.getStringExtra("query") ?: ""
        if (keyword.isNotEmpty()) {
            binding.searchEditText.setText(keyword)
            viewModel.keyword = keyword
            viewModel.fetchAutoComplete(keyword)
            binding.searchEditText.setSelection(keyword.length)
        }

        // Service info is requested only while ServiceInfoCache reports nothing cached.
        if (!ServiceInfoCache.isCached) {
            viewModel.requestServiceInfo()
        }

        onBackPressedDispatcher.addCallback(backCallback)
    }

    /**
     * Enabled from construction, so it intercepts every back press. "RTKeywordRow" just finishes,
     * returning to the caller, and any other source reopens Portal and finishes.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            when {
                from != null -> when (from) {
                    "RTKeywordRow" -> finish()
                    else -> startPortalAndFinish()
                }
                isFinishOnBack() -> finish()
                else -> startPortalAndFinish()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        if (!focusRequested) {
            // Focus and the keyboard are posted 500 ms later on the main looper. The flag is set
            // only when the posted task runs.
            Handler(Looper.getMainLooper()).postDelayed({
                focusRequested = true
                binding.searchEditText.requestFocus()
                showKeyboard(context, binding.searchEditText)
            }, 500L)
        }
    }

    /**
     * Public accessors for the two flags. Setting focusRequested to false lets the next onResume
     * post the focus task again.
     */
    fun isFinishOnBack(): Boolean = finishOnBack

    fun setFinishOnBack(isFinish: Boolean) {
        finishOnBack = isFinish
    }

    fun isFocusRequested(): Boolean = focusRequested

    fun setFocusRequested(isRequest: Boolean) {
        focusRequested = isRequest
    }

}
