/*
 * Feeds ViewPager2 IntroPageFragment pages created by addPage, each carrying a layout id and page
 * name in its arguments. Fragments and titles sit in two parallel lists appended together, so
 * index i in one matches index i in the other.
 */
package com.drabenia.android.portalmini.presentation.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class PageAdapter(
    fragmentActivity: FragmentActivity
) : FragmentStateAdapter(fragmentActivity) {
    private val fragmentList = arrayListOf<Fragment>()
    private val fragmentTitle = arrayListOf<String>()

    private fun addFragment(fragment: Fragment, title: String) {
        fragmentList.add(fragment)
        fragmentTitle.add(title)
    }

    override fun createFragment(position: Int): Fragment {
        // Returns the stored instance for the position rather than building a new fragment.
        return fragmentList[position]
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }

    fun addPage(page: String, layout: Int) {
        val introPageFragment = IntroPageFragment()
        val bundle = Bundle().apply {
            putInt("layout", layout)
            putString("page", page)
        }
        introPageFragment.run {
            this.arguments = bundle
        }
        this.addFragment(introPageFragment, page)
    }
}
