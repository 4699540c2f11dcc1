/*
 * Builds the ad inspector's ad log tabs. Each tab fragment looks up a ReportData by the tag stored
 * in its arguments and turns it into a flat list of label and text rows, which it hands to its own
 * list adapter. The abstract base inflates the list layout, binds the adapter in onViewCreated and
 * calls the subclass's buildSections only when a report is found. Subclasses render the mediation
 * summary with per-adapter rows, the request and event logs, and the SDK and ad parameters.
 * Key-value data goes through a helper that bolds keys, and millisecond counts are shown as
 * seconds.
 */
package com.naver.gfpsdk.internal

import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.naver.ads.util.BrowserFallbackHandler
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.GfpResponseInfo
import com.naver.gfpsdk.GfpSdk
import com.naver.gfpsdk.R
import com.naver.gfpsdk.internal.AdInspectorListViewAdapter.ListItem

/**
 * The tab subclasses default reportTag to null, which gives them a no-argument constructor. The
 * tag is kept in the arguments, so a fragment recreated through it still finds its report.
 */
internal abstract class AdLogTabFragment(reportTag: String? = null) : Fragment() {
    init {
        // A null tag leaves arguments untouched rather than replacing them with an empty Bundle,
        // so a fragment built through the no-argument constructor keeps whatever arguments it is
        // given later.
        if (reportTag != null) arguments = Bundle().apply { putString(ARG_REPORT_TAG, reportTag) }
    }

    /**
     * Read from arguments on each access, so it is null for a fragment created without a tag.
     */
    val reportTag: String?
        get() = arguments?.getString(ARG_REPORT_TAG)

    val adapter = AdInspectorListViewAdapter()
    /**
     * Assigned in onViewCreated and stays null when no report matches the tag.
     */
    var report: ReportData? = null

    /**
     * Resolved on first access, which must come after onCreateView has returned a view;
     * onViewCreated is the first caller.
     */
    val listView: ListView by lazy {
        view!!.findViewById(R.id.gfp__ad__inspector_list)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.gfp__ad__inspector_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is attached before its items are set, so the list exists even when the
        // report lookup finds nothing.
        listView.adapter = adapter

        report = ReportData.findReport(reportTag)
        // With no tag or no matching report, the adapter gets an empty list and the tab shows no
        // rows instead of failing.
        adapter.itemsGetter = report?.let { buildSections(it) } ?: listOf()
    }

    abstract fun buildSections(report: ReportData): List<ListItem>

    // Renders the map as bold "key: value" lines, nesting non-empty maps with extra indentation.
    fun <K, V> Map<K, V>.toSpannable(indent: Int = 0): Spannable {
        val spannable = SpannableStringBuilder()
        val indentStr = " ".repeat(INDENT_SIZE * indent)

        for ((key, value) in this) {
            val start = spannable.length
            spannable.append("$indentStr$key: ")
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                spannable.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

            if (value is Map<*, *>) {
                // An empty nested map prints only the bold key, with nothing after it.
                if (value.isNotEmpty()) {
                    spannable.appendLine()
                    spannable.append((value as Map<Any?, Any?>).toSpannable(indent + 1))
                }
            } else {
                // Non-map values are written with toString, so a null value shows as "null".
                spannable.append(value.toString())
            }
            spannable.appendLine()
        }
        // trim removes the trailing line break left by the last entry, and valueOf keeps the bold
        // spans in the returned Spannable.
        return SpannableString.valueOf(spannable.trim())
    }

    fun formatSeconds(latency: Long): String {
        // Divides by 1000 as a double, so 1500 becomes "1.5s" and 2000 becomes "2.0s".
        return "${latency.toDouble() / 1000}s"
    }

    companion object {
        const val INDENT_SIZE = 4
        const val ARG_REPORT_TAG = "reportTag"
    }

    class MediationTab(reportTag: String? = null) : AdLogTabFragment(reportTag) {
        override fun buildSections(report: ReportData): List<ListItem> {
            // The response info built from the report supplies the latencies and the per-adapter
            // responses shown below.
            val summary = GfpResponseInfo(report)
            return listOf(
                ListItem.Label(getString(R.string.gfp__ad__inspector_ad_log_tab_summary)),
                ListItem.Text(summary.buildSummary()),
                ListItem.Label(getString(R.string.gfp__ad__inspector_ad_log_tab_mediation_logs)),
            ) + summary.buildAdapterRows()
        }

        private fun GfpResponseInfo.buildSummary(): Spannable {
            return mapOf(
                "adCallLatency" to formatSeconds(adCallLatency),
                "adapterLoadLatency" to formatSeconds(adapterLoadLatency),
                "requestId" to requestId,
                "totalLoadLatency" to formatSeconds(totalLoadLatency),
            ).toSpannable()
        }

        private fun GfpResponseInfo.buildAdapterRows(): List<ListItem.Text> {
            // Adds one text row per adapter response, in the order the responses are listed.
            return adapterResponses.map { adapterResponse ->
                ListItem.Text(
                    mapOf(
                        "adapterName" to adapterResponse.adapterName,
                        "errorMessage" to adapterResponse.error,
                        "loadErrorLatency" to formatSeconds(adapterResponse.loadErrorLatency),
                        "loadLatency" to formatSeconds(adapterResponse.loadLatency)
                    ).toSpannable()
                )
            }
        }
    }

    class LogsTab(reportTag: String? = null) : AdLogTabFragment(reportTag) {
        override fun buildSections(report: ReportData): List<ListItem> {
            // Single items and lists of items are flattened into one list.
            return listOf(
                report.buildAdInfoRow(),
                ListItem.Label(getString(R.string.gfp__ad__inspector_ad_log_tab_ad_request_logs)),
                report.buildUrlRow(),
                report.buildWaterfallRow(),
                ListItem.Label(getString(R.string.gfp__ad__inspector_ad_log_tab_event_logs)),
                report.buildRequestRows(),
                ListItem.Label(getString(R.string.gfp__ad__inspector_ad_log_tab_internal_logs)),
                report.buildEventRows()
            ).flatMap {
                // An Iterable contributes only its ListItem elements, and any other value
                // contributes nothing.
                when (it) {
                    is ListItem -> listOf(it)
                    is Iterable<*> -> it.filterIsInstance<ListItem>()
                    else -> listOf()
                }
            }
        }

        private fun ReportData.buildRequestRows(): List<ListItem.TextFoldable> {
            // Simple URLs longer than MAX_KEY_LENGTH are cut to that many characters plus "...". A
            // 40-character URL shows its first 30 characters, and the full url stays in the folded
            // body.
            return reporterEvents.map {
                ListItem.TextFoldable(
                    it.simpleUrl?.let { url -> if (MAX_KEY_LENGTH < url.length) url.substring(0, MAX_KEY_LENGTH) + "..." else url },
                    it.createdAtString,
                    it.url,
                )
            }
        }

        /**
         * Error events show their full text. A response event appears only as an empty-mediation
         * marker with no body. Adapter events show text only when they are errors, and any other
         * entry is dropped by mapNotNull.
         */
        private fun ReportData.buildEventRows(): List<ListItem.TextFoldable> {
            // Merges mediation errors, every ad report's adapter events and the waterfall event,
            // which is added only when the response was empty. The list is then sorted by creation
            // time; the sort is stable, so equal timestamps keep merge order.
            return (
                mediationErrors + (if (emptyResponse) listOfNotNull(waterfallEvent) else listOf()) + adReports.flatMap { it.adapterEvents }
                )
                .sortedWith(LogEntryComparator())
                .mapNotNull { entry ->
                    when (entry) {
                        is AdCallEvent.ErrorEvent -> ListItem.TextFoldable(
                            ERROR_TYPE,
                            entry.createdAtString,
                            entry.toString(),
                        )

                        is AdCallEvent.AdResponseEvent -> ListItem.TextFoldable(
                            EMPTY_TYPE,
                            entry.createdAtString,
                            null,
                        )

                        is AdCallEvent.AdapterEvent<*> -> ListItem.TextFoldable(
                            entry.eventType.toString(),
                            entry.createdAtString,
                            if (entry.isError) entry.toString() else null,
                        )

                        else -> null
                    }
                }
        }

        private fun ReportData.buildUrlRow(): ListItem.TextFoldable {
            val event = this.mediaEvent
            // Uses the host of the media event's URI and falls back to DEFAULT_HOST when there is
            // no event, no URI or the parsed URI has no host.
            return ListItem.TextFoldable(
                event?.uri?.let { Uri.parse(it).host } ?: DEFAULT_HOST,
                this.mediaEvent?.createdAtString,
                event?.uri,
            )
        }

        private fun ReportData.buildAdInfoRow(): ListItem.Text {
            return ListItem.Text(
                mapOf(
                    "adViewType" to renderedMediatorType,
                    "adUnitId" to adUnitId,
                    "providerName" to adProviderName,
                    "logId" to eventCategory,
                ).toSpannable()
            )
        }

        private fun ReportData.buildWaterfallRow(): ListItem.TextFoldable {
            // The waterfall JSON is the folded body, and the row carries no timestamp.
            return ListItem.TextFoldable(
                getString(R.string.gfp__ad__inspector_ad_log_tab_waterfall),
                null,
                waterfallJson,
            )
        }

        /**
         * Orders entries by createdAt ascending, so the event log reads oldest first.
         */
        private class LogEntryComparator : Comparator<EventLog.SubEvent> {
            override fun compare(a: EventLog.SubEvent, b: EventLog.SubEvent): Int {
                return compareValues(a.createdAt, b.createdAt)
            }
        }

        companion object {
            const val MAX_KEY_LENGTH = 30
            const val DEFAULT_HOST = "S2S Reqeust"
            const val ERROR_TYPE = "MEDIATION_ERROR"
            const val EMPTY_TYPE = "MEDIATION_EMPTY"
        }
    }

    class ParamsTab(reportTag: String? = null) : AdLogTabFragment(reportTag) {
        override fun buildSections(report: ReportData): List<ListItem> {
            // ifEmpty turns an empty extra-params Spannable into null, so let is skipped and
            // orEmpty adds nothing. The extra section appears only when at least one non-common
            // param exists.
            return listOf(
                ListItem.Label(getString(R.string.gfp__ad__inspector_ad_log_tab_global_ad_configurations)),
                ListItem.Text(buildSdkProperties()),
                ListItem.Label(getString(R.string.gfp__ad__inspector_ad_log_tab_ad_params)),
                ListItem.Text(report.buildCommonParams()),
            ) + report.buildExtraParams().ifEmpty { null }?.let {
                listOf(
                    ListItem.Label(getString(R.string.gfp__ad__inspector_ad_log_tab_extra_params)),
                    ListItem.Text(it),
                )
            }.orEmpty()
        }

        private fun ReportData.buildCommonParams(): Spannable {
            // Filtering on AdParam.COMMON_KEYS here and its negation in buildExtraParams puts
            // every ad param in exactly one of the two sections.
            return adParams.filterKeys { it in AdParam.COMMON_KEYS }.toSpannable()
        }

        private fun ReportData.buildExtraParams(): Spannable {
            return adParams.filterKeys { it !in AdParam.COMMON_KEYS }.toSpannable()
        }

        private fun buildSdkProperties(): Spannable {
            // Reads the SDK's current global properties rather than anything stored in the report.
            // Any BrowserFallbackHandler counts as the default click handler, and every other
            // handler is shown as custom.
            return GfpSdk.getSdkProperties().run {
                mapOf(
                    "bannerAdRequestTimeout" to formatSeconds(bannerAdRequestTimeout),
                    "videoAdRequestTimeout" to formatSeconds(videoAdRequestTimeout),
                    "unifiedAdRequestTimeout" to formatSeconds(unifiedAdRequestTimeout),
                    "rewardedAdRequestTimeout" to formatSeconds(rewardedAdRequestTimeout),
                    "interstitialAdRequestTimeout" to formatSeconds(interstitialAdRequestTimeout),
                    "clickHandler" to if (clickHandler is BrowserFallbackHandler) "default" else "custom",
                    "muteAudio" to muteAudio,
                    "theme" to theme.resolvedTheme.key,
                    "sdkVersion" to sdkVersion,
                    "phase" to phase,
                    "omidPartnerName" to omidPartnerName,
                )
            }.toSpannable()
        }
    }
}
