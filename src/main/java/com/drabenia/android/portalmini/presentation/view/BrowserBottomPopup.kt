/*
 * Builds the browser's bottom menu as a LinearLayout that inflates the browser_bottom_popup layout
 * through data binding in every constructor. It binds that layout to a BrowserMenuViewModel taken
 * from the host context's store and subscribes to the model's signals. Each signal emission runs
 * one private handler, which calls one Listener method (if a listener is set) and then sends a
 * click stat string. The model's status value, or DarkModeUtil through setBottomPopupToDarkMode,
 * picks the dark or light resources that applyBottomPopupTheme writes onto every row. The context
 * given to any constructor must be both a LifecycleOwner and a ViewModelStoreOwner, or the casts
 * throw.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.common.utils.DarkModeUtil
import com.drabenia.android.portalmini.components.stat.StatUtil
import com.drabenia.android.portalmini.databinding.BrowserMenuBinding
import com.drabenia.android.portalmini.domain.usecase.SettingUseCase
import com.drabenia.android.portalmini.presentation.viewmodel.BrowserMenuViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BrowserBottomPopup : LinearLayout, KoinComponent {
    /**
     * Each menu row reaches the action the browser runs for it: copy URL onPrimaryAction, bookmark
     * onSecondaryAction, capture onTertiaryAction, find onQuaternaryAction, history onQuinaryAction,
     * add to home onSenaryAction, settings onSeptenaryAction.
     */
    interface Listener {
        fun onPrimaryAction()
        fun onSecondaryAction()
        fun onTertiaryAction()
        fun onQuaternaryAction()
        fun onQuinaryAction()
        fun onSenaryAction()
        fun onSeptenaryAction()
    }

    private val darkModeUseCase: SettingUseCase by inject()
    /**
     * Assigned in inflateBinding, which every constructor runs, so theming calls made after
     * construction find it set.
     */
    private lateinit var binding: BrowserMenuBinding

    /**
     * With no primary constructor, the property initializers (listener, the inject and lazy
     * delegates) run right after the super call and before this body, so they already exist when
     * inflateBinding reads them.
     */
    constructor(context: Context?, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle) {
        inflateBinding()
    }

    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet) {
        inflateBinding()
    }

    constructor(context: Context?) : super(context) {
        inflateBinding()
    }

    /**
     * Stays null until setListener is called; the handlers use safe calls, so emissions before
     * then only send their stats.
     */
    private var listener: Listener? = null

    /**
     * First read happens inside inflateBinding, so the model is fetched during construction rather
     * than on later use.
     */
    val viewModel: BrowserMenuViewModel by lazy {
        createViewModel()
    }

    private fun inflateBinding() {
        val layoutInflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated views become children of this LinearLayout instead
        // of being returned detached.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.browser_bottom_popup, this, true)
        // Throws ClassCastException when the view is created with a context that is not a
        // LifecycleOwner, such as the application context.
        binding.lifecycleOwner = context as LifecycleOwner
        // The model is bound before the observers are registered, so layout expressions and the
        // signal handlers both see the same instance.
        binding.viewModel = viewModel
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.apply {
            // Signal to listener routing, traced through the handlers: refresh to Quaternary,
            // retry to Tertiary, back to Septenary, open to Primary, close to Secondary, save to
            // Senary, reset to Quinary. All observers share the context's lifecycle and are
            // removed when it is destroyed.
            refreshSignal.observe(this@BrowserBottomPopup.context as LifecycleOwner) { onRefreshClick() }
            retrySignal.observe(this@BrowserBottomPopup.context as LifecycleOwner) { onHomeClick() }
            backSignal.observe(this@BrowserBottomPopup.context as LifecycleOwner) { onBackClick() }
            openSignal.observe(this@BrowserBottomPopup.context as LifecycleOwner) { onUrlCopyClick() }
            closeSignal.observe(this@BrowserBottomPopup.context as LifecycleOwner) { onCaptureClick() }
            saveSignal.observe(this@BrowserBottomPopup.context as LifecycleOwner) { onBookmarkClick() }
            resetSignal.observe(this@BrowserBottomPopup.context as LifecycleOwner) { onHistoryClick() }
            // A true status selects the dark resources and false the light ones, so a later status
            // value overrides any theme set through setBottomPopupToDarkMode.
            status.observe(this@BrowserBottomPopup.context as LifecycleOwner, Observer {
                applyBottomPopupTheme(this@BrowserBottomPopup.context, it)
            })
        }
    }

    //darkmode setting. user theme 적용
    fun setBottomPopupToDarkMode(context: Context) {
        // Same theming as the status observer, but driven by the DarkModeUtil answer for the
        // given context.
        applyBottomPopupTheme(context, DarkModeUtil.isDarkModeEnabled(context))
    }

    //Listener setter
    fun setListener(callback: Listener) {
        // Only one listener is held; a second call replaces the first.
        this.listener = callback
    }


    private fun onRefreshClick() {
        // The listener runs before the stat is sent, and the stat goes out even when no listener
        // is set.
        listener?.onQuaternaryAction()
        StatUtil.sendClickStat(context, "BRW18")
    }

    private fun onHomeClick() {
        listener?.onTertiaryAction()
        StatUtil.sendClickStat(context, "BRW19")
    }

    private fun onBackClick() {
        listener?.onSeptenaryAction()
        StatUtil.sendClickStat(context, "NBRW12")
    }

    /**
     * Needs the context to be a ViewModelStoreOwner; any other context makes the cast throw during
     * construction, because the lazy viewModel is read in inflateBinding.
     */
    private fun createViewModel(): BrowserMenuViewModel {
        // The provider returns the instance kept in the owner's store, so this popup shares
        // BrowserMenuViewModel with everything else that asks the same owner.
        val viewModelStoreOwner = context as ViewModelStoreOwner
        val viewModelFactory = ViewModelProvider(viewModelStoreOwner)
        return viewModelFactory.get(BrowserMenuViewModel::class.java)
    }

    private fun onUrlCopyClick() {
        listener?.onPrimaryAction()
        StatUtil.sendClickStat(context, "BRW20")
    }

    private fun onCaptureClick() {
        listener?.onSecondaryAction()
        StatUtil.sendClickStat(context, "BRW21")
    }

    private fun onBookmarkClick() {
        listener?.onSenaryAction()
        StatUtil.sendClickStat(context, "BRW22")
    }

    private fun onHistoryClick() {
        listener?.onQuinaryAction()
        StatUtil.sendClickStat(context, "BRW23")
    }

    /**
     * Both branches set the same 28 views (the menu background, six dividers, seven icons, seven
     * labels and seven row backgrounds), so each call fully replaces the previous theme whatever
     * it was. The context argument is used only to resolve colours; callers pass either the view's
     * own context or one of their choosing.
     */
    fun applyBottomPopupTheme(context: Context, isDarkMode: Boolean) {
        with(binding) {
            if(isDarkMode){
                menuLayout.setBackgroundResource(R.drawable.menu_bg_dark)
                // Six dividers are coloured; the settings row has no divider touched here.
                copyUrlDivider.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_dark))
                captureDivider.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_dark))
                bookmarkDivider.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_dark))
                historyDivider.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_dark))
                searchDivider.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_dark))
                addHomeDivider.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_dark))
                // Each icon swaps to its _dark drawable, mirrored by the _light names in the other
                // branch.
                copyUrlIcon.setImageResource(R.drawable.copy_url_icon_dark)
                captureIcon.setImageResource(R.drawable.capture_icon_dark)
                bookmarkIcon.setImageResource(R.drawable.bookmark_icon_dark)
                historyIcon.setImageResource(R.drawable.history_icon_dark)
                searchIcon.setImageResource(R.drawable.search_icon_dark)
                addHomeIcon.setImageResource(R.drawable.add_home_icon_dark)
                settingIcon.setImageResource(R.drawable.setting_icon_dark)
                copyUrlText.setTextColor(ContextCompat.getColor(context, R.color.text_dark))
                captureText.setTextColor(ContextCompat.getColor(context, R.color.text_dark))
                bookmarkText.setTextColor(ContextCompat.getColor(context, R.color.text_dark))
                historyText.setTextColor(ContextCompat.getColor(context, R.color.text_dark))
                searchText.setTextColor(ContextCompat.getColor(context, R.color.text_dark))
                addHomeText.setTextColor(ContextCompat.getColor(context, R.color.text_dark))
                settingText.setTextColor(ContextCompat.getColor(context, R.color.text_dark))
                copyUrlLayout.setBackgroundResource(R.drawable.item_bg_dark)
                captureLayout.setBackgroundResource(R.drawable.item_bg_dark)
                bookmarkLayout.setBackgroundResource(R.drawable.item_bg_dark)
                historyLayout.setBackgroundResource(R.drawable.item_bg_dark)
                searchLayout.setBackgroundResource(R.drawable.item_bg_dark)
                addHomeLayout.setBackgroundResource(R.drawable.item_bg_dark)
                settingLayout.setBackgroundResource(R.drawable.item_bg_dark)
            } else {
                // Light branch mirrors the dark one view for view, so adding a row means adding it
                // to both branches.
                menuLayout.setBackgroundResource(R.drawable.menu_bg_light)
                copyUrlDivider.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_light))
                captureDivider.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_light))
                bookmarkDivider.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_light))
                historyDivider.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_light))
                searchDivider.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_light))
                addHomeDivider.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_light))
                copyUrlIcon.setImageResource(R.drawable.copy_url_icon_light)
                captureIcon.setImageResource(R.drawable.capture_icon_light)
                bookmarkIcon.setImageResource(R.drawable.bookmark_icon_light)
                historyIcon.setImageResource(R.drawable.history_icon_light)
                searchIcon.setImageResource(R.drawable.search_icon_light)
                addHomeIcon.setImageResource(R.drawable.add_home_icon_light)
                settingIcon.setImageResource(R.drawable.setting_icon_light)
                copyUrlText.setTextColor(ContextCompat.getColor(context, R.color.text_light))
                captureText.setTextColor(ContextCompat.getColor(context, R.color.text_light))
                bookmarkText.setTextColor(ContextCompat.getColor(context, R.color.text_light))
                historyText.setTextColor(ContextCompat.getColor(context, R.color.text_light))
                searchText.setTextColor(ContextCompat.getColor(context, R.color.text_light))
                addHomeText.setTextColor(ContextCompat.getColor(context, R.color.text_light))
                settingText.setTextColor(ContextCompat.getColor(context, R.color.text_light))
                copyUrlLayout.setBackgroundResource(R.drawable.item_bg_light)
                captureLayout.setBackgroundResource(R.drawable.item_bg_light)
                bookmarkLayout.setBackgroundResource(R.drawable.item_bg_light)
                historyLayout.setBackgroundResource(R.drawable.item_bg_light)
                searchLayout.setBackgroundResource(R.drawable.item_bg_light)
                addHomeLayout.setBackgroundResource(R.drawable.item_bg_light)
                settingLayout.setBackgroundResource(R.drawable.item_bg_light)
            }
        }
    }

}
