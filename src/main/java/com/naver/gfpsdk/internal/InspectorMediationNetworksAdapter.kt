/*
 * Builds the rows of a list that shows, for each mediation provider status, its display name, SDK
 * version, a colored state label and which ad-format adapters it has. The adapter holds the list
 * of statuses and refreshes the list view whenever that list is replaced. getView reuses the
 * recycled view when it is a NetworkItemView and otherwise creates a new row, then binds the
 * status at that position. Each row inflates its layout in its constructor and finds its child
 * views lazily, so every lookup happens after inflation. Binding overwrites every text and
 * visibility on the row, so a reused row shows nothing left over from its previous item.
 */
package com.naver.gfpsdk.internal

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.BaseAdapter
import android.widget.TextView
import com.naver.ads.ui.NasFrameLayout
import com.naver.gfpsdk.R
import com.naver.gfpsdk.internal.ProviderStatus.ProviderState

internal class InspectorMediationNetworksAdapter : BaseAdapter() {

    /**
     * Replacing the list is the only way to change the rows, and the setter notifies observers so
     * that the list view asks again for the count and the rows.
     */
    var items: List<ProviderStatus> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): ProviderStatus = items[position]

    /**
     * Ids are plain positions, so they change when the list changes and do not identify a
     * provider.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view of any other type is ignored and a fresh row is built with the parent's
        // context.
        val view = (convertView as? NetworkItemView) ?: NetworkItemView(parent.context)

        bindView(view, position)
        return view
    }

    /**
     * A position outside items throws, since it indexes the list directly.
     */
    fun bindView(view: NetworkItemView, position: Int) {
        view.bind(items[position])
    }

    class NetworkItemView(context: Context) : NasFrameLayout(context), ViewHelper {
        /**
         * Each lookup runs once, on first access, against the layout inflated in init, and its
         * result is cached after that.
         */
        val networkNameTextView: TextView by lazy {
            findViewById(R.id.gfp__ad__inspector_sdk_item_mediation_network_name)
        }

        val networkVersionTextView: TextView by lazy {
            findViewById(R.id.gfp__ad__inspector_sdk_item_mediation_network_version)
        }

        val networkStatusTextView: TextView by lazy {
            findViewById(R.id.gfp__ad__inspector_sdk_item_mediation_network_status)
        }

        val adaptersContainer: ViewGroup by lazy {
            findViewById(R.id.gfp__ad__inspector_sdk_item_mediation_network_adapters_container)
        }

        val bannerStatusView: View by lazy {
            findViewById(R.id.gfp__ad__inspector_sdk_item_mediation_network_banner)
        }

        val videoStatusView: View by lazy {
            findViewById(R.id.gfp__ad__inspector_sdk_item_mediation_network_video)
        }

        val nativeStatusView: View by lazy {
            findViewById(R.id.gfp__ad__inspector_sdk_item_mediation_network_native)
        }

        val nativeSimpleStatusView: View by lazy {
            findViewById(R.id.gfp__ad__inspector_sdk_item_mediation_network_native_simple)
        }

        val combinedStatusView: View by lazy {
            findViewById(R.id.gfp__ad__inspector_sdk_item_mediation_network_combined)
        }

        val rewardedStatusView: View by lazy {
            findViewById(R.id.gfp__ad__inspector_sdk_item_mediation_network_rewarded)
        }

        val interstitialStatusTextView: View by lazy {
            findViewById(R.id.gfp__ad__inspector_sdk_item_mediation_network_interstitial)
        }

        /**
         * Holds the last bound status and is set at the end of bind; it stays null until the first
         * bind.
         */
        var status: ProviderStatus? = null

        init {
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

            LayoutInflater
                .from(context)
                .inflate(R.layout.gfp__ad__inspector_sdk_mediation_networks_item, this, true)
        }

        fun bind(networkInfo: ProviderStatus) {
            networkNameTextView.text = networkInfo.definition.displayName
            networkVersionTextView.text = networkInfo.sdkVersion

            // The state picks a pair of resources; for example, READY gives the ready label in the
            // pass color.
            val (textRes, colorRes) = statusTextAndColor(networkInfo.getStatus())
            networkStatusTextView.text = getStringRes(this, textRes)
            networkStatusTextView.setTextColor(getColor(this, colorRes))

            // Providers that are not installed or are disabled hide the whole adapters section.
            // Not-initialized, initializing and ready providers show it.
            adaptersContainer.visibility = when (networkInfo.getStatus()) {
                ProviderState.NOT_INSTALLED,
                ProviderState.DISABLED -> GONE
                else -> VISIBLE
            }

            // Each format view is shown only when the configuration exists and declares that
            // adapter, so a null configuration hides all seven views.
            bannerStatusView.visibility = if (networkInfo.configuration?.bannerAdAdapter != null) {
                VISIBLE
            } else {
                GONE
            }

            videoStatusView.visibility = if (networkInfo.configuration?.videoAdAdapter != null) {
                VISIBLE
            } else {
                GONE
            }

            nativeStatusView.visibility = if (networkInfo.configuration?.nativeAdAdapter != null) {
                VISIBLE
            } else {
                GONE
            }

            nativeSimpleStatusView.visibility =
                if (networkInfo.configuration?.nativeSimpleAdAdapter != null) {
                    VISIBLE
                } else {
                    GONE
                }

            combinedStatusView.visibility =
                if (networkInfo.configuration?.combinedAdAdapter != null) {
                    VISIBLE
                } else {
                    GONE
                }

            rewardedStatusView.visibility =
                if (networkInfo.configuration?.rewardedAdAdapter != null) {
                    VISIBLE
                } else {
                    GONE
                }

            interstitialStatusTextView.visibility =
                if (networkInfo.configuration?.interstitialAdAdapter != null) {
                    VISIBLE
                } else {
                    GONE
                }

            status = networkInfo
        }

        // Maps a provider state to its label string and text color resources.
        fun statusTextAndColor(status: ProviderState): Pair<Int, Int> =
            when (status) {
                // This when has no else branch, so it must cover every ProviderState, and adding a
                // state requires a new branch here.
                ProviderState.NOT_INSTALLED -> {
                    R.string.gfp__ad__inspector_sdk_tab_mediation_not_installed to
                        R.color.gfp__ad__inspector_color_text_gray
                }
                ProviderState.DISABLED -> {
                    R.string.gfp__ad__inspector_sdk_tab_mediation_disabled to
                        R.color.gfp__ad__inspector_color_error
                }
                // A provider that is still initializing shows the same label and color as one that
                // is not initialized.
                ProviderState.NOT_INITIALIZED, ProviderState.INITIALIZING -> {
                    R.string.gfp__ad__inspector_sdk_tab_mediation_not_initialized to
                        R.color.gfp__ad__inspector_color_provider_status_not_initialized
                }
                ProviderState.READY -> {
                    R.string.gfp__ad__inspector_sdk_tab_mediation_ready to
                        R.color.gfp__ad__inspector_color_pass
                }
            }
    }
}
