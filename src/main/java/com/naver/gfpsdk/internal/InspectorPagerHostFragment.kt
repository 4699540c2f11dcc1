/*
 * Hosts the ad inspector's tabbed screen. It inflates a layout that contains a ViewPager and gives
 * the pager a TabPagerAdapter with an SDK tab and a mediation-networks tab. Each tab is added with
 * a title resource and a lambda that creates its fragment.
 */
package com.naver.gfpsdk.internal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.naver.gfpsdk.R

internal class InspectorPagerHostFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view =
            inflater.inflate(R.layout.gfp__ad__inspector_pager_host_fragment, container, false)
        val pager: ViewPager = view.findViewById(R.id.gfp__ad__inspector_view_pager)
        pager.adapter = TabPagerAdapter(this).apply {
            addPage(R.string.gfp__ad__inspector_sdk_tab_sdk) { AdInspectorSdkTabFragment() }
            addPage(R.string.gfp__ad__inspector_sdk_tab_mediation_networks) { AdInspectorListFragment() }
        }
        return view
    }
}
