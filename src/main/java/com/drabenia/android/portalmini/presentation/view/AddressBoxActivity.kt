/*
 * Runs the address-box screen: a history/bookmark tab pair over a fragment container, with an
 * autocomplete list that can cover it, all driven by events from AutoCompleteViewModel. onCreate
 * binds the layout to the view model, subscribes the observers, shows the fragment for
 * viewModel.pageNumber, attaches the list adapter and installs the back handler. The observers
 * then route each event to a handler in this class. A chosen query ends in one of three ways:
 * opening Portal, opening the login screen through loginLauncher, or returning the URL as this
 * activity's result and finishing. viewModel.pageNumber is the shared tab state, written by
 * showTab and read by currentFragment.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.model2.SearchAutoCompleteInfo
import com.drabenia.android.portalmini.ResourceIds.DrawableIds
import com.drabenia.android.portalmini.ResourceIds.MenuIds
import com.drabenia.android.portalmini.ResourceIds.ViewIds
import com.drabenia.android.portalmini.common.utils.UrlUtil
import com.drabenia.android.portalmini.databinding.BookmarkHistoryBinding
import com.drabenia.android.portalmini.presentation.viewmodel.AutoCompleteViewModel
import com.drabenia.android.portalmini.components.webview.WebViewQueue
import com.drabenia.auth.presentation.view.LoginActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddressBoxActivity : NateBaseActivity() {

    /**
     * Koin supplies this view model; onCreate also assigns it to the layout's binding variable.
     */
    val viewModel: AutoCompleteViewModel by viewModel()

    /**
     * The first access calls setContentView, so the layout is inflated and attached at that
     * moment; onCreate makes that first access right after super.onCreate.
     */
    private val binding: BookmarkHistoryBinding by lazy {
        inflateBinding(this)
    }

    /**
     * The adapter is built from the view model itself, so onItemsChanged never hands it a list and
     * only asks it to redraw.
     */
    private val adapter: TextListAdapter by lazy { TextListAdapter(viewModel) }

    /**
     * Both fragments are created on first use and then reused, so every showTab call replaces the
     * container with the same instance of its tab.
     */
    private val historyFragment:  AddressBoxHistoryFragment by lazy { createHistoryFragment() }
    private val bookmarkFragment: AddressBoxBookmarkFragment by lazy { createBookmarkFragment() }

    /**
     * Registered in a property initializer so it exists before the activity is created, as the
     * Activity Result API requires; results go to onLoginResult.
     */
    private val loginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onLoginResult(this, it)
        }


    /**
     * Enabled from the start. A press while the autocomplete list is visible only hides the list;
     * any other press finishes the activity.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (bindingOf(this@AddressBoxActivity).autoComplete.visibility == View.VISIBLE) bindingOf(this@AddressBoxActivity).autoComplete.visibility = View.GONE
            else closeFromBack(this@AddressBoxActivity)
        }
    }

    companion object {
        private fun inflateBinding(activity: AddressBoxActivity): BookmarkHistoryBinding {
            return DataBindingUtil.setContentView(activity, MenuIds.activityAddressBox)
        }

        private fun createBookmarkFragment(): AddressBoxBookmarkFragment {
            return AddressBoxBookmarkFragment()
        }

        private fun createHistoryFragment(): AddressBoxHistoryFragment{
            return AddressBoxHistoryFragment()
        }

        private fun bindingOf(activity: AddressBoxActivity): BookmarkHistoryBinding {
            return activity.binding
        }

        private fun closeFromBack(activity: AddressBoxActivity) {
            activity.close()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.apply {
            // Setting the lifecycle owner lets LiveData expressions in the layout update while the
            // activity is active.
            lifecycleOwner = this@AddressBoxActivity

            viewModel = this@AddressBoxActivity.viewModel
        }
        setObserve()
        showCurrentFragment()
        setupRecycler()
        onBackPressedDispatcher.addCallback(backCallback)
    }

    private fun setObserve() {
        viewModel.defaultUrlEvent.observe(this) { onDefaultUrl(it) }
        viewModel.loadUrlEvent.observe(this, ::onUrlSelectedEvent)

        viewModel.backEvent.observe(this) { onCloseRequested(this, it) }
        viewModel.searchEvent.observe(this) { onListTab(this, it) }
        viewModel.bookmarkTabEvent.observe(this) { onWebTab(this, it) }

        viewModel.focus.observe(this) { onBooleanChanged(this, it) }
        viewModel.resultsLive.observe(this) { onItemsChanged(this, it) }
        // A recent-query value opens directly in BrowserActivity and finishes, without the URL
        // building that onUrlSelected does.
        viewModel.recentQueryLive.observe(this) { onUrlChanged(this, it) }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing BrowserActivity in the task, removes any
     * activities above it and delivers these extras through onNewIntent; no caller here passes
     * newWindow.
     */
    private fun openBrowser(url: String, newWindow:Boolean = false) {
        val intent = Intent(this, BrowserActivity::class.java).apply {
            putExtra("portal_to_browser_activity_url", url)
            putExtra("portal_to_browser_activity_new_window", newWindow)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        startActivity(intent)
    }

    /**
     * Page 1 selects history and page 2 bookmarks; each branch restyles both tabs, stores the page
     * and swaps the fragment, while any other value changes nothing.
     */
    private fun showTab(page: Int) {
        when(page) {
            1 -> {
                binding.historyIcon.setImageResource(DrawableIds.historyTabSelected)
                binding.historyTitle.setTextColor(ContextCompat.getColor(this, ViewIds.tabSelectedText))
                binding.historyUnderline.visibility = View.VISIBLE
                binding.bookmarkIcon.setImageResource(DrawableIds.bookmarkTabUnselected)
                binding.bookmarkTitle.setTextColor(ContextCompat.getColor(this, ViewIds.tabUnselectedText))
                binding.bookmarkUnderline.visibility = View.INVISIBLE

                supportFragmentManager.beginTransaction().apply {

                    // Set while the transaction is being built, so the view model already names
                    // the new tab before the asynchronous replace runs.
                    viewModel.pageNumber = 1
                    replace(binding.fragmentLayout.id, historyFragment)
                    commit()
                }
            }

            2 -> {
                binding.historyIcon.setImageResource(DrawableIds.historyTabUnselected)
                binding.historyTitle.setTextColor(ContextCompat.getColor(this, ViewIds.tabUnselectedText))
                binding.historyUnderline.visibility = View.INVISIBLE
                binding.bookmarkIcon.setImageResource(DrawableIds.bookmarkTabSelected)
                binding.bookmarkTitle.setTextColor(ContextCompat.getColor(this, ViewIds.tabSelectedText))
                binding.bookmarkUnderline.visibility = View.VISIBLE

                supportFragmentManager.beginTransaction().apply {
                    viewModel.pageNumber = 2
                    replace(binding.fragmentLayout.id, bookmarkFragment)
                    commit()
                }
            }
        }
    }

    private fun close() {
        finish()
    }

    private fun adapterOrNull() = adapter

    /**
     * Page 1 maps to history; 2 and every other value map to bookmarks.
     */
    private fun currentFragment() = when (viewModel.pageNumber) {
        1 -> {
            historyFragment
        }
        else -> {
            bookmarkFragment
        }
    }

    /**
     * Adds the fragment for the stored page, then showTab replaces the container with that same
     * instance and styles the tabs; for a page other than 1 or 2 the bookmark fragment is added
     * but no tab is styled.
     */
    private fun showCurrentFragment() {
        val f = currentFragment()
        supportFragmentManager.beginTransaction()
            .add(binding.fragmentLayout.id, f)
            .commit()
        showTab(viewModel.pageNumber)
    }


    private fun setupRecycler() {
        binding.list.adapter = adapterOrNull()
    }

        /**
         * Only RESULT_OK with a data intent reaches handleResult, so a cancelled login leaves this
         * screen as it was.
         */
        private fun onLoginResult(activity: AddressBoxActivity, result: ActivityResult) {
            if (result.resultCode != RESULT_OK) return
            result.data?.let { activity.handleResult(it) }
        }


    /**
     * Reads response_data, which is -1 when absent. With 304 the search restarts, using
     * redirect_url when the login screen supplied one; with 305 a non-empty url opens in the
     * browser and the screen finishes, while an empty or missing url does nothing. Only 304
     * returns true.
     */
    private fun handleResult(data: Intent?): Boolean {

        if (data == null) return false

        // Response codes returned by the login screen
        val responseCode = data.getIntExtra("response_data", -1)

        return when (responseCode) {

            304 -> {
                val url = data.getStringExtra("redirect_url")

                if (url != null) {
                    viewModel.startSearch(url)
                } else {
                    viewModel.startSearch()
                }

                true
            }

            305 -> {
                val url = data.getStringExtra("url")

                if (url != null && url.isNotEmpty()) {
                    WebViewQueue.goBackFromSpecialPages()
                    openBrowser(url)
                    close()
                }

                false
            }

            else -> false
        }
    }

        private fun onCloseRequested(activity: AddressBoxActivity, it: Unit) {
            activity.close()
        }

        /**
         * Wired to searchEvent, yet it shows page 1, the history tab.
         */
        private fun onListTab(activity: AddressBoxActivity, it: Unit) {
            activity.showTab(1)
        }

        private fun onWebTab(activity: AddressBoxActivity, it: Unit) {
            activity.showTab(2)
        }

        private fun onBooleanChanged(activity: AddressBoxActivity, it: Boolean?) {
        }

        /**
         * A null or empty list hides the autocomplete overlay. Otherwise the overlay is shown,
         * raised above the fragment container with bringToFront, and every row is redrawn.
         */
        private fun onItemsChanged(activity: AddressBoxActivity, it: List<SearchAutoCompleteInfo>?) {

            if (it.isNullOrEmpty()) {
                activity.binding.autoComplete.visibility = View.GONE
            } else {
                activity.binding.autoComplete.visibility = View.VISIBLE
                activity.binding.autoComplete.bringToFront()
                activity.adapter.notifyDataSetChanged()

            }
        }

        private fun onUrlChanged(activity: AddressBoxActivity, it: String) {
            WebViewQueue.goBackFromSpecialPages()
            activity.openBrowser(it)
            activity.close()
        }

        /**
         * Copies the launching intent's addressBoxDefaultURL extra into the query; without that
         * extra the query keeps its current value.
         */
        private fun onDefaultUrl(activity: AddressBoxActivity, it: Unit) {
            activity.intent.getStringExtra("addressBoxDefaultURL")?.let {
                activity.viewModel.query.value = it
            }
        }

        /**
         * Checks the current query in order: a null query or an empty built URL stops here; a home
         * URL opens Portal and finishes; a mail URL while signed out goes to login; anything else
         * is returned to the caller.
         */
        private fun onUrlSelected(activity: AddressBoxActivity, it: Unit) {
            val input = activity.viewModel.query.value ?: return
            val finalUrl = UrlUtil.buildSearchUrl(input)
            if (finalUrl.isNullOrEmpty()) return

            if (UrlUtil.isNateHomeUrl(finalUrl)) {
                val intent = Intent(activity, Portal::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
                activity.startActivity(intent)
                activity.close()
                return
            }

            if (!activity.viewModel.isSignedIn() && UrlUtil.isMailServiceUrl(finalUrl)) {
                Intent(activity, LoginActivity::class.java).apply {
                    putExtra("redirect_url", finalUrl)
                    // This screen stays open so the login result can come back through
                    // onLoginResult.
                    activity.loginLauncher.launch(this)
                }
                return
            }

            Intent().apply {
                putExtra("url", finalUrl)
                // setResult must run before finish for the caller to receive the url extra.
                activity.setResult(RESULT_OK, this)
            }
            activity.close()
        }

    private fun onDefaultUrl(it: Unit) = onDefaultUrl(this, it)

    /**
     * This wrapper matches the observer signature, so setObserve can pass it as a method
     * reference.
     */
    private fun onUrlSelectedEvent(it: Unit) = onUrlSelected(this, it)

}
