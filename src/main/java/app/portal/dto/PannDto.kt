package app.portal.dto

import app.entity.ArticleItem
import app.entity.PannEntity
import app.entity.PannInfoEntity
import o9.d_2
import o9.f_2
import o9.o_2

@o_2(name = "mashup")
class PannDto {
    @d_2(name = "mashup_code", required = false)
    var mashupCode = 0

    @d_2(name = "mashup_elapsed", required = false)
    var mashupElapsed = 0.0

    @d_2(name = "mashup_cache", required = false)
    var mashupCache = 0

    @d_2(name = "mashup_message", required = false)
    var mashupMessage: String = ""

    @d_2(name = "mashup_version", required = false)
    var mashupVersion: String = ""

    @d_2(name = "mashup_type", required = false)
    var mashupType: String = ""

    @d_2(name = "mashup_date", required = false)
    var mashupDate: String = ""

    @d_2(name = "mashup_title", required = false)
    var mashupTitle: String = ""

    /**
     * Defaults to a fresh PannSet, so toResponse can read mashupSet.result and its fields without
     * null checks.
     */
    @d_2(name = "mashup_set", required = false)
    var mashupSet = PannSet()

    @d_2(name = "mashup_uri", required = false)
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
        @d_2(name = "result", required = false)
        var result = PannResult()
        class PannResult {
            @d_2(name = "result_code", required = false)
            var resultCode = 0

            @d_2(name = "result_version", required = false)
            var resultVersion = 0f

            @d_2(name = "total_cnt", required = false)
            var totalCount = 0

            @d_2(name = "page_size", required = false)
            var pageSize = 0

            @d_2(name = "page", required = false)
            var page = 0

            @d_2(name = "result_message", required = false)
            var resultMessage: String = ""

            @d_2(name = "result_type", required = false)
            var resultType: String = ""

            @d_2(name = "result_date", required = false)
            var resultDate: String = ""

            // Starts as an empty list rather than null, so the map in toResponse always has
            // something to iterate.
            @f_2(name = "pann_list", required = false)
            var pannList = ArrayList<PannEntry>()

            class PannEntry {
                @d_2(name = "hit_count", required = false)
                var hitCount = 0

                @d_2(name = "recommend_count", required = false)
                var recommendCount = 0

                @d_2(name = "reply_count", required = false)
                var replyCount = 0

                @d_2(name = "id", required = false)
                var id: String = ""

                @d_2(name = "category", required = false)
                var category: String = ""

                @d_2(name = "headline", required = false)
                var headline: String = ""

                @d_2(name = "title", required = false)
                var title: String = ""

                @d_2(name = "image_url", required = false)
                var imageUrl: String = ""

                @d_2(name = "url", required = false)
                var url: String = ""
            }
        }
    }
}
