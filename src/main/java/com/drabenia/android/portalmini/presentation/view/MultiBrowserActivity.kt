/*
 * Shows every WebView held in WebViewQueue as a swipeable pager of BrowserPageFragment cards, with
 * a row of dot indicators and a title and subtitle for the current card. onCreate wires the view
 * model observers, builds one page per queued view and then draws the tab state, which is redrawn
 * on every page selection. Refresh requests arriving on the event bus run at once for pages that
 * are ready; otherwise they wait in pendingPageIndices until that page reports its index. View
 * model events open the search screen, clear all tabs, open the current tab in BrowserActivity, or
 * drop the current tab and restart this activity at a recomputed index.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import com.drabenia.android.portalmini.ResourceIds
import com.drabenia.android.portalmini.common.utils.dpToPx
import com.drabenia.android.portalmini.components.stat.StatUtil
import com.drabenia.android.portalmini.components.webview.WebViewQueue
import com.drabenia.android.portalmini.databinding.PageDialogBinding
import com.drabenia.android.portalmini.presentation.viewmodel.HomeViewModel
import eventbus.EventBus
import eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class MultiBrowserActivity : NateBaseActivity() {

    internal val viewModel: HomeViewModel by viewModel()
    /**
     * The first access calls setContentView, so this must be touched before anything else reads
     * views; onCreate does that through binding.lifecycleOwner.
     */
    private val binding by lazy { createBinding() }
    private val pagerAdapter by lazy { createPagerAdapter() }
    private val viewPager by lazy { binding.pager }
    private val unselectedIndicatorDrawable by lazy { createUnselectedIndicator() }
    private val selectedIndicatorDrawable by lazy { createSelectedIndicator() }

    /**
     * Page indices whose refresh was deferred by handleTabMessage and is later consumed by
     * updatePageVisibility; as a set, repeated requests for one page collapse into a single
     * refresh.
     */
    private val pendingPageIndices = HashSet<Int>()

    private fun createPagerAdapter() = MultiBrowserPagerAdapter(supportFragmentManager)
    private fun createBinding(): PageDialogBinding =
        DataBindingUtil.setContentView(this, ResourceIds.MenuIds.activity_multi_browser)

    private fun createSelectedIndicator() =
        ContextCompat.getDrawable(this, ResourceIds.DrawableIds.page_indicator_other)

    private fun createUnselectedIndicator() =
        ContextCompat.getDrawable(this, ResourceIds.DrawableIds.page_indicator_current)

    private fun registerPageChangeListener() {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            override fun onPageSelected(p0: Int) {
                refreshTabState()
            }

            override fun onPageScrollStateChanged(p0: Int) {
            }
        })
    }

    /**
     * Page tags are their queue positions as strings, so three queued views give pages "0", "1"
     * and "2", and index ends at 3.
     */
    private fun setupPages() {
        var index = 0
        val iter = WebViewQueue.viewIterator()
        while (iter.hasNext()) {
            val next = iter.next()
            pagerAdapter.createPage(
                index.toString(),
                ResourceIds.MenuIds.multi_browser_page,
                next.createdTimeMillis()
            ).apply {
                selectedIndexLive.observe(this@MultiBrowserActivity) {
                    // A negative index means the fragment is not ready yet, so visibility and
                    // deferred refreshes wait for a later value.
                    if (it >= 0) {
                        updatePageVisibility(this, it)
                    }
                }
            }
            ++index
        }
        // The 40dp side padding with clipping off lets the neighbouring cards peek in at both
        // edges; pageMargin puts a 5dp gap between cards.
        viewPager.clipToPadding = false
        viewPager.setPadding(
            dpToPx(this, 40.0f).toInt(),
            0,
            dpToPx(this, 40.0f).toInt(),
            0
        )
        viewPager.pageMargin = dpToPx(this, 5.0f).toInt()
        // Setting the limit to the page count keeps every page alive instead of recreating cards
        // while swiping.
        viewPager.offscreenPageLimit = index
        viewPager.adapter = pagerAdapter

        // 진입 시 intent 로 현재 페이지 인덱스 받아와서 적용
        val targetIndex = intent.getIntExtra("multi_browser_index", -1)
        // This is applied after the adapter is set; when the extra is absent, -1 leaves the pager
        // on its first page.
        if (targetIndex >= 0) viewPager.currentItem = targetIndex
    }

    /**
     * 보이기/가리기 제어 및 페이지 리프레시 작업
     * 현재 페이지만 보이도록 처리하고 지연 처리된 페이지 갱신을 수행
     */
    private fun updatePageVisibility(page: BrowserPageFragment, index: Int) {
        if (index == viewPager.currentItem) {
            page.setImageVisibility(View.VISIBLE) // 현재 페이지만 보임
        } else {
            page.setImageVisibility(View.GONE) // 나머지는 숨김
        }

        // 페이지 갱신
        if (pendingPageIndices.contains(index)) {
            pendingPageIndices.remove(index)
            pagerAdapter.refreshPage(index)
        }
    }

    private fun setObserve() {
        viewModel.backEvent.observe(this) {
            // 새로운 검색창 재 진입
            val modify = Intent(this, SearchActivity::class.java).also {
                it.putExtra("from", "RTKeywordRow")
                it.putExtra("newtab", true)
            }
            startActivity(modify)
            StatUtil.sendClickStat(this, "BRW04")
        }
        viewModel.refreshEvent.observe(this) {
            // With tabs present, all views are destroyed and the adapter emptied, and the tab
            // state is redrawn from whatever the queue then holds. With no tabs, this screen
            // closes and the existing Portal instance is reused.
            if (WebViewQueue.size() > 0) {
                WebViewQueue.destroyAll()
                pagerAdapter.clearPages()
                pagerAdapter.notifyDataSetChanged()
                refreshTabState()
                StatUtil.sendClickStat(this, "BRW05")
            } else {
                finish()
                Intent(this, com.drabenia.android.portalmini.presentation.view.Portal::class.java).also {
                    it.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    )
                    startActivity(it)
                }
                StatUtil.sendClickStat(this, "BRW06")
            }

        }
        viewModel.clickEvent.observe(this) {
            // The current pager position is passed so BrowserActivity can select that window.
            val index = viewPager.currentItem
            Intent(this, BrowserActivity::class.java).also {
                it.putExtra("portal_to_browser_activity_index", index)
                it.putExtra("portal_to_browser_activity_select_window", true)
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(it)
                finish()
            }
        }
        viewModel.reloadEvent.observe(this) {
            // 현재 페이지를 웹뷰 큐에서 제거하고 다시 그리기
            // 현재 페이지의 인덱스를 부모 인덱스 혹은 이전 인덱스로 변경하고
            // 액티비티를 다시 시작
            var currentIndex = viewPager.currentItem
            val view = WebViewQueue.getViewAt(currentIndex)
            if (view != null) {
                val parent = WebViewQueue.findViewById(view.hierarchyParent)
                if (parent != null) {
                    val updatedIndex = pagerAdapter.indexOfPage(parent.createdTimeMillis())
                    if (updatedIndex < 0) {
                        if (currentIndex - 1 >= 0) {
                            currentIndex -= 1
                        } else if (currentIndex + 1 > pagerAdapter.getCount() - 1) {
                            currentIndex = updatedIndex
                        }
                    } else {
                        currentIndex = updatedIndex
                    }
                } else {
                    currentIndex = -1
                }

                // The view leaves the queue before the restart so the new instance's setupPages
                // builds pages without it.
                WebViewQueue.removeView(view)
                intent.also {
                    it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    it.putExtra("multi_browser_index", currentIndex)
                }
                finish()
                // Zero transitions around both finish and startActivity make the restart look like
                // an in-place redraw.
                overridePendingTransition(0, 0)
                startActivity(intent)
                overridePendingTransition(0, 0)
            }

            StatUtil.sendClickStat(this, "BRW07")
        }
    }

    /**
     * Switches between the pager and the empty layout, fills the title texts, rebuilds the
     * indicator dots and shows only the current card's image.
     */
    private fun refreshTabState() {
        val hasNext = WebViewQueue.size() > 0
        if (hasNext) {
            // 화면에 대한 표시
            binding.pageInfoLayout.visibility = View.VISIBLE
            binding.pager.visibility = View.VISIBLE
            binding.emptyLayout.visibility = View.GONE

            // 페이지 제목, 부제목 변경
            val currentView = WebViewQueue.getViewAt(viewPager.currentItem)
            if (currentView != null) {
                // An onMemory view supplies its live title and url. Otherwise the saved state is
                // used, and failing that, only non-empty values replace the previous texts.
                if (currentView.onMemory == true) {
                    viewModel.titleText.value = currentView.title
                    viewModel.subtitleText.value = currentView.url
                } else {
                    val state = currentView.state
                    if (state != null) {
                        viewModel.titleText.value = state.title
                        viewModel.subtitleText.value = state.url
                    } else {
                        val title = currentView.title
                        if (!title.isNullOrEmpty()) {
                            viewModel.titleText.value = currentView.title
                        }

                        val url = currentView.url
                        if (!url.isNullOrEmpty()) {
                            viewModel.subtitleText.value = currentView.url
                        }
                    }
                }
            }
        } else {
            binding.pageInfoLayout.visibility = View.INVISIBLE
            binding.pager.visibility = View.GONE
            binding.emptyLayout.visibility = View.VISIBLE
        }

        // Dots are rebuilt from scratch on each call; there is one per queued view, or a single
        // dot beside the empty view.
        binding.indicatorLayout.removeAllViews()

        // 페이지가 없는 경우 빈 뷰가 있기 때문에 강제로 작성
        when (val emptyIndicatorRange = if (hasNext) {
            WebViewQueue.size()
        } else {
            1
        }) {
            else -> {
                for (i in 0 until emptyIndicatorRange) {
                    val indicator =
                        View(this).also { indicator ->
                            indicator.layoutParams =
                                LinearLayout
                                    .LayoutParams(
                                        dpToPx(this, 10.0f)
                                            .toInt(),
                                        dpToPx(this, 10.0f)
                                            .toInt(),
                                    )
                                    .apply {
                                        // These margins are raw pixels, unlike the dp-converted
                                        // 10dp dot size.
                                        setMargins(5, 0, 5, 0)
                                    }
                            if (hasNext) {
                                // With 4 views and current item 1, dot 1 gets
                                // unselectedIndicatorDrawable and dots 0, 2 and 3 get
                                // selectedIndicatorDrawable.
                                if (viewPager.currentItem == i) {
                                    indicator.background = unselectedIndicatorDrawable
                                } else {
                                    indicator.background = selectedIndicatorDrawable
                                }
                            } else {
                                indicator.background = unselectedIndicatorDrawable
                            }
                        }
                    binding.indicatorLayout.addView(indicator)
                }
            }
        }

        if (hasNext) {
            binding.closeText.text = resources.getText(ResourceIds.StyleIds.multi_browser_close_text)
        } else {
            binding.closeText.text = resources.getText(ResourceIds.StyleIds.multi_browser_empty_text)
        }

        if (hasNext) {
            // Bounded by the smaller of the queue size and the adapter count, so getItem is never
            // asked for a position the adapter lacks.
            val range = Math.min(WebViewQueue.size(), pagerAdapter.getCount())
            for (i in 0 until range) {
                val fragment =
                    pagerAdapter.getItem(i) as BrowserPageFragment

                if (viewPager.currentItem == i) {
                    fragment.setImageVisibility(View.VISIBLE)
                } else {
                    fragment.setImageVisibility(View.GONE)
                }
            }
        }
    }

    /**
     * 1003 메시지를 받으면 해당 페이지를 갱신하고, 아직 준비되지 않은 페이지는 갱신을 보류한다.
     */
    @Subscribe(Message::class)
    fun handleTabMessage(message: Message) {
        // For what 1003, arg1 is taken as the page position. A page with a non-negative selected
        // index is refreshed now; otherwise its position is parked for updatePageVisibility. Other
        // message types are ignored.
        when (message.what) {
            1003 -> {
                val page = pagerAdapter.getItem(message.arg1) as BrowserPageFragment
                if (page.selectedIndexLive.value as Int >= 0) {
                    pagerAdapter.refreshPage(message.arg1)
                } else {
                    pendingPageIndices.add(message.arg1)
                }
            }

            else -> {
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        setObserve()
        setupPages()
        // The listener is registered after setupPages, so the initial jump to the intent index
        // fires no callback, and the explicit refreshTabState call below draws the first state.
        registerPageChangeListener()
        refreshTabState()
        StatUtil.sendClickStat(this, "BRW02")
        onBackPressedDispatcher.addCallback(backPressCallback)
    }

    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // When no view is active, the Portal instance is brought to the top. In both cases
            // this screen finishes.
            if (WebViewQueue.hasActiveView().not()) {
                Intent(this@MultiBrowserActivity, com.drabenia.android.portalmini.presentation.view.Portal::class.java).also {
                    it.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP,
                    )
                    startActivity(it)
                }
            }
            finish()
        }
    }

    override fun onDestroy() {
        // The bus post happens before super.onDestroy, while the base class still has this
        // activity registered.
        EventBus.post(1004)
        super.onDestroy()
    }
}
