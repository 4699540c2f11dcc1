/*
 * Holds the pages of a ViewPager-style pager as two parallel lists, one of fragments and one of
 * titles, which addPage keeps the same length so one position indexes both. Pages are built by
 * createPage, which passes the layout id, page name and creation time to a BrowserPageFragment as
 * arguments. indexOfPage later finds a page by that creation time, and refreshPage redraws one
 * page's screenshot.
 */
package com.drabenia.android.portalmini.presentation.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MultiBrowserPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    private fun addPage(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    override fun getCount(): Int = fragments.size
    override fun getItem(position: Int): Fragment = fragments[position]
    override fun getPageTitle(position: Int): CharSequence? = titles[position]

    /**
     * The id comes from the fragment instance's hashCode, so FragmentPagerAdapter, which tags its
     * fragments by item id, treats a new fragment at the same position as a different item.
     */
    override fun getItemId(position: Int): Long = fragments[position].hashCode().toLong()

    fun createPage(page: String, layoutId: Int, createdTime: Long): BrowserPageFragment {
        val fragment = BrowserPageFragment()
        val bundle = Bundle().apply {
            putInt("layout", layoutId)
            putString("page", page)
            putLong("createdTime", createdTime)
        }
        fragment.arguments = bundle
        this.addPage(fragment, page)
        return fragment
    }

    /**
     * Returns -1 when no page matches; every stored fragment must be a BrowserPageFragment or the
     * cast throws.
     */
    fun indexOfPage(createdTime: Long): Int {
        return fragments.indexOfFirst {
            (it as BrowserPageFragment).matchesCreatedTime(createdTime)
        }
    }

    fun clearPages() {
        fragments.clear()
        titles.clear()
    }

    fun refreshPage(position: Int) {
        // Positions out of range, and pages whose view has not been created yet, are ignored.
        if (position in 0 until count) {
            val page = fragments[position] as BrowserPageFragment
            val showView = page.view ?: return
            page.showScreenshotAsync(showView)
        }
    }
}
