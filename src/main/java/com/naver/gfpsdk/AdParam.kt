/*
 * Holds the settings for one ad request and turns them into the encoded strings and the ad call
 * query that the request needs. Builder gathers the values, and its add methods drop blank keys,
 * values and keywords before build() wraps it. Each AdParam reads its fields from that builder, so
 * the maps and sets are the builder's own instances. The computed properties turn those values
 * into comma-joined "key:value" lists, pipe-joined lists and URL-encoded strings, with "" for
 * anything that is absent. fetchAdCallQuery and getAdCallQueryWithoutAsyncParams hand the whole
 * object to AdCallRequest and return the encoded query of the URI it builds.
 */
package com.naver.gfpsdk

import android.content.Context
import android.net.Uri
import androidx.annotation.VisibleForTesting
import com.naver.ads.NasLogger
import com.naver.ads.deferred.DeferredUtils
import com.naver.gfpsdk.internal.AdCallRequest
import java.io.Serializable

/**
 * Ad Param class for Ad settings
 */
class AdParam private constructor(
    val builder: Builder,
) : Serializable {
    /**
     * The collection fields below point at the builder's own mutable instances and are not copies,
     * so calling add methods on the same Builder after build() changes what this AdParam reports.
     */
    val adUnitId: String? = builder.adUnitId
    val customParam: Map<String, String> = builder.customParam
    internal val currentPageUrl: String? = builder.currentPageUrl
    internal val refererPageUrl: String? = builder.refererPageUrl
    val keywords: Set<String> = builder.keywords
    val prebidParam: Map<String, String> = builder.prebidParam
    /**
     * Both sets start empty and no Builder method fills them; blockExtension and blockAdvertiser
     * read them.
     */
    val adDuplicationKeys: Set<String> = mutableSetOf()
    val advertiserDomains: Set<String> = mutableSetOf()

    /**
     * The setter still works, but it is deprecated, so new code should pass APS values through
     * Builder.setApsParam.
     */
    var apsParam: GfpApsAdParam? = builder.apsAdParam
        @Deprecated(
            "Please set APS Parameter with 'AdParam.Builder'",
            replaceWith = ReplaceWith("AdParam.Builder#setApsParam(gfpApsAdParam: GfpApsAdParam)")
        )
        set
    val contentInfo: GfpContentInfo? = builder.contentInfo
    val vsi: String? = builder.vsi
    val vri: String? = builder.vri
    val vcl: Long? = builder.vcl
    val vsd: Long? = builder.vsd
    val vrr: Int? = builder.vrr
    /**
     * Only rewardCustomParamString reads this map in this class.
     */
    @VisibleForTesting
    internal val rewardCustomParam: Map<String, String> = builder.rewardCustomParam
    val userToken: String? = builder.userToken

    companion object {
        private val TAG: String = AdParam::class.java.simpleName

        const val EMPTY = ""
        /**
         * toMap keeps these keys even when their value is null or empty, so the map always has the
         * same basic shape.
         */
        internal val COMMON_KEYS: Set<String> = setOf(
            "adUnitId",
            "customParam",
            "currentPageUrl",
            "refererPageUrl",
            "keywords",
            "rewardCustomParam",
            "userToken",
        )

        /**
         * Check whether value is available.
         * @param value supports Collection, Map or CharSequence
         * @return correct value status
         */
        private fun isNonEmptyValue(value: Any?): Boolean {
            // A blank but non-empty string such as " " counts as a value here, because only length
            // is checked.
            return when (value) {
                is Collection<*> -> !value.isEmpty()
                is Map<*, *> -> !value.isEmpty()
                is CharSequence -> value.isNotEmpty()
                else -> value != null
            }
        }

        /**
         * Creates custom parameter string in k:v pairs
         * @param customParam custom parameter set
         * @return custom parameter string in k:v pairs
         */
        internal fun getCustomParameterString(customParam: Map<String, String>): String {
            // Entries with a blank key or value are dropped before encoding, and Uri.encode
            // escapes ':' and ',', so they cannot break the pair format.
            val encodedCustomParam =
                customParam.filterNot {
                    it.key.isBlank() || it.value.isNullOrBlank()
                }.map {
                    "${Uri.encode(it.key)}:${Uri.encode(it.value)}"
                }

            // Each pair is followed by a comma, so {"a":"1","b c":"2"} builds "a:1,b%20c:2,"
            // before the trailing comma is cut.
            return encodedCustomParam.fold(StringBuffer()) { buffer, item ->
                buffer.apply {
                    append(item)
                    append(",")
                }
            }.let {
                // The buffer is either empty or ends with a comma after at least one pair, so this
                // only skips the empty case, which returns "".
                if (it.length > 1) {
                    it.deleteCharAt(it.length - 1)
                } else {
                    it
                }
            }.toString()
        }
    }

    /**
     * Receives the results of fetchAdCallQuery: the URI's encoded query on success, or an error
     * message on failure.
     */
    interface Callback {
        fun onSuccess(query: String)
        fun onFailure(message: String)
    }

    /**
     * This is the same "k:v,k:v" format as the custom parameters, built from the reward map.
     */
    internal val rewardCustomParamString: String
        get() = getCustomParameterString(rewardCustomParam)

    /**
     * Returns "" when no content info is set, and otherwise whatever GfpContentInfo.serialize
     * gives.
     */
    internal val serializedContentInfo: String
        get() = contentInfo?.serialize() ?: EMPTY

    val apsParameter: String
        get() = apsParam?.parameters ?: EMPTY

    /**
     * The new builder gets the custom params, keywords, ad unit id, content info, both page URLs
     * and the v fields. Prebid, APS, reward params and the user token start unset in it.
     */
    fun buildUpon(): Builder {
        return Builder()
            .setCustomParam(customParam)
            .setKeywords(keywords)
            .apply {
                this@AdParam.adUnitId?.let(this::setAdUnitId)
                this@AdParam.contentInfo?.let(this::setContentInfo)
                this@AdParam.currentPageUrl?.let(this::setCurrentPageUrl)
                this@AdParam.refererPageUrl?.let(this::setRefererPageUrl)
                this@AdParam.vsi?.let(this::setVsi)
                this@AdParam.vri?.let(this::setVri)
                this@AdParam.vcl?.let(this::setVcl)
                this@AdParam.vsd?.let(this::setVsd)
                this@AdParam.vrr?.let(this::setVrr)
            }
    }

    fun fetchAdCallQuery(
        context: Context,
        callback: Callback
    ) {
        // The URI is built inside DeferredUtils.asyncOnBackground, and both callbacks are called
        // from that block rather than by the caller.
        DeferredUtils.asyncOnBackground {
            runCatching {
                AdCallRequest.buildUriFromContext(
                    this@AdParam,
                    context
                )
            }.onFailure {
                NasLogger.info(
                    TAG,
                    "Fail to get AdCallUri(${it.message})."
                )
                // Any exception from building the URI ends up here, and a fixed text is used when
                // the exception has no message.
                callback.onFailure(it.message ?: "Fail to get AdCallUri")
            }.onSuccess { uri ->
                uri.encodedQuery?.let {
                    // When the built URI has no encoded query, neither callback is called.
                    callback.onSuccess(it)
                }
            }
        }
    }

    /**
     * Builds the URI without a Context and returns "" when it has no encoded query. An exception
     * from buildUri is not caught here.
     */
    fun getAdCallQueryWithoutAsyncParams(): String =
        (AdCallRequest.buildUri(this).encodedQuery ?: EMPTY)

    /**
     * The set order is insertion order, so {"a.com","","b.com"} gives "a.com|b.com", because blank
     * entries after the first are skipped.
     */
    internal val blockAdvertiser: String
        get() =
            if (advertiserDomains.isNotEmpty()) {
                advertiserDomains.reduce { acc, s -> if (s.isBlank()) acc else "$acc|$s" }
            } else {
                EMPTY
            }
    internal val blockExtension: String
        get() =
            if (adDuplicationKeys.isNotEmpty()) {
                adDuplicationKeys.reduce { acc, s -> if (s.isBlank()) acc else "$acc|$s" }
            } else {
                EMPTY
            }

    /**
     * Returns the encoded current page url, or an empty string if it is not set.
     */
    fun getCurrentPageUrl(): String {
        return currentPageUrl?.let { Uri.encode(it) } ?: EMPTY
    }

    /**
     * With encode true this gives the same result as getCurrentPageUrl(); with false it returns
     * the raw URL. An unset URL gives "" either way.
     */
    fun getCurrentPageUrl(encode: Boolean): String {
        val url = if (encode) {
            currentPageUrl?.let { getCurrentPageUrl() }
        } else {
            currentPageUrl
        }
        return url ?: EMPTY
    }

    /**
     * Uses the same "k:v" pair format as getCustomParameterString, but drops pairs that map to
     * null and joins with commas while folding, so {"k":"v"} gives "k:v" and an empty map gives
     * "".
     */
    val prebidParameter: String
        get() = prebidParam.map {
            val (k, v) = it
            if (k.isBlank() || v.isBlank()) {
                null
            } else {
                "${Uri.encode(k)}:${Uri.encode(v)}"
            }
        }.fold(EMPTY) { acc, value ->
            if (value == null) {
                acc
            } else if (acc.isBlank()) {
                value
            } else {
                "$acc,$value"
            }
        }

    /**
     * Returns the encoded referer page url, or an empty string if it is not set.
     */
    fun getRefererPageUrl(): String {
        return refererPageUrl?.let { Uri.encode(it) } ?: EMPTY
    }

    /**
     * This mirrors getCurrentPageUrl(encode): true uses Uri.encode, false returns the raw URL, and
     * an unset value gives "".
     */
    fun getRefererPageUrl(encode: Boolean): String {
        val url = if (encode) {
            refererPageUrl?.let { getRefererPageUrl() }
        } else {
            refererPageUrl
        }
        return url ?: EMPTY
    }

    /**
     * Apart from COMMON_KEYS, an entry is kept only when isNonEmptyValue accepts it. A null vsi is
     * dropped, but a null userToken stays as a null entry. Content info is nested as its own map.
     */
    internal fun toMap(): Map<String, Any?> {
        return mapOf(
            "adUnitId" to adUnitId,
            "customParam" to customParam,
            "currentPageUrl" to currentPageUrl,
            "refererPageUrl" to refererPageUrl,
            "keywords" to keywords,
            "prebidParam" to prebidParam,
            "adDuplicationKeys" to adDuplicationKeys,
            "advertiserDomains" to advertiserDomains,
            "apsParam" to apsParam,
            "contentInfo" to contentInfo?.toMap(),
            "vsi" to vsi,
            "vri" to vri,
            "vcl" to vcl,
            "vsd" to vsd,
            "vrr" to vrr,
            "rewardCustomParam" to rewardCustomParam,
            "userToken" to userToken
        ).filter {
            COMMON_KEYS.contains(it.key) || isNonEmptyValue(it.value)
        }
    }

    /**
     * Setters overwrite single values and return the builder itself for chaining. Map and set
     * methods add to what is already there and never clear it.
     */
    class Builder constructor() : Serializable {
        internal var adUnitId: String? = null
        /**
         * A later value for a key that is already present replaces the earlier one, because
         * addCustomParam assigns by key.
         */
        internal val customParam: MutableMap<String, String> = mutableMapOf()
        internal var currentPageUrl: String? = null
        internal var refererPageUrl: String? = null
        internal val keywords: MutableSet<String> = mutableSetOf()
        internal var contentInfo: GfpContentInfo? = null
        internal val prebidParam: MutableMap<String, String> = mutableMapOf()
        internal var apsAdParam: GfpApsAdParam? = null
        internal var vsi: String? = null
        internal var vri: String? = null
        internal var vcl: Long? = null
        internal var vsd: Long? = null
        internal var vrr: Int? = null
        internal val rewardCustomParam: MutableMap<String, String> = mutableMapOf()
        internal var userToken: String? = null

        /**
         * Each entry goes through addRewardCustomParam, so null and blank values are skipped
         * silently rather than failing.
         */
        fun setRewardCustomParam(rewardCustomParam: Map<String, String?>) = apply {
            rewardCustomParam.forEach { (key, value) ->
                if (key != null && value != null) {
                    this.addRewardCustomParam(key, value)
                }
            }
        }

        fun addRewardCustomParam(key: String, value: String) = apply {
            if (key.isNotBlank() && value.isNotBlank()) {
                this.rewardCustomParam[key] = value
            }
        }

        fun setContentInfo(contentInfo: GfpContentInfo): Builder = apply {
            this.contentInfo = contentInfo
        }

        fun setCurrentPageUrl(currentPageUrl: String): Builder = apply {
            this.currentPageUrl = currentPageUrl
        }

        fun setRefererPageUrl(refererPage: String): Builder = apply {
            this.refererPageUrl = refererPage
        }

        /**
         * Null keywords are skipped here and blank ones in addKeyword. Duplicates collapse because
         * keywords is a set.
         */
        fun setKeywords(keywords: Set<String?>) = apply {
            keywords.forEach { keyword ->
                keyword?.let {
                    this.addKeyword(keyword)
                }
            }
        }

        fun addKeyword(keyword: String) = apply {
            if (keyword.isNotBlank()) {
                this.keywords.add(keyword)
            }
        }

        /**
         * Entries are merged into the existing map: earlier entries stay, and keys that already
         * exist get the new value.
         */
        fun setCustomParam(customParam: Map<String, String?>): Builder = apply {
            customParam.forEach { (key, value) ->
                if (key != null && value != null) {
                    this.addCustomParam(key, value)
                }
            }
        }

        /**
         * Blank keys or values are ignored without error, which is why later formatting rarely
         * meets blank entries.
         */
        fun addCustomParam(key: String, value: String): Builder = apply {
            if (key.isNotBlank() && value.isNotBlank()) {
                this.customParam[key] = value
            }
        }

        fun setPrebidParam(prebidParam: Map<String, String?>) = apply {
            prebidParam.forEach { (key, value) ->
                if (key != null && value != null) {
                    this.addPrebidParam(key, value)
                }
            }
        }

        fun addPrebidParam(key: String, value: String) = apply {
            if (key.isNotBlank() && value.isNotBlank()) {
                this.prebidParam[key] = value
            }
        }

        /**
         * Sets ad unit id
         *
         * @param adUnitId ad unit id
         * @return the builder
         */
        fun setAdUnitId(adUnitId: String) = apply {
            this.adUnitId = adUnitId
        }

        /**
         * Sets APS param.
         * @param gfpApsAdParam APS param object
         * @return the Builder object.
         */
        fun setApsParam(gfpApsAdParam: GfpApsAdParam) = apply {
            this.apsAdParam = gfpApsAdParam
        }

        /**
         * Sets vsi
         */
        fun setVsi(vsi: String): Builder = apply {
            this.vsi = vsi
        }

        /**
         * Sets vri
         */
        fun setVri(vri: String): Builder = apply {
            this.vri = vri
        }

        /**
         * Sets vcl
         */
        fun setVcl(vcl: Long): Builder = apply {
            this.vcl = vcl
        }

        /**
         * Sets vsd
         */
        fun setVsd(vsd: Long): Builder = apply {
            this.vsd = vsd
        }

        /**
         * Sets vrr
         */
        fun setVrr(vrr: Int): Builder = apply {
            this.vrr = vrr
        }

        /**
         * Sets user token
         */
        fun setUserToken(userToken: String): Builder = apply {
            this.userToken = userToken
        }

        /**
         * Builds the AdParam instance
         *
         * @return the AdParam instance
         */
        fun build(): AdParam {
            // The new AdParam keeps a reference to this builder, which is what
            // buildUpon-independent reads such as toMap draw from.
            return AdParam(this)
        }
    }
}
