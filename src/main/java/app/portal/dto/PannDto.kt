/*
 * Deserializes a "mashup" XML response with Simple XML and converts it into a PannEntity for the
 * portal. The XML root maps to PannDto, its mashup_set maps to PannSet, that set holds one
 * PannResult, and the result holds a list of PannEntry items. Every element is optional, so
 * missing parts keep their initializer values. toResponse then flattens this tree into PannEntity,
 * PannInfoEntity and ArticleItem objects.
 */
package app.portal.dto

import app.entity.ArticleItem
import app.entity.PannEntity
import app.entity.PannInfoEntity
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "mashup")
class PannDto {
    @field:Element(name = "mashup_code", required = false)
    var mashupCode = 0

    @field:Element(name = "mashup_elapsed", required = false)
    var mashupElapsed = 0.0

    @field:Element(name = "mashup_cache", required = false)
    var mashupCache = 0

    @field:Element(name = "mashup_message", required = false)
    var mashupMessage: String = ""

    @field:Element(name = "mashup_version", required = false)
    var mashupVersion: String = ""

    @field:Element(name = "mashup_type", required = false)
    var mashupType: String = ""

    @field:Element(name = "mashup_date", required = false)
    var mashupDate: String = ""

    @field:Element(name = "mashup_title", required = false)
    var mashupTitle: String = ""

    /**
     * Defaults to an empty PannSet, so toResponse can read mashupSet.result without null checks
     * even when the response has no mashup_set element.
     */
    @field:Element(name = "mashup_set", required = false)
    var mashupSet = PannSet()

    @field:Element(name = "mashup_uri", required = false)
    var mashupUri: String = ""

    /**
     * Copies the top-level mashup fields unchanged and flattens mashupSet.result into a
     * PannInfoEntity. If the result is empty, this yields zero counts, empty strings and an empty
     * pann_list.
     */
    fun toResponse(): PannEntity? = PannEntity(
        mashupCode = mashupCode,
        pannInfo = PannInfoEntity(
            result_code = mashupSet.result.resultCode,
            result_message = mashupSet.result.resultMessage,
            result_version = mashupSet.result.resultVersion,
            result_type = mashupSet.result.resultType,
            result_date = mashupSet.result.resultDate,
            total_cnt = mashupSet.result.totalCount,
            page_size = mashupSet.result.pageSize,
            page = mashupSet.result.page,
            pann_list = mashupSet.result.pannList.map {
                // Each entry maps field for field, except that recommendCount becomes likeCount
                // and imageUrl becomes image_url.
                ArticleItem(
                    id = it.id,
                    category = it.category,
                    headline = it.headline,
                    title = it.title,
                    image_url = it.imageUrl,
                    url = it.url,
                    hitCount = it.hitCount,
                    likeCount = it.recommendCount,
                    replyCount = it.replyCount
                )
            }
        ),
        mashupMessage = mashupMessage,
        mashupElapsed = mashupElapsed,
        mashupCache = mashupCache,
        mashupUri = mashupUri,
        mashupDate = mashupDate,
        mashupTitle = mashupTitle,
        mashupType = mashupType,
        mashupVersion = mashupVersion
    )

    /**
     * Mirrors the mashup_set element, which wraps a single result element.
     */
    class PannSet {
        @field:Element(name = "result", required = false)
        var result = PannResult()
        class PannResult {
            @field:Element(name = "result_code", required = false)
            var resultCode = 0

            @field:Element(name = "result_version", required = false)
            var resultVersion = 0f

            @field:Element(name = "total_cnt", required = false)
            var totalCount = 0

            @field:Element(name = "page_size", required = false)
            var pageSize = 0

            @field:Element(name = "page", required = false)
            var page = 0

            @field:Element(name = "result_message", required = false)
            var resultMessage: String = ""

            @field:Element(name = "result_type", required = false)
            var resultType: String = ""

            @field:Element(name = "result_date", required = false)
            var resultDate: String = ""

            // ElementList is not inline here, so entries are read from inside a pann_list wrapper
            // element. If that wrapper is missing, the list stays empty and pann_list maps to an
            // empty list.
            @field:ElementList(name = "pann_list", required = false)
            var pannList = ArrayList<PannEntry>()

            // Represents one article in the list. Each field falls back to 0 or an empty string
            // when its element is absent.
            class PannEntry {
                @field:Element(name = "hit_count", required = false)
                var hitCount = 0

                @field:Element(name = "recommend_count", required = false)
                var recommendCount = 0

                @field:Element(name = "reply_count", required = false)
                var replyCount = 0

                @field:Element(name = "id", required = false)
                var id: String = ""

                @field:Element(name = "category", required = false)
                var category: String = ""

                @field:Element(name = "headline", required = false)
                var headline: String = ""

                @field:Element(name = "title", required = false)
                var title: String = ""

                @field:Element(name = "image_url", required = false)
                var imageUrl: String = ""

                @field:Element(name = "url", required = false)
                var url: String = ""
            }
        }
    }
}
