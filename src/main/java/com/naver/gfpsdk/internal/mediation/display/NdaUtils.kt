/*
 * Helpers for the NDA mediation path: video cache sizing, theme and host-param defaults, mute
 * feedback lists and OMID verification setup. Themes come from the ad options first, then from
 * NdaProviderOptions, then from SDK properties. createOmidAdSession gathers verifications through
 * getVerifications and probes each script URL on a background thread, waiting at most 1500 ms. It
 * reports failed vendors to the ads manager and builds a native video tracker from the vendors
 * whose scripts responded.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.content.Context
import android.view.View
import com.naver.ads.deferred.DeferredUtils
import com.naver.ads.NasLogger
import com.naver.ads.video.player.CacheManager
import com.naver.ads.video.player.VideoPlayer
import com.naver.ads.video.vast.ResolvedAd
import com.naver.ads.video.vast.raw.Verification
import com.naver.gfpsdk.AdMuteFeedback
import com.naver.gfpsdk.GfpBannerAdOptions
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpNativeSimpleAdOptions
import com.naver.gfpsdk.GfpSdk
import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.HostParam
import com.naver.gfpsdk.internal.AdInfo
import com.naver.gfpsdk.internal.GfpNativeVideoOptions
import com.naver.gfpsdk.internal.OmidVendor
import com.naver.gfpsdk.internal.OmidVisibilityTracker
import com.naver.gfpsdk.mediation.NdaProviderOptions
import com.naver.gfpsdk.mediation.nda.R
import ads.rendering.AdsManager
import java.net.HttpURLConnection

object NdaUtils {
    const val logTag = "NdaUtils"
    const val themeKey = "theme"

    @JvmStatic
    fun applyOutStreamCacheSize() {
        // Without provider options the size is -1, so caching is turned off. A value of 50 turns
        // caching on with a 50 MB cap; 0 turns caching off but is still written to the cache
        // manager.
        val outStreamCachSize = NdaProviderOptions.instance?.outStreamVideoCacheSizeMb ?: -1
        VideoPlayer.cacheEnabled = outStreamCachSize > 0
        CacheManager.getSharedInstance()?.cacheSizeMb = outStreamCachSize
    }

    @JvmStatic
    fun getOrCreateHostParam(bannerAdOptions: GfpBannerAdOptions): HostParam {
        // A caller-supplied hostParam is returned unchanged, even if it has no theme entry.
        // Otherwise a new one is built whose only meta param is the default theme's resolved key.
        return bannerAdOptions.hostParam ?: HostParam.Builder().addMetaParam(themeKey, getDefaultTheme().resolvedTheme.key).build()
    }

    @JvmStatic
    fun getBannerTheme(bannerAdOptions: GfpBannerAdOptions): GfpTheme {
        val theme = bannerAdOptions.hostParam?.metaParam?.takeIf { it.containsKey(themeKey) }?.get(themeKey)
        // When the theme entry is absent or parse returns null, the provider or SDK default is
        // used instead.
        return GfpTheme.parse(theme) ?: getDefaultTheme()
    }

    fun getDefaultTheme(): GfpTheme {
        // Provider-level theme wins over the SDK-wide theme.
        return NdaProviderOptions.instance?.theme ?: GfpSdk.getSdkProperties().theme
    }

    @JvmStatic
    fun getNativeSimpleTheme(nativeSimpleAdOptions: GfpNativeSimpleAdOptions): GfpTheme {
        return nativeSimpleAdOptions.theme ?: getDefaultTheme()
    }

    @JvmStatic
    fun getNativeTheme(nativeAdOptions: GfpNativeAdOptions): GfpTheme {
        return nativeAdOptions.theme ?: getDefaultTheme()
    }

    @JvmStatic
    fun createMuteFeedbacks(context: Context, muteUrl: String): List<AdMuteFeedback> {
        val muteFeedbackCodes = context.resources.getStringArray(R.array.gfp__ad__ad_mute_feedback_codes)
        val muteFeedbackDesc = listOf(
            R.string.gfp__ad__ad_mute_feedback_desc_one,
            R.string.gfp__ad__ad_mute_feedback_desc_two,
            R.string.gfp__ad__ad_mute_feedback_desc_three,
            R.string.gfp__ad__ad_mute_feedback_desc_four,
            R.string.gfp__ad__ad_mute_feedback_desc_five,
            R.string.gfp__ad__ad_mute_feedback_desc_six
        )

        // zip stops at the shorter list, so a code array with four entries yields only four
        // feedbacks. Each pairs a description resource id and its text with the code at the same
        // index.
        return muteFeedbackDesc.zip(muteFeedbackCodes).map { feedback ->
            AdMuteFeedback(muteUrl, feedback.second, context.getString(feedback.first), feedback.first)
        }.toList()
    }

    /**
     * Returns a deferred that runs the probing off the main thread and resolves to the vendors
     * whose scripts responded.
     */
    fun loadVerificationResourcesAsync(ad: ResolvedAd, failureCallback: (vendor: String, reason: Int) -> Unit)  =
        DeferredUtils.asyncOnBackground {
            loadVerificationResources(ad, failureCallback)
        }

    private fun loadVerificationResources(ad: ResolvedAd, failureCallback: (vendor: String, reason: Int) -> Unit): List<OmidVendor> {
        val executedVendors = ArrayList<OmidVendor>()
        val verifications = getVerifications(ad)
        verifications.forEach { verification ->
            val resourceUrl = verification.javaScriptResource?.uri
            val vendor = verification.vendor
            // A vendor is kept only when its script resource answers with header fields
            val omidVendor = if (resourceUrl != null && vendor != null) {
                OmidVendor(vendor, verification.verificationParameters, resourceUrl).takeIf { candidate ->
                    runCatching {
                        // Opens a connection to the script URL and treats a non-empty header map
                        // as success; the finally block disconnects HTTP connections whether or
                        // not reading headers threw.
                        val connection = candidate.getUrl().openConnection()
                        try {
                            connection.headerFields.isNotEmpty()
                        } finally {
                            (connection as? HttpURLConnection)?.disconnect()
                        }
                    }.onFailure {
                        NasLogger.warn(logTag, "[OMID] Not loaded verification($verification) with error(${it.message})")
                        failureCallback(vendor, 3)
                    }.getOrElse {
                        NasLogger.warn(logTag, "[OMID] Not loaded verification($verification)")
                        false
                    }
                }
            } else {
                // A vendor with a URL but no name is dropped silently; the reverse case is
                // reported after the loop.
                null
            }
            if (omidVendor != null) {
                executedVendors.add(omidVendor)
            }
        }

        // Vendors without a script resource are reported with reason code 2
        verifications.filter { it.javaScriptResource?.uri == null }
            .forEach { verification ->
                verification.vendor?.let {
                    failureCallback(it, 2)
                }
            }
        return executedVendors
    }

    fun getVerifications(ad: ResolvedAd): List<Verification> {
        return mutableListOf<Verification>().apply {
            // Ad-level verifications with null or blank vendors are dropped. Extension
            // verifications are appended after them unfiltered.
            addAll(ad.adVerifications.filter { !it.vendor.isNullOrBlank() })
            addAll(
                ad.extensions
                    .asSequence()
                    .map { it.toVerifications() }
                    .fold(mutableListOf<Verification>()) { acc, list ->
                        acc.addAll(list)
                        acc
                    })
        }
    }

    fun applyCreativeId(adInfo: AdInfo?, nativeAdOptions: GfpNativeAdOptions): GfpNativeVideoOptions {
        // apply returns the same mediaOptions object, so the caller's options are mutated. The
        // creativeId becomes null when adInfo is null, and nothing changes when qoeTrackingInfo is
        // null.
        return nativeAdOptions.mediaOptions.apply {
            qoeTrackingInfo?.let {
                it.creativeId = adInfo?.creativeId
            }
        }
    }

    fun createOmidAdSession(videoView: View, ad: ResolvedAd?, adsManager: AdsManager?): OmidVisibilityTracker? {
        ad ?: return null
        // This waits at most 1500 ms. A timeout (awaitTimeout throws) or null result means no
        // tracker. Failures are forwarded to adsManager only when it is non-null.
        val omidResources = runCatching {
            DeferredUtils.awaitTimeout(
                loadVerificationResourcesAsync(ad) { vendor, reason -> adsManager?.trackVerificationNotExecuted(vendor, reason) },
                1500L
            )
        }.getOrNull()?.toSet() ?: return null
        val videoScripts = OmidVisibilityTracker.getVerificationScripts(omidResources)
        // No tracker is created if none of the loaded vendors yields a verification script.
        if (videoScripts.isEmpty()) {
            return null
        }
        return OmidVisibilityTracker.createNativeVideoTracker(videoView, videoScripts)
    }
}
