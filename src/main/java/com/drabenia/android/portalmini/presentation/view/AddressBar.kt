/*
 * Custom address bar view that inflates its data-bound layout into itself and drives button
 * visibility, editor state, the keyboard and colors from an AddressBarViewModel. Construction
 * starts everything: init binds the view model, which forces the lazy binding to inflate and the
 * lazy view model to be fetched, and then registers five LiveData observers. The hosting context
 * is cast to Activity, LifecycleOwner and ViewModelStoreOwner, so it must be all three. Both the
 * loading and focus observers set the clear, reload and stop buttons, so the last emission to
 * arrive decides what is shown.
 */
package com.drabenia.android.portalmini.presentation.view

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.drabenia.android.portalmini.App
import com.drabenia.android.portalmini.ResourceIds
import com.drabenia.android.portalmini.common.utils.applyStatusBarTheme
import com.drabenia.android.portalmini.databinding.AddressBarBinding
import com.drabenia.android.portalmini.presentation.viewmodel.AddressBarViewModel

class AddressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached to this view on first access, which happens during init through
     * bindViewModel.
     */
    private val binding: AddressBarBinding by lazy { inflateBinding(this) }

    /**
     * Scoped to the hosting activity's ViewModelStore, so other code asking that owner for
     * AddressBarViewModel gets this same instance.
     */
    val viewModel: AddressBarViewModel by lazy { createViewModel(this) }

    init {
        bindViewModel()
    }

    private fun inflateBinding(bar: AddressBar): AddressBarBinding {
        val inflater = LayoutInflater.from(bar.context)
        return DataBindingUtil.inflate(inflater, ResourceIds.MenuIds.addressBar, this, true)
    }

    private fun bindViewModel() {
        // Lets data-bound expressions in the layout follow LiveData for the activity's lifecycle.
        binding.lifecycleOwner = context as LifecycleOwner
        binding.viewModel = viewModel
        observeViewModel()
    }

    private fun observeViewModel() {
        // LiveData delivers any value already set once the owner is started, so the bar reaches
        // the current state without waiting for a change.
        viewModel.getLoading().observe(context as LifecycleOwner) { isFocused -> applyLoadingState(this@AddressBar, isFocused) }
        viewModel.inputFocus.observe(context as LifecycleOwner) { isFocused -> applyNavigationState(this@AddressBar, isFocused) }
        // The emitted value is not used; every emission clears the editor's focus and hides the
        // soft keyboard.
        viewModel.backVisible.observe(context as LifecycleOwner) { backVisible -> hideKeyboard(this@AddressBar, backVisible) }
        viewModel.searching.observe(context as LifecycleOwner) { isSearching -> applyEditableState(this@AddressBar, isSearching) }
        viewModel.darkMode.observe(context as LifecycleOwner) { isDarkMode -> applyDarkModeChange(this@AddressBar, isDarkMode) }
    }

    /**
     * The flag here is the loading state despite its name: while loading only stop shows,
     * otherwise only reload shows, and clear is hidden either way.
     */
    private fun applyLoadingState(bar: AddressBar, isFocused: Boolean) {
        if (isFocused) {
            bar.binding.clear.visibility = View.GONE
            bar.binding.reload.visibility = View.GONE
            bar.binding.stop.visibility = View.VISIBLE
        } else {
            bar.binding.clear.visibility = View.GONE
            bar.binding.reload.visibility = View.VISIBLE
            bar.binding.stop.visibility = View.GONE
        }
    }

    /**
     * Focused input shows only the clear button. Losing focus restores reload or stop from the
     * current loading value, so focus lost while loading is true leaves stop visible.
     */
    private fun applyNavigationState(bar: AddressBar, isFocused: Boolean) {
        if (isFocused) {
            bar.binding.clear.visibility = View.VISIBLE
            bar.binding.reload.visibility = View.GONE
            bar.binding.stop.visibility = View.GONE
        } else {
            bar.binding.clear.visibility = View.GONE
            // Without a known loading state the reload and stop buttons are left as they are
            bar.viewModel.getLoading().value?.let { isLoading ->
                if (isLoading) {
                    bar.binding.reload.visibility = View.GONE
                    bar.binding.stop.visibility = View.VISIBLE
                } else {
                    bar.binding.reload.visibility = View.VISIBLE
                    bar.binding.stop.visibility = View.GONE
                }
            }
        }
    }

    private fun hideKeyboard(bar: AddressBar, backVisible: Boolean) {
        bar.binding.editor.clearFocus()
        val imm = bar.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(bar.binding.editor.windowToken, 0)
    }

    /**
     * Outside search mode the editor can't be edited or focused, and textClickLayout is shown and
     * raised above its siblings. In search mode that layer is hidden and the editor becomes
     * editable.
     */
    private fun applyEditableState(bar: AddressBar, isSearching: Boolean) {
        bar.binding.editor.apply {
            isEnabled = isSearching
            isFocusable = isSearching
        }
        bar.binding.textClickLayout.apply {
            visibility = if (isSearching) View.GONE else View.VISIBLE
            bringToFront()
        }
    }

    private fun applyDarkModeChange(bar: AddressBar, isDarkMode: Boolean) {
        // The status bar is updated slightly after the address bar colors
        Handler(Looper.getMainLooper()).postDelayed({
            setStatusBarDarkMode(bar, isDarkMode)
        }, 200)
        bar.setAddressBarToDarkMode(isDarkMode)
    }

    private fun setStatusBarDarkMode(bar: AddressBar, isDarkMode: Boolean) {
        // Passes the inverse of the dark-mode flag to applyStatusBarTheme.
        applyStatusBarTheme(bar.context as Activity, !isDarkMode)
    }

    private fun createViewModel(bar: AddressBar): AddressBarViewModel {
        val storeOwner = bar.context as ViewModelStoreOwner
        return ViewModelProvider(storeOwner).get(AddressBarViewModel::class.java)
    }

    /**
     * Switches each themed part of the bar between the dark and light resource sets, resolving
     * colors from the application context.
     */
    private fun setAddressBarToDarkMode(darkMode: Boolean) {
        if (darkMode) {
            binding.addressBarLayout.setBackgroundColor(ContextCompat.getColor(App.context, ResourceIds.ViewIds.addressBarDarkBackground))

            binding.addressBarEditLayout.setBackgroundResource(ResourceIds.DrawableIds.addressBarEditDarkBackground)
            binding.editor.setTextColor(ContextCompat.getColor(App.context, ResourceIds.ViewIds.addressBarDarkText))
            binding.reload.setImageResource(ResourceIds.DrawableIds.reloadDark)
            binding.stop.setImageResource(ResourceIds.DrawableIds.stopDark)
            binding.navigationLayout.setBackgroundResource(ResourceIds.DrawableIds.navigationDarkBackground)
            binding.navigationCount.setTextColor(ContextCompat.getColor(App.context, ResourceIds.ViewIds.addressBarDarkText))
            binding.bottomDivider.setBackgroundColor(ContextCompat.getColor(App.context, ResourceIds.ViewIds.addressBarDarkDivider))
        } else {
            binding.addressBarLayout.setBackgroundColor(ContextCompat.getColor(App.context, ResourceIds.ViewIds.addressBarBackground))
            binding.addressBarEditLayout.setBackgroundResource(ResourceIds.DrawableIds.addressBarEditBackground)
            binding.editor.setTextColor(ContextCompat.getColor(App.context, ResourceIds.ViewIds.addressBarEditorText))
            binding.reload.setImageResource(ResourceIds.DrawableIds.reload)
            binding.stop.setImageResource(ResourceIds.DrawableIds.stop)
            binding.navigationLayout.setBackgroundResource(ResourceIds.DrawableIds.navigationBackground)
            binding.navigationCount.setTextColor(ContextCompat.getColor(App.context, ResourceIds.ViewIds.addressBarNavigationCountText))
            binding.bottomDivider.setBackgroundColor(ContextCompat.getColor(App.context, ResourceIds.ViewIds.addressBarDivider))
        }
    }
}
