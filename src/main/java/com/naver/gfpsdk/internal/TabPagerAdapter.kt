/*
 * A pager adapter whose pages come from addPage, which stores a title and a factory at the same
 * index. The pager asks for the count, the titles and the fragments by position, and each getItem
 * call builds a new fragment.
 */
package com.naver.gfpsdk.internal

import android.content.res.Resources
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

internal class TabPagerAdapter(
    manager: FragmentManager,
    private var resources: Resources? = null,
) : androidx.fragment.app.FragmentPagerAdapter(manager) {

    constructor(hostFragment: Fragment) : this(hostFragment.childFragmentManager, hostFragment.resources)

    fun interface FragmentFactory {
        fun createFragment(): Fragment
    }

    private val fragmentFactories = arrayListOf<FragmentFactory>()
    private val pageTitles = mutableListOf<String?>()

    fun addPage(@StringRes title: Int, fragmentFactory: FragmentFactory) {
        // The title is null when no Resources were given, so getPageTitle returns null for that
        // page.
        pageTitles.add(resources?.getString(title))
        fragmentFactories.add(fragmentFactory)
    }

    override fun getCount(): Int {
        return fragmentFactories.size
    }

    override fun getItem(position: Int): Fragment {
        return fragmentFactories[position].createFragment()
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return pageTitles.getOrNull(position)
    }
}
