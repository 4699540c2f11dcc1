/*
 * Parses a "mashup" XML document into a tree of mutable classes using Simple XML annotations, then
 * converts that tree into the app's entity graph through toModel. The document has a header of
 * plain string fields and a mashup_set with four sections: rank_sisa, best_reply_sisa, main_sisa
 * and breaking_sisa. Each section wraps one result, and each result holds its own news and comment
 * lists. Every mapped element is optional and every field starts with a non-null default, so an
 * element missing from the XML leaves an empty string, an empty list or an empty object in place.
 * toModel is meant to run after the parser has filled the tree; it reads the tree without changing
 * it and copies each value positionally into the entity constructors.
 */
package app.portal.dto

import app.entity.BestReplySisaEntity
import app.entity.BreakingSisaEntity
import app.entity.CommentListItemEntity
import app.entity.MainSisaEntity
import app.entity.Mashup
import app.entity.MashupSetEntity
import app.entity.NewsListItemEntity
import app.entity.RankSisaEntity
import app.entity.ResultEntity
import java.util.ArrayList
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Root of the mashup response. The parser builds it through the no-argument constructor, so the
 * field initializers below supply the values for any absent element.
 */
@Root(name = "mashup")
class MashupDto {
    /**
     * The header strings are never validated or converted; toModel hands them to Mashup exactly as
     * parsed.
     */
    @field:Element(name = "mashup_code", required = false)
    var code: String = ""

    @field:Element(name = "mashup_message", required = false)
    var message: String = ""

    @field:Element(name = "mashup_version", required = false)
    var version: String = ""

    @field:Element(name = "mashup_type", required = false)
    var type: String = ""

    @field:Element(name = "mashup_date", required = false)
    var date: String = ""

    @field:Element(name = "mashup_title", required = false)
    var title: String = ""

    /**
     * Defaults to an empty MashupSet so that toModel can walk set.rank.result and the other
     * sections without null checks when mashup_set is missing.
     */
    @field:Element(name = "mashup_set", required = false)
    var set: MashupSet = MashupSet()

    @field:Element(name = "mashup_uri", required = false)
    var uri: String = ""

    @field:Element(name = "mashup_elapsed", required = false)
    var elapsed: String = ""

    @field:Element(name = "mashup_cache", required = false)
    var cache: String = ""

    /**
     * Builds the same structure four times, once per section. It copies every news item into a
     * NewsListItemEntity and every comment into a CommentListItemEntity, then wraps them with that
     * section's result header in a ResultEntity and a section-specific wrapper. For example, if
     * rank_sisa has three news items and no comment_list, rankNews gets three entities and
     * rankComments is empty, but the ResultEntity is still created.
     */
    fun toModel(): Mashup {
        // The list is presized to the source size because the loop below adds exactly one entity
        // per item.
        val rankNews = ArrayList<NewsListItemEntity>(set.rank.result.newsList.size)
        set.rank.result.newsList.forEach { n ->
            rankNews.add(NewsListItemEntity(n.id, n.category, n.headline, n.title, n.imageUrl, n.url, n.popCount, n.commentCount, n.upCount, n.downCount, n.rank, n.cpName, n.writtenAt, n.scrapCount, n.fileType))
        }
        // Comments are copied the same way, with 19 string fields passed in CommentItem's
        // declaration order.
        val rankComments = ArrayList<CommentListItemEntity>(set.rank.result.commentList.size)
        set.rank.result.commentList.forEach { c ->
            rankComments.add(CommentListItemEntity(c.cmtSeq, c.articleSeq, c.cpCode, c.cpName, c.userComment, c.userName,
                c.voteCount, c.voteUpCount, c.voteDownCount, c.replyCount, c.createdAt, c.content, c.articleTitle,
                c.insertedAt, c.authType, c.userId, c.articleUrl, c.commentUrl, c.rank))
        }
        // Arguments are positional: code, message, version and date come first, then news, then
        // comments. Since the DTO values are all strings, a swap among them would compile without
        // error.
        val rankResult = ResultEntity(set.rank.result.resultCode, set.rank.result.resultMessage, set.rank.result.resultVersion,
            set.rank.result.resultDate, rankNews, rankComments)
        val rankSisa = RankSisaEntity(rankResult)

        // This repeats the rank logic against best_reply_sisa. A change to the per-item mapping
        // has to be made in all four sections.
        val bestReplyNews = ArrayList<NewsListItemEntity>(set.bestReply.result.newsList.size)
        set.bestReply.result.newsList.forEach { n ->
            bestReplyNews.add(NewsListItemEntity(n.id, n.category, n.headline, n.title, n.imageUrl, n.url, n.popCount, n.commentCount, n.upCount, n.downCount, n.rank, n.cpName, n.writtenAt, n.scrapCount, n.fileType))
        }
        val bestReplyComments = ArrayList<CommentListItemEntity>(set.bestReply.result.commentList.size)
        set.bestReply.result.commentList.forEach { c ->
            bestReplyComments.add(CommentListItemEntity(c.cmtSeq, c.articleSeq, c.cpCode, c.cpName, c.userComment, c.userName,
                c.voteCount, c.voteUpCount, c.voteDownCount, c.replyCount, c.createdAt, c.content, c.articleTitle,
                c.insertedAt, c.authType, c.userId, c.articleUrl, c.commentUrl, c.rank))
        }
        val bestReplyResult = ResultEntity(set.bestReply.result.resultCode, set.bestReply.result.resultMessage, set.bestReply.result.resultVersion,
            set.bestReply.result.resultDate, bestReplyNews, bestReplyComments)
        val bestReplySisa = BestReplySisaEntity(bestReplyResult)

        // This repeats the same copy for main_sisa.
        val mainNews = ArrayList<NewsListItemEntity>(set.main.result.newsList.size)
        set.main.result.newsList.forEach { n ->
            mainNews.add(NewsListItemEntity(n.id, n.category, n.headline, n.title, n.imageUrl, n.url, n.popCount, n.commentCount, n.upCount, n.downCount, n.rank, n.cpName, n.writtenAt, n.scrapCount, n.fileType))
        }
        val mainComments = ArrayList<CommentListItemEntity>(set.main.result.commentList.size)
        set.main.result.commentList.forEach { c ->
            mainComments.add(CommentListItemEntity(c.cmtSeq, c.articleSeq, c.cpCode, c.cpName, c.userComment, c.userName,
                c.voteCount, c.voteUpCount, c.voteDownCount, c.replyCount, c.createdAt, c.content, c.articleTitle,
                c.insertedAt, c.authType, c.userId, c.articleUrl, c.commentUrl, c.rank))
        }
        val mainResult = ResultEntity(set.main.result.resultCode, set.main.result.resultMessage, set.main.result.resultVersion,
            set.main.result.resultDate, mainNews, mainComments)
        val mainSisa = MainSisaEntity(mainResult)

        // This repeats the same copy for breaking_sisa.
        val breakingNews = ArrayList<NewsListItemEntity>(set.breaking.result.newsList.size)
        set.breaking.result.newsList.forEach { n ->
            breakingNews.add(NewsListItemEntity(n.id, n.category, n.headline, n.title, n.imageUrl, n.url, n.popCount, n.commentCount, n.upCount, n.downCount, n.rank, n.cpName, n.writtenAt, n.scrapCount, n.fileType))
        }
        val breakingComments = ArrayList<CommentListItemEntity>(set.breaking.result.commentList.size)
        set.breaking.result.commentList.forEach { c ->
            breakingComments.add(CommentListItemEntity(c.cmtSeq, c.articleSeq, c.cpCode, c.cpName, c.userComment, c.userName,
                c.voteCount, c.voteUpCount, c.voteDownCount, c.replyCount, c.createdAt, c.content, c.articleTitle,
                c.insertedAt, c.authType, c.userId, c.articleUrl, c.commentUrl, c.rank))
        }
        val breakingResult = ResultEntity(set.breaking.result.resultCode, set.breaking.result.resultMessage, set.breaking.result.resultVersion,
            set.breaking.result.resultDate, breakingNews, breakingComments)
        val breakingSisa = BreakingSisaEntity(breakingResult)

        // Each section has its own wrapper type, so passing them in the wrong order here is caught
        // at compile time.
        val setEntity = MashupSetEntity(rankSisa, bestReplySisa, mainSisa, breakingSisa)
        // Passed positionally in header order, with the built set placed between title and uri as
        // Mashup expects.
        return Mashup(code, message, version, type, date, title, setEntity, uri, elapsed, cache)
    }

    /**
     * Holds the four sections. Each one is an optional element that falls back to an empty
     * wrapper, which in turn holds an empty SisaResult.
     */
    class MashupSet {
        @field:Element(name = "rank_sisa", required = false)
        var rank: RankSet = RankSet()

        @field:Element(name = "best_reply_sisa", required = false)
        var bestReply: BestReplySet = BestReplySet()

        @field:Element(name = "main_sisa", required = false)
        var main: MainSet = MainSet()

        @field:Element(name = "breaking_sisa", required = false)
        var breaking: BreakingSet = BreakingSet()

        /**
         * The four wrapper classes have the same shape: one optional child element named result.
         * Only the parent element name in MashupSet tells them apart.
         */
        class RankSet {
            @field:Element(name = "result", required = false)
            var result: SisaResult = SisaResult()
        }
        class BestReplySet {
            @field:Element(name = "result", required = false)
            var result: SisaResult = SisaResult()
        }
        class MainSet {
            @field:Element(name = "result", required = false)
            var result: SisaResult = SisaResult()
        }
        class BreakingSet {
            @field:Element(name = "result", required = false)
            var result: SisaResult = SisaResult()
        }

        /**
         * Shared result payload for every section. If news_list or comment_list is absent, the
         * empty default list stays, and toModel then produces an empty entity list with zero
         * capacity.
         */
        class SisaResult {
            @field:Element(name = "result_code", required = false)
            var resultCode: String = ""

            @field:Element(name = "result_message", required = false)
            var resultMessage: String = ""

            @field:Element(name = "result_version", required = false)
            var resultVersion: String = ""

            @field:Element(name = "result_date", required = false)
            var resultDate: String = ""

            /**
             * The list is declared as ArrayList so its type matches the constructor calls in
             * toModel, which read size and iterate it.
             */
            @field:ElementList(name = "news_list", required = false)
            var newsList: ArrayList<NewsItem> = ArrayList()

            @field:ElementList(name = "comment_list", required = false)
            var commentList: ArrayList<CommentItem> = ArrayList()
        }

        /**
         * Maps one news item. Counts, rank and the write time stay as raw strings with no numeric
         * parsing, so a malformed value passes unchanged into NewsListItemEntity.
         */
        class NewsItem {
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

            /**
             * pop_cnt, cmt_cnt, up_cnt, down_cnt and scrap_cnt are copied in the same order that
             * NewsListItemEntity receives them in toModel.
             */
            @field:Element(name = "pop_cnt", required = false)
            var popCount: String = ""

            @field:Element(name = "cmt_cnt", required = false)
            var commentCount: String = ""

            @field:Element(name = "up_cnt", required = false)
            var upCount: String = ""

            @field:Element(name = "down_cnt", required = false)
            var downCount: String = ""

            @field:Element(name = "rank", required = false)
            var rank: String = ""

            @field:Element(name = "cp_name", required = false)
            var cpName: String = ""

            @field:Element(name = "write_dtm", required = false)
            var writtenAt: String = ""

            @field:Element(name = "scrap_cnt", required = false)
            var scrapCount: String = ""

            @field:Element(name = "filetype", required = false)
            var fileType: String = ""
        }

        /**
         * Maps one comment, whose element names are upper case. XML names are case-sensitive, so
         * these annotations must match the source spelling exactly.
         */
        class CommentItem {
            @field:Element(name = "CMT_SQ", required = false)
            var cmtSeq: String = ""

            @field:Element(name = "ARTC_SQ", required = false)
            var articleSeq: String = ""

            @field:Element(name = "CP_CD", required = false)
            var cpCode: String = ""

            @field:Element(name = "CP_NAME", required = false)
            var cpName: String = ""

            @field:Element(name = "USER_CMN", required = false)
            var userComment: String = ""

            @field:Element(name = "USER_NM", required = false)
            var userName: String = ""

            @field:Element(name = "VOTE_CNT", required = false)
            var voteCount: String = ""

            /**
             * VOTE_O_CNT and VOTE_X_CNT are stored in voteUpCount and voteDownCount, and toModel
             * passes them in that order.
             */
            @field:Element(name = "VOTE_O_CNT", required = false)
            var voteUpCount: String = ""

            @field:Element(name = "VOTE_X_CNT", required = false)
            var voteDownCount: String = ""

            @field:Element(name = "REPLY_CNT", required = false)
            var replyCount: String = ""

            @field:Element(name = "CREATE_DTM", required = false)
            var createdAt: String = ""

            @field:Element(name = "CMT_CONTENT", required = false)
            var content: String = ""

            @field:Element(name = "ARTC_TITLE", required = false)
            var articleTitle: String = ""

            @field:Element(name = "INSERT_DTM", required = false)
            var insertedAt: String = ""

            @field:Element(name = "AUTH_TYPE", required = false)
            var authType: String = ""

            @field:Element(name = "USER_ID", required = false)
            var userId: String = ""

            @field:Element(name = "ARTC_URL", required = false)
            var articleUrl: String = ""

            @field:Element(name = "CMT_URL", required = false)
            var commentUrl: String = ""

            /**
             * Unlike the other comment elements, rank is lower case, matching the rank element on
             * news items.
             */
            @field:Element(name = "rank", required = false)
            var rank: String = ""
        }
    }

    /**
     * Maps a document whose only mapped child is a single result element into the same SisaResult
     * type, so it follows the same optional-field and empty-default rules as the four sections.
     */
    class ResultHolder {
        @field:Element(name = "result", required = false)
        var result: MashupSet.SisaResult = MashupSet.SisaResult()
    }
}
