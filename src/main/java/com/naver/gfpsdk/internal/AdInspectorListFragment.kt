/*
 * Shows the providers of a freshly built ProviderReport in a list view, and attaches the adapter
 * only once the fragment's view exists.
 */
package com.naver.gfpsdk.internal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.naver.gfpsdk.R

internal class AdInspectorListFragment : Fragment() {

    val adapter = InspectorMediationNetworksAdapter()
    /**
     * Looked up on first read, which must come after onCreateView, because view!! throws while the
     * fragment has no view.
     */
    val listView: ListView by lazy { view!!.findViewById(R.id.gfp__ad__inspector_list) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.gfp__ad__inspector_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listView.setAdapter(adapter)
        // Each view creation builds a new report and copies its providers into a list.
        adapter.items = ProviderReport.createReport().providers.toList()
    }

}
