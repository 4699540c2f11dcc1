/*
 * Draws the browser's bottom toolbar as a FrameLayout that inflates its own data-bound layout and
 * uses a BottomBarViewModel taken from the hosting context. Each constructor calls init, which
 * binds the layout, observes loginState and darkMode, and wires the bookmark and new-window
 * buttons. Clicks pass through a one-second debounce before they are forwarded as view-model
 * events. darkMode swaps every icon and background between the light and dark sets, and loginState
 * decides whether the forward button is enabled. The hosting context must be both a
 * ViewModelStoreOwner and a LifecycleOwner, or the casts throw.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.Context
import android.os.SystemClock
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
import com.drabenia.android.portalmini.ResourceIds.DrawableIds
import com.drabenia.android.portalmini.ResourceIds.MenuIds
import com.drabenia.android.portalmini.ResourceIds.ViewIds
import com.drabenia.android.portalmini.common.utils.DarkModeUtil
import com.drabenia.android.portalmini.databinding.BottomBarBinding
import com.drabenia.android.portalmini.presentation.viewmodel.BottomBarViewModel

class BottomBar : FrameLayout {

    /**
     * Inflated with attachToRoot true, so the layout becomes this view's child on first access,
     * which happens in init.
     */
    private val binding: BottomBarBinding by lazy {
        inflateBinding(this)
    }

    companion object {
        private fun inflateBinding(bottomBar: BottomBar): BottomBarBinding {
            return DataBindingUtil.inflate(LayoutInflater.from(bottomBar.context), MenuIds.viewBottomBar, bottomBar, true)
        }

        private fun onBookmarkClick(v: View, bottomBar: BottomBar) {
            // Both click handlers emit only when the shared debounce lets the click through.
            if (bottomBar.isDebounced())
                return
            bottomBar.viewModel.emitBookmarkClick()
        }

        private fun onNewWindowClick(v: View, bottomBar: BottomBar) {
            if (bottomBar.isDebounced())
                return
            bottomBar.viewModel.emitNewWindowClick()
        }

        private fun createViewModel(bottomBar: BottomBar): BottomBarViewModel {
            // Scoped to the context's ViewModelStore, so this bar shares one instance with its
            // activity and any other bar in it; this throws ClassCastException if the context is
            // not a ViewModelStoreOwner.
            return ViewModelProvider(bottomBar.context as ViewModelStoreOwner).get(
                BottomBarViewModel::class.java
            )
        }
    }

    val viewModel: BottomBarViewModel by lazy {
        createViewModel(this)
    }

    /**
     * Shared by both buttons, so a bookmark click also blocks new window for one second. Ignored clicks
     * do not move it: accepted at 5000 ms, ignored at 5600, accepted again at 6000.
     */
    private var lastClickTime = 0L

    private fun setupClickListeners() {
        // The history button sends the bookmark event, and the share button sends the new-window
        // event.
        binding.bottomBarHistory.setOnClickListener { bookmarkClick ->
            onBookmarkClick(bookmarkClick, this)
        }

        binding.bottomBarShare.setOnClickListener { newWindowClick ->
            onNewWindowClick(newWindowClick, this)
        }
    }

    private fun init() {
        // The binding gets its lifecycle owner and view model before observeState runs, because
        // the loginState observer reads binding.viewModel.
        binding.apply {
            lifecycleOwner = context as LifecycleOwner
            viewModel = this@BottomBar.viewModel
        }
        observeState()
        setupClickListeners()
    }

    /**
     * All three constructors call init, so a bar built in code is wired the same way as one
     * inflated from XML.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    // Ignores clicks that follow the previous accepted click within one second
    private fun isDebounced(): Boolean {
        // lastClickTime starts at 0, so the first click is accepted once the device has been up
        // for at least one second. The clock is read a second time, and that reading is the one
        // stored.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) return true
        lastClickTime = SystemClock.elapsedRealtime()
        return false
    }

    /**
     * Both branches end with updateNavButton, so the forward icon follows loginState again after
     * being set to the enabled icon. loginState must already hold a value, or the Boolean cast
     * throws.
     */
    private fun applyTheme(context: Context, dark: Boolean) {
        if (dark) {
            binding.bottomBtnLayout.setBackgroundColor(
                ContextCompat.getColor(App.appContext, ViewIds.bottomBarBackgroundDark)
            )
            binding.bottomBtnLayoutUpperLine.setBackgroundColor(
                ContextCompat.getColor(App.appContext, ViewIds.bottomBarLineDark)
            )
            binding.bottomBarBack.setImageResource(DrawableIds.bottomBackDark)
            binding.bottomBarForward.setImageResource(DrawableIds.bottomForwardDark)
            binding.bottomBarHistory.setImageResource(DrawableIds.bottomHistoryDark)
            binding.bottomBarHome.setImageResource(DrawableIds.bottomHomeDark)
            binding.bottomBarRefresh.setImageResource(DrawableIds.bottomRefreshDark)
            binding.bottomBarMenu.setImageResource(DrawableIds.bottomMenuDark)
            binding.bottomBarShare.setImageResource(DrawableIds.bottomShareDark)
            updateNavButton(viewModel.loginState.value as Boolean, dark)
        } else {
            binding.bottomBtnLayout.setBackgroundColor(
                ContextCompat.getColor(App.appContext, ViewIds.bottomBarBackgroundLight)
            )
            binding.bottomBtnLayoutUpperLine.setBackgroundColor(
                ContextCompat.getColor(App.appContext, ViewIds.bottomBarLineLight)
            )
            binding.bottomBarBack.setImageResource(DrawableIds.bottomBackLight)
            binding.bottomBarForward.setImageResource(DrawableIds.bottomForwardLight)
            binding.bottomBarHistory.setImageResource(DrawableIds.bottomHistoryLight)
            binding.bottomBarHome.setImageResource(DrawableIds.bottomHomeLight)
            binding.bottomBarRefresh.setImageResource(DrawableIds.bottomRefreshLight)
            binding.bottomBarMenu.setImageResource(DrawableIds.bottomMenuLight)
            binding.bottomBarShare.setImageResource(DrawableIds.bottomShareLight)
            updateNavButton(viewModel.loginState.value as Boolean, dark)
        }
    }

    /**
     * true shows the normal forward icon and enables the button; false shows the disabled icon and
     * disables it, in the set that isDarkMode picks.
     */
    private fun updateNavButton(isLoading: Boolean, isDarkMode: Boolean) {
        if (isDarkMode) {
            if (isLoading) {
                binding.bottomBarForward.setImageResource(DrawableIds.bottomForwardDark)
            } else {
                binding.bottomBarForward.setImageResource(DrawableIds.bottomForwardDisabledDark)
            }
            binding.bottomBarForward.isEnabled = isLoading
        } else {
            if (isLoading) {
                binding.bottomBarForward.setImageResource(DrawableIds.bottomForwardLight)
            } else {
                binding.bottomBarForward.setImageResource(DrawableIds.bottomForwardDisabledLight)
            }
            binding.bottomBarForward.isEnabled = isLoading
        }
    }

    private fun observeState() {
        viewModel.loginState.observe(context as LifecycleOwner) { isLoading ->
            updateNavButton(isLoading, binding.viewModel!!.darkMode.value == true)
        }

        viewModel.darkMode.observe(context as LifecycleOwner) { dark ->

            applyTheme(context, dark)
        }

    }

    private fun setBottomImageToDarkMode(context: Context) {
        // Takes the theme from DarkModeUtil's reading of the context rather than from the view
        // model's darkMode.
        applyTheme(context, DarkModeUtil.isDarkModeEnabled(context))
    }
}
