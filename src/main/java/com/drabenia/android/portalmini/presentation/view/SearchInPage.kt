package com.drabenia.android.portalmini.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.drabenia.android.portalmini.App
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.common.utils.hideKeyboard
import com.drabenia.android.portalmini.components.stat.StatUtil
import com.drabenia.android.portalmini.databinding.SearchInPageBinding
import com.drabenia.android.portalmini.presentation.viewmodel.SearchInPageViewModel

/**
 * A self-binding UI component for the *Find in Page* bar.
 *
 * [SearchInPage] controls the visibility and appearance of the in-page search UI
 * (keyword input, match counters, navigation buttons and clearing).
 * Search state is held by [SearchInPageViewModel], while this class handles:
 *
 * - View creation and binding
 * - Connecting ViewModel LiveData to UI visibility and icon states
 * - Reacting to the ViewModel's events (closing, hiding the keyboard, clearing)
 * - Switching UI appearance between normal mode and dark mode
 *
 * The ViewModel is exposed so that parent UI can interact with its state.
 *
 * @see SearchInPageViewModel for search state management
 */
class SearchInPage: FrameLayout {

    /**
     * The one- and two-argument constructors let the view be created in code or inflated from XML
     * layouts.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Lazily inflated binding component.
     *
     * The layout is inflated into this view and attached to it ([true]).
     */
    private val binding: SearchInPageBinding by lazy {
        // Binding is first touched in init, so the layout is inflated during construction, before
        // any observer is registered.
        DataBindingUtil.inflate<SearchInPageBinding>(
            LayoutInflater.from(this@SearchInPage.context),
            R.layout.search_in_page,
            this@SearchInPage,
            true
        )
    }

    /**
     * ViewModel used for managing in-page search state.
     *
     * Retrieved lazily using the `ViewModelProvider` associated with
     * the current context.
     */
    val viewModel: SearchInPageViewModel by lazy {
        // The context must be a ViewModelStoreOwner (typically the hosting activity), or this cast
        // throws ClassCastException. Scoping to that owner lets the parent get the same instance
        // from it.
        ViewModelProvider(context as ViewModelStoreOwner)[SearchInPageViewModel::class.java]
    }

    init {

        // Without a lifecycle owner, LiveData expressions in the layout would not refresh. The
        // context must also be a LifecycleOwner.
        binding.lifecycleOwner = context as LifecycleOwner
        binding.viewModel = viewModel

        /**
         * Observes user focus state and toggles visibility of the search UI.
         */
        viewModel.focusedLive.observe(context as LifecycleOwner) {
            if (it) {
                binding.searchLayout.visibility = View.VISIBLE
            } else {
                // Losing focus also discards the search: keyboard down, page reset, input emptied.
                // Reopening therefore starts from a blank keyword.
                hideKeyboard(context, binding.findInput)
                viewModel.resetPage()
                binding.findInput.setText("")

                // Hide the UI when search loses focus
                binding.searchLayout.visibility = View.GONE
            }
        }

        /**
         * Observes search keyword changes and updates clear-button visibility.
         */
        viewModel.query.observe(context as LifecycleOwner) {
            // An empty keyword also resets paging and hides the match counters, not only the clear
            // button.
            if (it.isNotEmpty()) {
                binding.findClearButton.visibility = View.VISIBLE
            } else {
                viewModel.resetPage()
                binding.findClearButton.visibility = View.INVISIBLE
                binding.matchesLayout.visibility = View.INVISIBLE

                // Reset navigation button icons based on dark-mode state
                if (viewModel.darkModeLive.value == true) {
                    binding.findNextUpButton.setImageResource(R.drawable.in_page_search_dark_navi_up)
                    binding.findNextDownButton.setImageResource(R.drawable.in_page_search_dark_navi_down)
                } else {
                    binding.findNextUpButton.setImageResource(R.drawable.in_page_search_navi_up_off)
                    binding.findNextDownButton.setImageResource(R.drawable.in_page_search_navi_down_off)
                }
            }
        }

        /**
         * Observes whether matched results are available and adjusts the navigation buttons accordingly.
         */
        viewModel.highlightActive.observe(context as LifecycleOwner) {
            // Counters are shown on any emission, true or false. Only an empty query hides them
            // again.
            binding.matchesLayout.visibility = View.VISIBLE

            if (it) {
                if (viewModel.darkModeLive.value == true) {
                    binding.findNextUpButton.setImageResource(R.drawable.in_page_search_dark_navi_up_on)
                    binding.findNextDownButton.setImageResource(R.drawable.in_page_search_dark_navi_down_on)
                } else {
                    binding.findNextUpButton.setImageResource(R.drawable.in_page_search_navi_up_on)
                    binding.findNextDownButton.setImageResource(R.drawable.in_page_search_navi_down_on)
                }
            } else {
                if (viewModel.darkModeLive.value == true) {
                    binding.findNextUpButton.setImageResource(R.drawable.in_page_search_dark_navi_up)
                    binding.findNextDownButton.setImageResource(R.drawable.in_page_search_dark_navi_down)
                } else {
                    binding.findNextUpButton.setImageResource(R.drawable.in_page_search_navi_up_off)
                    binding.findNextDownButton.setImageResource(R.drawable.in_page_search_navi_down_off)
                }
            }

        }

        /**
         * Observes displayed match count and updates the result indicator.
         */
        viewModel.pageIndex.observe(context as LifecycleOwner) {
            // Both branches print the plain number, e.g. 3 shows "3". Paired with the total it
            // reads "3" + "/5".
            binding.matchCount.text = when (it) {
                0 -> {
                    "0"
                }

                else -> {
                    it.toString()
                }
            }
        }

        /**
         * Observes total match count and updates the total result indicator.
         */
        viewModel.pageCount.observe(context as LifecycleOwner) {
            // The total carries its own slash, e.g. 5 shows "/5" and 0 shows "/0".
            binding.totalMatchCount.text = when (it) {
                0 -> {
                    "/0"
                }

                else -> {
                    "/$it"
                }
            }
        }

        /**
         * Observes the dark-mode flag and applies dark-mode UI styling.
         */
        viewModel.darkModeLive.observe(context as LifecycleOwner) {
            // A null value throws NullPointerException here, so this LiveData must only ever hold
            // true or false.
            if (it!!) {
                binding.findBarLayout.setBackgroundColor(ContextCompat.getColor(App.context,
                    R.color.in_page_search_background_dark))
                binding.findDivider.setBackgroundColor(ContextCompat.getColor(App.context,
                    R.color.in_page_search_divider_dark))
                binding.bottomDivider.setBackgroundColor(ContextCompat.getColor(App.context,
                    R.color.in_page_only_bar_divider_dark))
                binding.findInput.setTextColor(ContextCompat.getColor(App.context,
                    R.color.in_page_input_text_color_dark))
                binding.findCloseButton.setImageResource(R.drawable.in_page_search_dark_close)
                binding.findClearButton.setImageResource(R.drawable.in_page_search_dark_clear)

                // Adjust navigation icon highlight based on current search state
                if (viewModel.isHighlightActive()) {
                    binding.findNextUpButton.setImageResource(R.drawable.in_page_search_dark_navi_up_on)
                    binding.findNextDownButton.setImageResource(R.drawable.in_page_search_dark_navi_down_on)
                } else {
                    binding.findNextUpButton.setImageResource(R.drawable.in_page_search_dark_navi_up)
                    binding.findNextDownButton.setImageResource(R.drawable.in_page_search_dark_navi_down)
                }
            } else {
                binding.findBarLayout.setBackgroundColor(ContextCompat.getColor(App.context,
                    R.color.in_page_search_background))
                binding.findDivider.setBackgroundColor(ContextCompat.getColor(App.context,
                    R.color.in_page_search_divider))
                binding.bottomDivider.setBackgroundColor(ContextCompat.getColor(App.context,
                    R.color.in_page_divider_color))
                binding.findInput.setTextColor(ContextCompat.getColor(App.context,
                    R.color.in_page_input_text_color))
                binding.findCloseButton.setImageResource(R.drawable.in_page_search_close)
                binding.findClearButton.setImageResource(R.drawable.in_page_search_clear)

                // Adjust navigation icon highlight based on current search state
                if (viewModel.isHighlightActive()) {
                    binding.findNextUpButton.setImageResource(R.drawable.in_page_search_navi_up_on)
                    binding.findNextDownButton.setImageResource(R.drawable.in_page_search_navi_down_on)
                } else {
                    binding.findNextUpButton.setImageResource(R.drawable.in_page_search_navi_up_off)
                    binding.findNextDownButton.setImageResource(R.drawable.in_page_search_navi_down_off)
                }
            }
        }

        // ----------------------------------------------------------------
        // Event Observers
        // ----------------------------------------------------------------

        /**
         * Closes the search UI and records the statistic.
         */
        viewModel.navigateEvent.observe(context as LifecycleOwner) {
            // Clearing focus fires the focused observer, which hides the bar, resets the page and
            // empties the input. All three close-type events log the same stat code.
            viewModel.setFocused(false)
            StatUtil.sendClickStat(this.context, "BRW08")
        }

        /**
         * Hides the keyboard and records the statistic.
         */
        viewModel.closeSearchEvent.observe(context as LifecycleOwner) {
            hideKeyboard(context, binding.findInput)
            StatUtil.sendClickStat(this.context, "BRW08")
        }

        /**
         * Hides the keyboard and records the statistic.
         */
        viewModel.openSearchEvent.observe(context as LifecycleOwner) {
            hideKeyboard(context, binding.findInput)
            StatUtil.sendClickStat(this.context, "BRW08")
        }

        /**
         * Clears the search input.
         */
        viewModel.showKeyboardEvent.observe(context as LifecycleOwner) {
            binding.findInput.text.clear()
        }

    }
}
