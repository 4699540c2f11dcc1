/*
 * Shows the ad inspector as a ViewPager of three pages (logs, mediation and params), built by a
 * TabPagerAdapter from a title string resource and a factory lambda for each page. Each factory
 * builds an AdLogTabFragment variant with the same tabArgument.
 */
package com.naver.gfpsdk.internal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.naver.gfpsdk.R

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. tabArgument lives
 * only in this field, not in the fragment's arguments Bundle.
 */
internal class AdInspectorPagerFragment(
    val tabArgument: String? = null
) : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.gfp__ad__inspector_pager_host_fragment, container, false)

        val pager = rootView.findViewById<ViewPager>(R.id.gfp__ad__inspector_view_pager)
        val tabAdapter = TabPagerAdapter(this).apply {
            addPage(R.string.gfp__ad__inspector_ad_logs_tab_logs) { createLogsTab() }
            addPage(R.string.gfp__ad__inspector_ad_logs_tab_mediation) { createMediationTab() }
            addPage(R.string.gfp__ad__inspector_ad_logs_tab_params) { createParamsTab() }
        }
        pager.adapter = tabAdapter

        return rootView
    }

    private fun createLogsTab(): Fragment {
        return AdLogTabFragment.LogsTab(tabArgument)
    }

    private fun createMediationTab(): Fragment {
        return AdLogTabFragment.MediationTab(tabArgument)
    }

    private fun createParamsTab(): Fragment {
        return AdLogTabFragment.ParamsTab(tabArgument)
    }
}
