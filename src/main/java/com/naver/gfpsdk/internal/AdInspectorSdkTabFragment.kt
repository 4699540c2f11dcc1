/*
 * Shows an SDK information tab as a list of rows. Once the inflated view exists, onViewCreated
 * attaches the adapter to the list and hands it a list built from the SDK version, the
 * initialization state, the default publisher and service codes, and the logged initialization
 * events. The row order is fixed: each label is followed by its key-value rows, and the event rows
 * come last.
 */
package com.naver.gfpsdk.internal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.naver.gfpsdk.GfpSdk
import com.naver.gfpsdk.R
import com.naver.gfpsdk.internal.AdInspectorListViewAdapter.ListItem

internal class AdInspectorSdkTabFragment :
    Fragment() {

    /**
     * The first read must happen while the fragment has a view, because view!! throws when the
     * view is null; after that first read, lazy keeps the ListView it found.
     */
    val listView by lazy { view!!.findViewById<ListView>(R.id.gfp__ad__inspector_list) }
    val adapter = AdInspectorListViewAdapter()

    fun createCacheInfo(): ListItem.KeyValue {
        val initReport = InitializeReport.createFromLogger()
        // When no initialization report is logged, the row still appears and shows "false".
        val cached = initReport?.isCached ?: false
        return ListItem.KeyValue(
            key = "Cached",
            value = "$cached",
        )
    }

    fun createEventItems(): List<ListItem.TextFoldable> {
        val initReport = InitializeReport.createFromLogger()
        val events = initReport?.event?.subEventsList ?: emptyList()
        // Responses show their formatted JSON, and failures show their message or "Unknown error";
        // other events get a null detail and are dropped by the filter. With no report, the list
        // is empty.
        return events
            .map { event ->
                ListItem.TextFoldable(
                    event.createdAtString,
                    null,
                    when (event) {
                        is InitializeState.InitializeResponse -> event.formattedJson
                        is InitializeState.InitializeFailed -> event.message ?: "Unknown error"
                        else -> null
                    },
                )
            }
            .filter { it.more != null }
    }

    fun createInitializedItem(): ListItem.KeyValue {
        val isInitialized = GfpSdk.isInitialized()
        return ListItem.KeyValue(
            key = "Initialized",
            value = isInitialized.toString(),
            valueColorRes = if (isInitialized) {
                R.color.gfp__ad__inspector_color_pass
            } else {
                R.color.gfp__ad__inspector_color_error
            },
        )
    }

    fun createSdkInfoItems(): List<ListItem> {
        return listOf<ListItem>(
            ListItem.Label(getString(R.string.gfp__ad__inspector_sdk_tab_sdk_info)),
            ListItem.KeyValue(
                key = getString(R.string.gfp__ad__inspector_sdk_tab_version),
                value = GfpSdk.getSdkProperties().sdkVersion,
            ),
            ListItem.Label(
                getString(R.string.gfp__ad__inspector_sdk_tab_initialization_info),
            ),
            createInitializedItem(),
            createCacheInfo(),
            with(PublisherCode.createDefault()) {
                ListItem.KeyValue(
                    key = getString(R.string.gfp__ad__inspector_sdk_tab_publisher_code),
                    value = publisher,
                )
            },
            with(PublisherCode.createDefault()) {
                ListItem.KeyValue(
                    key = getString(R.string.gfp__ad__inspector_sdk_tab_service_code),
                    value = service,
                )
            },
            ListItem.Label(
                getString(R.string.gfp__ad__inspector_sdk_tab_initialization_events),
            ),
        ) + createEventItems()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.gfp__ad__inspector_list_fragment,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listView.adapter = adapter
        // The list is set after the adapter is attached and is built once for each view creation,
        // so later SDK state changes show only when the view is created again.
        adapter.itemsGetter = createSdkInfoItems()
    }
}
