package com.drabenia.android.portalmini.presentation.view

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.databinding.OnboardingBinding
import com.drabenia.android.portalmini.presentation.viewmodel.FlagViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Onboarding shown on the first start: five pages with skip and next, then a last page whose
 * start button opens the main screen. The skip (left) and next (right) buttons of the layout
 * raise the view model's first and second flags.
 */
class IntroActivity : AppCompatActivity() {

    private val viewModel: FlagViewModel by viewModel()
    private lateinit var binding: OnboardingBinding
    private lateinit var pageAdapter: PageAdapter

    private val indicators by lazy {
        listOf(binding.indicatorA, binding.indicatorB, binding.indicatorC, binding.indicatorD, binding.indicatorE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.intro_main)
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)

        pageAdapter = PageAdapter(this).apply {
            PAGE_LAYOUTS.forEachIndexed { i, layout -> addPage("page ${i + 1}", layout) }
            addPage("page 6", R.layout.intro_page_last)
        }
        binding.pager.adapter = pageAdapter
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = showPosition(position)
        })
        binding.splash.visibility = View.GONE
        binding.main.visibility = View.VISIBLE
        showPosition(0)

        viewModel.firstFlag.observe(this) { if (it) skipToLastPage() }
        viewModel.secondFlag.observe(this) { if (it) nextPage() }
    }

    private fun showPosition(position: Int) {
        indicators.forEachIndexed { i, view -> view.isSelected = i == position }
        binding.buttonLayout.visibility = if (position == pageAdapter.itemCount - 1) View.GONE else View.VISIBLE
    }

    fun skipToLastPage() {
        binding.pager.currentItem = pageAdapter.itemCount - 1
    }

    fun nextPage() {
        binding.pager.currentItem = binding.pager.currentItem + 1
    }

    /** The main screen started the intro and lies under it: closing the intro shows it. */
    fun openPortal() {
        getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_SHOWN, true).apply()
        finish()
    }

    companion object {
        private const val PREFS = "intro"
        private const val KEY_SHOWN = "intro_shown"
        private val PAGE_LAYOUTS = intArrayOf(
            R.layout.intro_page_1, R.layout.intro_page_2, R.layout.intro_page_3, R.layout.intro_page_4, R.layout.intro_page_5
        )

        /** True once the intro has been walked through to its start button. */
        fun isShown(context: Context): Boolean =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_SHOWN, false)
    }
}
