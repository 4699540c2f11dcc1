/*
 * Fetches or takes VAST XML, parses it, follows Wrapper ad tag URIs up to a redirect limit, and
 * turns the ads it collects into a ResolvedVast. A call to parse or parseAsync ends up in resolve,
 * which stores the source and listener on the instance and gives the parsed root document to a new
 * VastResolver. The resolver walks Wrapper chains by calling back into fetchAndParse and then
 * builds the final ad list. Problems found along the way go through reportError, which reads the
 * stored source and listener. So those fields hold the state of the most recent resolve call.
 */
package com.naver.ads.internal.video

import android.net.Uri
import android.os.SystemClock
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.naver.ads.deferred.DeferredExecutors
import com.naver.ads.deferred.DeferredUtils
import com.naver.ads.network.raw.HttpMethod
import com.naver.ads.network.raw.HttpRequest
import com.naver.ads.network.raw.HttpRequestProperties
import com.naver.ads.network.raw.HttpResponse
import com.naver.ads.network.raw.executeFrom
import com.naver.ads.util.Preconditions
import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.vast.ResolvedAd
import com.naver.ads.video.vast.ResolvedAdChoices
import com.naver.ads.video.vast.ResolvedCreative
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.ads.video.vast.ResolvedVast
import com.naver.ads.video.vast.raw.Extension
import ads.core.ReportingFacade
import errors.ErrorCategory
import java.io.ByteArrayInputStream
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import ads.rendering.AdError
import ads.rendering.AdErrorType
import ads.rendering.OptimizationOptions
import ads.vast.VastEventListener
import ads.vast.VastParser
import ads.vast.VastRequestOptions

internal class VastParserImpl(
    private val timeoutMillis: Long = 0L,
    private val optimizationOptions: OptimizationOptions? = null,
) : VastParser {

    /**
     * Set at the start of each resolve call and read by reportError to label the logged error with
     * the request's URI or raw XML.
     */
    private var source: VastRequestSource? = null
    /**
     * Null for parseAsync, so every notify helper and reportError skips listener callbacks in that
     * path.
     */
    private var listener: VastEventListener? = null
    /**
     * Cleared before each resolution and set only once the root document has been parsed, so it
     * stays null if loading or parsing the root fails.
     */
    private var resolver: VastResolver? = null

    override fun parse(
        source: VastRequestSource,
        options: VastRequestOptions,
        listener: VastEventListener
    ) {
        // The work runs off the main thread because resolve requires a worker thread. Both the
        // result and any failure are delivered on the main executor.
        DeferredUtils
            .asyncOnBackground {
                // Any exception thrown here, AdError or not, reaches the failure listener below
                // instead of the caller.
                resolve(source, options, listener)
            }
            .addSuccessListener(DeferredExecutors.mainExecutor()) { listener.onParsedResolvedVast(it) }
            .addFailureListener(DeferredExecutors.mainExecutor()) { parseError -> reportParseFailure(listener, parseError) }
    }

    @WorkerThread
    @Throws(AdError::class)
    override fun parseAsync(source: VastRequestSource, options: VastRequestOptions): ResolvedVast {
        // With no listener, progress and failures are not reported through callbacks. Failures of
        // the root load or parse are thrown to the caller, while later problems are reported only
        // through tracking URLs and ReportingFacade.
        return resolve(source, options, listener = null)
    }

    @WorkerThread
    @Throws(AdError::class)
    private fun resolve(source: VastRequestSource, options: VastRequestOptions, listener: VastEventListener?): ResolvedVast {
        // Fails fast when called on the wrong thread, since the network fetch below blocks.
        Preconditions.checkWorkerThread()
        this.source = source
        this.listener = listener
        this.resolver = null

        // A URI source is fetched with redirect count 0. An XML source is parsed directly, so no
        // request or duration callbacks fire for the root.
        val rootVast = when (source) {
            is VastRequestSource.UriSource -> fetchAndParse(source.uri, options.vastLoadTimeout)
            is VastRequestSource.XmlSource -> parseXml(source.xml)
        }

        // The resolver is stored before resolveVast runs, so it is already set while the
        // resolution is in progress.
        return VastResolver(rootVast, options).also { this.resolver = it }.resolveVast()
    }

    private fun reportParseFailure(listener: VastEventListener, error: Exception) {
        // Errors that are already AdErrors pass through unchanged. Anything else is wrapped as
        // INTERNAL_ERROR, and no extensions are available at this point, so an empty list is sent.
        val parseError = error as? AdError ?: AdError(AdErrorType.INTERNAL_ERROR, error)
        listener.onFailedToParse(parseError, emptyList())
    }

    @VisibleForTesting
    @Throws(AdError::class)
    fun parseXml(xml: String, uri: Uri? = null, redirectCount: Int = 0): VastImpl {
        // Every failure inside this block, from the XML reader or from VastImpl construction, is
        // rethrown as one VAST_PARSING_ERROR that keeps the original message and cause.
        return runCatching {
            val parser = ByteArrayInputStream(xml.toByteArray(Charsets.UTF_8)).use { inputStream ->
                XmlPullParserFactory.newInstance().newPullParser().apply {
                    // Namespace processing is off, so elements are matched by their literal tag
                    // names.
                    setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
                    // A null encoding lets the parser work out the charset from the stream, and
                    // the bytes were written as UTF-8 just above.
                    setInput(inputStream, null)
                    // Moves the parser to the first start tag, so createFromXmlPullParser begins
                    // at the root element.
                    nextTag()
                }
            }
            VastImpl.createFromXmlPullParser(parser).also {
                // onAdResolved fires only after a successful parse. The uri is null for inline
                // XML, and redirectCount is 0 for the root.
                notifyParsed(it, uri, redirectCount)
            }
        }.getOrElse { parseError ->
            throw AdError(AdErrorType.VAST_PARSING_ERROR, parseError.message, parseError)
        }
    }

    @Throws(AdError::class)
    private fun fetchAndParse(uri: Uri, timeout: Long, redirectCount: Int = 0, event: WrapperImpl? = null): VastImpl {
        // The whole response body is read as a string before parsing begins.
        val responseBody = loadRawResponse(uri, timeout, redirectCount, event).getBodyAsString()
        return parseXml(responseBody, uri, redirectCount)
    }

    @VisibleForTesting
    @Throws(AdError::class)
    fun loadRawResponse(uri: Uri, timeout: Long, redirectCount: Int = 0, event: WrapperImpl? = null): HttpResponse {
        val url = Uri.parse(uri.toString())
        // Uptime is used, so the measured duration does not change when the wall clock is
        // adjusted.
        val start = SystemClock.uptimeMillis()
        // onRedirect fires before every request, including the root request at count 0, and it
        // gets the wrapper whose tag URI is being followed.
        notifyRequestStart(url, redirectCount, event)
        return try {
            val properties = HttpRequestProperties.Builder().method(HttpMethod.GET).uri(url).build()
            val response = HttpRequest(properties).executeFrom(timeout)
            // The duration is reported only when the request succeeds. A failed request produces
            // no onDurationLoaded call.
            notifyRequestEnd(url, redirectCount, SystemClock.uptimeMillis() - start)
            response
        } catch (loadError: Throwable) {
            // Every failure during the request is reported with the VAST_LOAD_TIMEOUT type,
            // whatever its cause.
            throw AdError(AdErrorType.VAST_LOAD_TIMEOUT, loadError.message, loadError)
        }
    }

    private fun reportError(error: AdError, errorUrls: List<String>, extensions: List<Extension> = emptyList()) {
        // Each error URL is submitted with the ERRORCODE entry set to the numeric code of the
        // error type.
        VastTrackingUtils.submitTrackingUrls(errorUrls, mapOf("ERRORCODE" to error.type.code.toString()))
        listener?.onFailedToParse(error, extensions)
        // Inline XML sources are logged with their full XML text. If no source was ever set, the
        // label is Unknown.
        val requestSource = when (val source = source) {
            is VastRequestSource.UriSource -> source.uri.toString()
            is VastRequestSource.XmlSource -> source.xml
            else -> "Unknown"
        }
        ReportingFacade.logError(
            ErrorCategory.VIDEO, error, "requestSource" to requestSource
        )
    }

    private fun notifyRequestStart(uri: Uri, redirectCount: Int, event: WrapperImpl?) {
        listener?.onRedirect(uri, redirectCount, event)
    }

    private fun notifyRequestEnd(uri: Uri, redirectCount: Int, durationMillis: Long) {
        listener?.onDurationLoaded(uri, redirectCount, durationMillis)
    }

    private fun notifyParsed(vast: VastImpl, uri: Uri?, redirectCount: Int) {
        listener?.onAdResolved(vast, uri, redirectCount)
    }

    /**
     * An inner class, so it can call the outer fetchAndParse and reportError and read
     * timeoutMillis and optimizationOptions. One instance is made for each resolve call and keeps
     * the Error URLs gathered from every Wrapper response.
     */
    private inner class VastResolver(
        private val rootVast: VastImpl,
        private val options: VastRequestOptions,
    ) {

        private val maxRedirects = options.maxRedirects
        private var allowMultipleAds = options.allowMultipleAds
        private val timeout = options.vastLoadTimeout
        private val version = rootVast.version
        /**
         * Error URLs of the root document. Those from Wrapper responses are added to
         * collectedErrors instead, and allErrors joins the two lists.
         */
        private val errors = rootVast.errors

        val collectedErrors: MutableList<String> = mutableListOf()
        private fun allErrors(): List<String> = errors + collectedErrors

        fun resolveVast(): ResolvedVast {
            val builders = collectAdBuilders(
                vast = rootVast,
                redirectCount = 0,
                followAdditionalWrappers = true,
                allowedMultipleAds = allowMultipleAds
            )
            val vast = buildVast(builders)
            // A missing AdChoices entry is reported, but the resolved VAST is still returned to
            // the caller.
            if (options.adChoiceNeeded == 1) {
                val hasAdChoices = vast.resolvedAds.any { it.adChoices != null }
                if (!hasAdChoices) {
                    val error =
                        AdError(AdErrorType.INVALID_ARGUMENTS, "AdChoice is needed but it was empty.")
                    reportError(error, allErrors())
                }
            }

            return vast
        }

        // Selects the ads of this VAST document and resolves them into builders.
        private fun collectAdBuilders(
            vast: VastImpl,
            redirectCount: Int,
            followAdditionalWrappers: Boolean,
            allowedMultipleAds: Boolean
        ): List<ResolvedOrRejectedAdBuilder> {
            // A fetched Wrapper response is a different VastImpl object from rootVast, so only the
            // root document's ads are grouped into a queue by SingleAdOrAdPod. Wrapper responses
            // contribute their Error URLs and use their ads in document order.
            val adPods = if (vast != rootVast) { // Wrapper
                collectedErrors.addAll(vast.errors)
                null
            } else {
                SingleAdOrAdPod.createQueue(vast.ads)
            }

            val selectedVastAds = mutableListOf<AdImpl>()
            // When multiple ads are allowed, every ad from every queue entry, or every ad of a
            // Wrapper response, is taken. When they are not, only the first ad is taken: from the
            // first queue entry at the root, or from the document itself otherwise. An empty
            // document selects nothing.
            if (allowedMultipleAds) {
                if (adPods != null) {
                    adPods.forEach { adPod ->
                        selectedVastAds.addAll(adPod.ads)
                    }
                } else {
                    selectedVastAds.addAll(vast.ads)
                }
            } else {
                if (adPods != null) {
                    adPods.poll()?.ads?.getOrNull(0)?.let {
                        selectedVastAds.add(it)
                    }
                } else {
                    vast.ads.getOrNull(0)?.let {
                        selectedVastAds.add(it)
                    }
                }
            }
            return resolveAds(
                ads = selectedVastAds,
                redirectCount = redirectCount,
                followAdditionalWrappers = followAdditionalWrappers,
            )
        }

        fun buildVast(resolvedOrRejectedAdBuilders: List<ResolvedOrRejectedAdBuilder>): ResolvedVast {
            // Each builder yields either a resolved ad or an AdResult.Rejected, and the two are
            // separated by type below.
            val adResults = resolvedOrRejectedAdBuilders.map { it.build() }.toList()
            val resolvedAds = adResults
                .filterIsInstance<ResolvedAd>()
                .toMutableList()
            val rejectedList = adResults.filterIsInstance<AdResult.Rejected>()
            // An empty list means no ad was selected at any level, which is reported once against
            // all collected Error URLs.
            if (adResults.isEmpty()) {
                val error = AdError(AdErrorType.VAST_EMPTY_RESPONSE, "No VAST response after one or more Wrappers.")
                reportError(error, allErrors())

            } else {
                rejectedList
                    .forEach {
                        // Each rejection is reported with its own error URL templates followed by
                        // every collected VAST-level Error URL.
                        reportError(it.error, it.errorUrlTemplates + allErrors(), it.extensions)
                    }
                // Ads with no creatives are reported and dropped here. This happens before adCount
                // is taken, so they do not count toward pod positions.
                resolvedAds.removeAll { ad ->
                    if (ad.creatives.isEmpty()) {
                        reportError(
                            error = AdError(
                                type = AdErrorType.VAST_EMPTY_RESPONSE,
                                message = "Empty creatives after one or more Wrappers."
                            ),
                            errorUrls = ad.errorUrlTemplates + allErrors(),
                            extensions = ad.extensions
                        )
                        true
                    } else {
                        false
                    }
                }
            }


            val finalAds = mutableListOf<ResolvedAd>()
            val adCount = resolvedAds.size
            resolvedAds.forEachIndexed { index, ad ->
                var resultAd = ad
                if (resultAd is AdResult.ResolvedAdBundle) {
                    // Positions start at 1. For example, three remaining ads get positions 1 of 3,
                    // 2 of 3 and 3 of 3.
                    resultAd.adPodInfo = ResolvedAdPodInfoImpl(index + 1, adCount, timeoutMillis)
                    resultAd.adChoices = findAdChoices(resultAd.creatives)
                }
                if (optimizationOptions != null) {
                    // If optimization throws, the error is reported and the unoptimized ad is
                    // kept, so one failing ad does not stop the others.
                    val optimized = try {
                        OptimizedAdWithTracker.createOptimized(resultAd, optimizationOptions)
                    } catch (error: Throwable) {
                        reportError(
                            error = AdError(AdErrorType.INTERNAL_ERROR, error),
                            errorUrls = ad.errorUrlTemplates + allErrors(),
                            extensions = ad.extensions
                        )
                        null
                    }
                    if (optimized != null) {
                        resultAd = optimized
                    }
                }
                finalAds.add(resultAd)
            }

            return ResolvedVast(
                resolvedAds = finalAds,
                errorUrlTemplates = allErrors(),
                version = version,
            )
        }

        fun resolveAds(
            ads: List<AdImpl>,
            redirectCount: Int,
            followAdditionalWrappers: Boolean,
        ): List<ResolvedOrRejectedAdBuilder> {
            val result = mutableListOf<ResolvedOrRejectedAdBuilder>()
            // An InLine ad becomes a resolved builder at once. A Wrapper is followed recursively.
            // An ad with neither part is dropped without being reported.
            ads.forEach { ad ->
                if (ad.inLine != null) {
                    result.add(ResolvedOrRejectedAdBuilder.Resolved(ad))
                } else {
                    if (ad.wrapper != null) {
                        resolveWrapper(ad, redirectCount, followAdditionalWrappers).also {
                            result.addAll(it)
                        }
                    }
                }
            }
            return result
        }

        /**
         * Follows the wrapper's ad tag URI. Any failure yields a single rejected builder for the wrapper.
         */
        private fun resolveWrapper(
            ad: AdImpl,
            redirectCount: Int,
            followAdditionalWrappers: Boolean,
        ): List<ResolvedOrRejectedAdBuilder> {
            val wrapper = Preconditions.checkNotNull(ad.wrapper)
            // The root's ads are resolved at count 0, and each Wrapper fetch adds one. For
            // example, with maxRedirects of 2, Wrappers at counts 0 and 1 are fetched, and a
            // third-level Wrapper at count 2 is rejected.
            if (redirectCount >= maxRedirects) {
                return listOf(
                    ResolvedOrRejectedAdBuilder.Rejected(
                        wrapper = wrapper,
                        error = AdError(AdErrorType.VAST_TOO_MANY_REDIRECTS, "Wrapper too many redirect.")
                    )
                )
            }
            // The previous level's Wrapper asked not to follow further Wrappers, so this one is
            // rejected instead of fetched.
            if (!followAdditionalWrappers) {
                return listOf(
                    ResolvedOrRejectedAdBuilder.Rejected(
                        wrapper = wrapper,
                        error = AdError(
                            type = AdErrorType.VAST_EMPTY_RESPONSE,
                            message = "FollowAdditionalWrappers is false. any wrappers received is ignored."
                        )
                    )
                )
            }

            val wrappedResponse = try {
                fetchAndParse(Uri.parse(wrapper.vastAdTagUri), timeout, redirectCount + 1, wrapper) // + 1 starts from 1.
            } catch (error: AdError) {
                return listOf(ResolvedOrRejectedAdBuilder.Rejected(wrapper, error))
            }

            val followAdditionalWrapperNextDepth = wrapper.followAdditionalWrappers
            // Multiple ads at the next level need the request option to allow them. When it does,
            // a root version such as 2.0 always allows them, while a root version such as 3.0, a
            // missing version or an unparsable one falls back to the Wrapper's own
            // allowMultipleAds flag.
            val allowedMultipleAdsNextDepth = if (options.allowMultipleAds) {
                // A root VAST version below 3.0 always allows multiple ads.
                val isLegacyVersion = version?.toFloatOrNull()?.let { it < 3.0f } ?: false
                isLegacyVersion || wrapper.allowMultipleAds
            } else {
                false
            }

            val results: List<ResolvedOrRejectedAdBuilder> = collectAdBuilders(
                vast = wrappedResponse,
                redirectCount = redirectCount + 1,
                followAdditionalWrappers = followAdditionalWrapperNextDepth,
                allowedMultipleAds = allowedMultipleAdsNextDepth,
            )

            // If a fetched Wrapper yields no builders, that counts as a rejection of the Wrapper
            // itself, so the outer level still sees one result for it.
            if (results.isEmpty()) {
                return listOf(
                    ResolvedOrRejectedAdBuilder.Rejected(
                        wrapper = wrapper,
                        error = AdError(AdErrorType.VAST_EMPTY_RESPONSE, "No ads returned by the wrappedResponse.")
                    )
                )
            }
            // Each enclosing level runs this after its inner call returns. So a builder two
            // Wrappers deep receives the inner Wrapper's ad first and then the outer one.
            results.forEach { it.addWrapper(ad) }

            return results
        }

        private fun findAdChoices(creatives: List<ResolvedCreative>): ResolvedAdChoices? {
            // Only icons of linear creatives are searched. The first icon whose program is
            // AdChoices, in creative and icon order, is used.
            val adChoicesIcon = creatives
                .asSequence()
                .filterIsInstance<ResolvedLinear>()
                .flatMap { it.icons }
                .firstOrNull { it.program == AD_CHOICES_PROGRAM }
            var clickThroughUrl = adChoicesIcon?.clickThroughUrlTemplate

            // The icon is used only when it has a click-through URL. Otherwise the request's
            // alternative privacy URL is used, with no click-tracking URLs.
            if (adChoicesIcon != null && clickThroughUrl != null) {
                return ResolvedAdChoices(
                    clickThrough = clickThroughUrl,
                    clickTrackings = adChoicesIcon.clickTrackingUrlTemplates
                )
            }

            clickThroughUrl = options.alternativePrivacyUrl
            if (clickThroughUrl != null) {
                return ResolvedAdChoices(
                    clickThrough = clickThroughUrl,
                )
            }

            // Null here leads resolveVast to report the missing AdChoices when the request
            // requires them.
            return null
        }
    }

    companion object {

        /**
         * Compared exactly, including case, against each icon's program attribute.
         */
        private const val AD_CHOICES_PROGRAM = "AdChoices"
    }
}
