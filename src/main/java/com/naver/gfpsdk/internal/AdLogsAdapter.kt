/*
 * Adapts a list of ad log reports for an Android list view and marks one report category as
 * selected. Assigning `items` replaces the data and redraws the list. `getView` reuses or creates
 * an `AdLogItemView`, and `bindItem` fills its texts and background. The selected category is
 * `selectedKey` when it is set, and `defaultKey` otherwise. Clicking a row sets `selectedKey` on
 * the outer adapter, which redraws every row, and then opens the log detail screen for that
 * category. `AdLogStatusStyles` turns a fill state into a string and color resource pair.
 */
package com.naver.gfpsdk.internal

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.naver.ads.ui.NasFrameLayout
import com.naver.gfpsdk.R
import com.naver.gfpsdk.internal.inspector.ui.adlogs.GfpAdInspectorAdLogActivity

/**
 * 광고 로그 목록에 사용되는 어댑터입니다. 각 항목을 [AdLogsAdapter.AdLogItemView]로 렌더링하며
 * 선택 여부에 따라 배경 색상을, 요청 결과 상태에 따라 텍스트 색상을 결정합니다.
 *
 * @param defaultKey 기본 선택 키(보고서의 eventCategory). 외부 선택이 없을 때 강조 색상의 기준이 됩니다.
 */
internal class AdLogsAdapter(private val defaultKey: String? = null) : BaseAdapter() {

    /**
     * 현재 표시 중인 보고서 목록을 설정하고 전체 갱신합니다.
     *
     * @param items 표시할 보고서 목록
     */
    var items: List<ReportData> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Returns the position of the first report whose eventCategory matches the resolved key, or -1
     * when the list is empty or nothing matches.
     */
    val selectedIndex: Int
        get() = items.indexOfFirst { it.eventCategory == resolveSelectedKey() }

    /**
     * 외부에서 변경된 선택 키입니다. 값이 바뀌면 뷰를 갱신합니다.
     */
    var selectedKey: String? = null
        set(value) {
            // Reassigning the same key, such as clicking a row that is already selected, does not
            // trigger a redraw.
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): ReportData = items[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A view of any other type, or a null one, is replaced by a new view. A reused view keeps
        // its old contents until bindItem overwrites them.
        val view = convertView as? AdLogItemView ?: AdLogItemView(parent.context)
        bindItem(view, position)
        return view
    }

    /**
     * An explicit selection wins. defaultKey applies only while selectedKey is null.
     */
    fun resolveSelectedKey(): String? = selectedKey ?: defaultKey

    fun bindItem(itemView: AdLogItemView, position: Int) {
        val report = items[position]
        itemView.setReport(report)
        // Highlighting compares categories, so every row that shares the selected eventCategory is
        // highlighted.
        itemView.setSelectedState(report.eventCategory == resolveSelectedKey())
    }

    inner class AdLogItemView(context: Context) : NasFrameLayout(context), ViewHelper {
        val adViewTypeTextView: TextView by lazy {
            findViewById(R.id.gfp__ad__inspector_tv_ad_view_type)
        }

        val providerNameTextView: TextView by lazy {
            findViewById(R.id.gfp__ad__inspector_tv_provider_name)
        }

        val unitIdTextView: TextView by lazy {
            findViewById(R.id.gfp__ad__inspector_tv_unit_id)
        }

        val createdAtTextView: TextView by lazy {
            findViewById(R.id.gfp__ad__inspector_tv_event_created_at)
        }

        val stateTextView: TextView by lazy {
            findViewById(R.id.gfp__ad__inspector_tv_ad_state)
        }

        private var report: ReportData? = null

        init {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The layout is attached to this view, so the lazy findViewById lookups above succeed
            // when setReport first reads them.
            LayoutInflater.from(context).inflate(R.layout.gfp__ad__inspector_ad_logs_item, this, true)
            setOnClickListener {
                onItemClicked()
            }
        }

        /**
         * 이 항목을 선택 상태로 만들고 로그 상세 화면을 엽니다.
         */
        fun onItemClicked() {
            // report stays null until setReport runs. A click before that clears selectedKey,
            // which falls back to defaultKey, and starts no activity.
            val key = report?.eventCategory
            selectedKey = key
            if (key != null) {
                GfpAdInspectorAdLogActivity.start(context, key)
            }
        }

        fun setReport(report: ReportData) {
            // A null mediator type is shown as blank so a reused row does not keep the previous
            // report's text.
            adViewTypeTextView.text = report.renderedMediatorType?.toString() ?: ""
            providerNameTextView.text = report.adProviderName
            unitIdTextView.text = report.adUnitId
            createdAtTextView.text = report.eventId

            val (state, stateColor) = AdLogStatusStyles.getStyle(report.fillState)
            stateTextView.text = getStringRes(this, state)
            stateTextView.setTextColor(getColor(this, stateColor))

            // Kept only for the click handler, which needs the category of the currently bound
            // report.
            this.report = report
        }

        fun setSelectedState(selected: Boolean) {
            val bgColor = if (selected) {
                R.color.gfp__ad__inspector_color_bg_selected
            } else {
                R.color.gfp__ad__inspector_color_bg_plain
            }
            // Both branches set a color, so a recycled row never carries the previous row's
            // highlight.
            setBackgroundColor(getColor(this, bgColor))
        }
    }

    object AdLogStatusStyles {
        val filledStyle = R.string.gfp__ad__inspector_tab_ad_logs_filled to R.color.gfp__ad__inspector_color_pass
        val noFillStyle = R.string.gfp__ad__inspector_tab_ad_logs_no_fill to R.color.gfp__ad__inspector_color_error
        val emptyStyle = R.string.gfp__ad__inspector_tab_ad_logs_empty to R.color.gfp__ad__inspector_color_provider_status_not_initialized

        /**
         * 요청 결과 상태를 표시용 문자열/색상 리소스 쌍으로 매핑합니다.
         *
         * @param state 요청 결과 상태
         * @return 문자열/색상 리소스 쌍
         */
        fun getStyle(state: ReportData.FillState): Pair<Int, Int> =
            when (state) {
                // The when covers all three fill states, so a new state value would need its own
                // branch here.
                ReportData.FillState.FILLED -> filledStyle
                ReportData.FillState.NO_FILL -> noFillStyle
                ReportData.FillState.EMPTY -> emptyStyle
            }
    }
}
