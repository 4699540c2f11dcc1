/*
 * Shows the inspector's ad-call log in a ListView. When the view is created, it attaches the
 * adapter, restores the saved selection key, fills the adapter from the logger's events and
 * scrolls to the adapter's selected index. On save, the adapter's current key is written under
 * USER_SELECTED_EVENT_ID so that a recreated view can restore it.
 */
package com.naver.gfpsdk.internal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.naver.gfpsdk.GfpAdInspector
import com.naver.gfpsdk.R

internal class AdInspectorAdLogsFragment(
    selectedEventId: String? = null
) : Fragment() {

    private val adapter = AdLogsAdapter(selectedEventId)

    val selectedEventId: String?
        get() = adapter.resolveSelectedKey()

    /**
     * Resolved on each access, so this must not be read before onCreateView has returned a view;
     * view!! throws otherwise.
     */
    private val listView
        get() = view!!.findViewById<ListView>(R.id.gfp__ad__inspector_list)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.gfp__ad__inspector_list_fragment, container, false)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(USER_SELECTED_EVENT_ID, adapter.selectedKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listView.adapter = adapter
        // With no saved state this assigns null to the adapter's key.
        adapter.selectedKey = savedInstanceState?.getString(USER_SELECTED_EVENT_ID)
        // Logger entries that are not AdCallEvent are dropped, and each remaining one is wrapped
        // as ReportData.
        adapter.items = GfpAdInspector.Logger.events.mapNotNull { (it as? AdCallEvent)?.let { ReportData(it) } }.toList()
        // Runs after the items are assigned so that the index is taken from the filled list.
        listView.smoothScrollToPosition(adapter.selectedIndex)
    }

    companion object {
        const val USER_SELECTED_EVENT_ID = "userSelectedEventId"
    }
}
