/*
 * Builds icon display data by reading a JSON code/value pair from one static resource of a
 * resolved icon, and mirrors that icon's fields. Only the code, value and wrapped icon are
 * parcelled; the mirrored fields are recomputed from the wrapped icon whenever an instance is
 * constructed.
 */
package com.naver.ads.video.vast

import com.naver.ads.video.vast.raw.StaticResource
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
@ConsistentCopyVisibility
data class IconDisplayInfo internal constructor(
    val resourceCode: String?,
    val resourceValue: String?,
    private val resolvedIcon: ResolvedIcon
) : ResolvedIcon {

    /**
     * Null when resourceCode is null or matches no NdaNoticeType message.
     */
    @IgnoredOnParcel
    val noticeType: NdaNoticeType? = NdaNoticeType.fromMessage(resourceCode)

    @IgnoredOnParcel
    override val program: String? = resolvedIcon.program

    @IgnoredOnParcel
    override val width: Int? = resolvedIcon.width

    @IgnoredOnParcel
    override val height: Int? = resolvedIcon.height

    @IgnoredOnParcel
    override val xPosition: String? = resolvedIcon.xPosition

    @IgnoredOnParcel
    override val yPosition: String? = resolvedIcon.yPosition

    @IgnoredOnParcel
    override val duration: Long = resolvedIcon.duration

    @IgnoredOnParcel
    override val offset: Long = resolvedIcon.offset

    @IgnoredOnParcel
    override val apiFramework: String? = resolvedIcon.apiFramework

    @IgnoredOnParcel
    override val clickThroughUrlTemplate: String? = resolvedIcon.clickThroughUrlTemplate

    @IgnoredOnParcel
    override val clickTrackingUrlTemplates: List<String> = resolvedIcon.clickTrackingUrlTemplates

    @IgnoredOnParcel
    override val customClickUrlTemplates: List<String> = resolvedIcon.customClickUrlTemplates

    @IgnoredOnParcel
    override val impressionUrlTemplates: List<String> = resolvedIcon.impressionUrlTemplates

    @IgnoredOnParcel
    override val staticResources: List<StaticResource> = resolvedIcon.staticResources

    @IgnoredOnParcel
    override val iFrameResources: List<String> = resolvedIcon.iFrameResources

    @IgnoredOnParcel
    override val htmlResources: List<String> = resolvedIcon.htmlResources

    /**
     * True only for a positive duration, a non-null resourceValue and a position in the closed
     * range offset..offset+duration; e.g. offset 1000 and duration 5000 accept positions 1000
     * through 6000.
     */
    fun isActiveAt(position: Long): Boolean {
        return duration > 0 && position >= offset &&
                position <= offset + duration &&
                resourceValue != null
    }

    companion object {
        private const val CODE_FIELD = "code"
        private const val VALUE_FIELD = "value"

        fun create(
            resolvedIcon: ResolvedIcon,
            code: String?,
            value: String?
        ): IconDisplayInfo? {
            // A null code accepts any apiFramework; otherwise it must equal the icon's
            // apiFramework ignoring case, or null is returned.
            if (code == null || code.equals(resolvedIcon.apiFramework, ignoreCase = true)) {
                // Picks the first static resource whose creativeType matches value ignoring case,
                // or simply the first one when value is null.
                return resolvedIcon.staticResources.find {
                    value == null || value.equals(it.creativeType, ignoreCase = true)
                }?.run {
                    // Null content, invalid JSON or a missing field gives (null, null), so a
                    // matched resource still yields an instance with null code and value.
                    runCatching {
                        content?.let { JSONObject(it) }?.let {
                            it.getString(CODE_FIELD) to it.getString(VALUE_FIELD)
                        }
                    }.getOrNull() ?: (null to null)
                }?.let { (code, value) -> IconDisplayInfo(code, value, resolvedIcon) }
            }
            return null
        }
    }

    enum class NdaNoticeType(val message: String) {
        NDA_PROVIDER("NDA.MESSAGE.PROVIDER_NOTICE"),
        NDA_AD_PROVIDER("NDA.MESSAGE.AD_PROVIDER_NOTICE"),
        NDA_ELECTION_AD("NDA.MESSAGE.ELECTION_AD"),
        NDA_EVENT_ALERT("NDA.MESSAGE.EVENT_ALERT"),
        NDA_KEYWORD_AD("NDA.MESSAGE.KEYWORD_AD");

        companion object {
            fun fromMessage(message: String?): NdaNoticeType? {
                // Case-sensitive exact match, so null or unknown text gives null.
                return entries.find { it.message == message }
            }
        }
    }
}
