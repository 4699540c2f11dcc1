package app.portal.dto

import app.entity.ArticleItem
import app.entity.PannEntity
import app.entity.PannInfoEntity
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "mashup")
class PannDto {
    @Element(name = "mashup_code", required = false)
    var mashupCode = 0

    @Element(name = "mashup_elapsed", required = false)
    var mashupElapsed = 0.0

    @Element(name = "mashup_cache", required = false)
    var mashupCache = 0

    @Element(name = "mashup_message", required = false)
    var mashupMessage: String = ""

    @Element(name = "mashup_version", required = false)
    var mashupVersion: String = ""

    @Element(name = "mashup_type", required = false)
    var mashupType: String = ""

    @Element(name = "mashup_date", required = false)
    var mashupDate: String = ""

    @Element(name = "mashup_title", required = false)
    var mashupTitle: String = ""

    /**
     * Defaults to a fresh PannSet, so toResponse can read mashupSet.result and its fields without
     * null checks.
     */
    @Element(name = "mashup_set", required = false)
    var mashupSet = PannSet()

    @Element(name = "mashup_uri", required = false)
    var mashupUri: String = ""

    /**
     * Always returns an entity, never null. Any value not set on this object keeps its declared
     * default (0, 0.0, "" or an empty list), and that default is passed through unchanged.
     */
    fun toResponse(): PannEntity? = PannEntity(
        code = mashupCode,
        pannInfoEntity = PannInfoEntity(
            resultCode = mashupSet.result.resultCode,
            resultMessage = mashupSet.result.resultMessage,
            resultVersion = mashupSet.result.resultVersion,
            resultType = mashupSet.result.resultType,
            resultDate = mashupSet.result.resultDate,
            totalCnt = mashupSet.result.totalCount,
            pageSize = mashupSet.result.pageSize,
            page = mashupSet.result.page,
            pannList = mashupSet.result.pannList.map {
                // Entries map one-to-one in list order, so an empty pann_list gives an empty
                // pannList.
                ArticleItem(
                    id = it.id,
                    category = it.category,
                    headline = it.headline,
                    title = it.title,
                    imageUrl = it.imageUrl,
                    url = it.url,
                    hitCount = it.hitCount,
                    recommendCount = it.recommendCount,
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

    class PannSet {
        // Same default-instance rule as mashupSet. An unset result yields zero counts, empty
        // strings and an empty pannList.
        @Element(name = "result", required = false)
        var result = PannResult()
        class PannResult {
            @Element(name = "result_code", required = false)
            var resultCode = 0

            @Element(name = "result_version", required = false)
            var resultVersion = 0f

            @Element(name = "total_cnt", required = false)
            var totalCount = 0

            @Element(name = "page_size", required = false)
            var pageSize = 0

            @Element(name = "page", required = false)
            var page = 0

            @Element(name = "result_message", required = false)
            var resultMessage: String = ""

            @Element(name = "result_type", required = false)
            var resultType: String = ""

            @Element(name = "result_date", required = false)
            var resultDate: String = ""

            // Starts as an empty list rather than null, so the map in toResponse always has
            // something to iterate.
            @ElementList(name = "pann_list", required = false)
            var pannList = ArrayList<PannEntry>()

            class PannEntry {
                @Element(name = "hit_count", required = false)
                var hitCount = 0

                @Element(name = "recommend_count", required = false)
                var recommendCount = 0

                @Element(name = "reply_count", required = false)
                var replyCount = 0

                @Element(name = "id", required = false)
                var id: String = ""

                @Element(name = "category", required = false)
                var category: String = ""

                @Element(name = "headline", required = false)
                var headline: String = ""

                @Element(name = "title", required = false)
                var title: String = ""

                @Element(name = "image_url", required = false)
                var imageUrl: String = ""

                @Element(name = "url", required = false)
                var url: String = ""
            }
        }
    }
}
