package app.portal.dto

import app.entity.BestReplySisaEntity
import app.entity.BreakingSisaEntity
import app.entity.CommentListItem
import app.entity.MainSisaEntity
import app.entity.Mashup
import app.entity.MashupSetEntity
import app.entity.NewsListItemEntity
import app.entity.RankSisaEntity
import app.entity.ResultEntity
import java.util.ArrayList
import o9.d_2
import o9.f_2
import o9.o_2

/**
 * Every property has a non-null default, so a fresh instance with nothing assigned still converts.
 * toModel then yields empty strings and four results with empty news and comment lists.
 */
@o_2(name = "mashup")
class MashupDto {
    @d_2(name = "mashup_code", required = false)
    var code: String = ""

    @d_2(name = "mashup_message", required = false)
    var message: String = ""

    @d_2(name = "mashup_version", required = false)
    var version: String = ""

    @d_2(name = "mashup_type", required = false)
    var type: String = ""

    @d_2(name = "mashup_date", required = false)
    var date: String = ""

    @d_2(name = "mashup_title", required = false)
    var title: String = ""

    @d_2(name = "mashup_set", required = false)
    var set: MashupSet = MashupSet()

    @d_2(name = "mashup_uri", required = false)
    var uri: String = ""

    @d_2(name = "mashup_elapsed", required = false)
    var elapsed: String = ""

    @d_2(name = "mashup_cache", required = false)
    var cache: String = ""

    /**
     * Every field passed to NewsListItemEntity, CommentListItem, ResultEntity and Mashup below is
     * a String, so the compiler cannot catch two arguments that trade places. Argument order must
     * match each constructor's parameter order exactly, or values land silently in the wrong
     * fields.
     */
    fun toModel(): Mashup {
        // Presized to the source size, so an empty news list gives an empty ArrayList rather than
        // null.
        val rankNews = ArrayList<NewsListItemEntity>(set.rank.result.newsList.size)
        set.rank.result.newsList.forEach { n ->
            rankNews.add(NewsListItemEntity(n.id, n.category, n.headline, n.title, n.imageUrl, n.url, n.popCount, n.commentCount, n.upCount, n.downCount, n.rank, n.cpName, n.writtenAt, n.scrapCount, n.fileType))
        }
        val rankComments = ArrayList<CommentListItem>(set.rank.result.commentList.size)
        set.rank.result.commentList.forEach { c ->
            rankComments.add(CommentListItem(c.cmtSeq, c.articleSeq, c.cpCode, c.cpName, c.userComment, c.userName,
                c.voteCount, c.voteUpCount, c.voteDownCount, c.replyCount, c.createdAt, c.content, c.articleTitle,
                c.insertedAt, c.authType, c.userId, c.articleUrl, c.commentUrl, c.rank))
        }
        // The four header strings are copied as they are, so an absent header reaches ResultEntity
        // as an empty string.
        val rankResult = ResultEntity(set.rank.result.resultCode, set.rank.result.resultMessage, set.rank.result.resultVersion,
            set.rank.result.resultDate, rankNews, rankComments)
        val rankSisa = RankSisaEntity(rankResult)

        val bestReplyNews = ArrayList<NewsListItemEntity>(set.bestReply.result.newsList.size)
        set.bestReply.result.newsList.forEach { n ->
            bestReplyNews.add(NewsListItemEntity(n.id, n.category, n.headline, n.title, n.imageUrl, n.url, n.popCount, n.commentCount, n.upCount, n.downCount, n.rank, n.cpName, n.writtenAt, n.scrapCount, n.fileType))
        }
        val bestReplyComments = ArrayList<CommentListItem>(set.bestReply.result.commentList.size)
        set.bestReply.result.commentList.forEach { c ->
            bestReplyComments.add(CommentListItem(c.cmtSeq, c.articleSeq, c.cpCode, c.cpName, c.userComment, c.userName,
                c.voteCount, c.voteUpCount, c.voteDownCount, c.replyCount, c.createdAt, c.content, c.articleTitle,
                c.insertedAt, c.authType, c.userId, c.articleUrl, c.commentUrl, c.rank))
        }
        val bestReplyResult = ResultEntity(set.bestReply.result.resultCode, set.bestReply.result.resultMessage, set.bestReply.result.resultVersion,
            set.bestReply.result.resultDate, bestReplyNews, bestReplyComments)
        val bestReplySisa = BestReplySisaEntity(bestReplyResult)

        val mainNews = ArrayList<NewsListItemEntity>(set.main.result.newsList.size)
        set.main.result.newsList.forEach { n ->
            mainNews.add(NewsListItemEntity(n.id, n.category, n.headline, n.title, n.imageUrl, n.url, n.popCount, n.commentCount, n.upCount, n.downCount, n.rank, n.cpName, n.writtenAt, n.scrapCount, n.fileType))
        }
        val mainComments = ArrayList<CommentListItem>(set.main.result.commentList.size)
        set.main.result.commentList.forEach { c ->
            mainComments.add(CommentListItem(c.cmtSeq, c.articleSeq, c.cpCode, c.cpName, c.userComment, c.userName,
                c.voteCount, c.voteUpCount, c.voteDownCount, c.replyCount, c.createdAt, c.content, c.articleTitle,
                c.insertedAt, c.authType, c.userId, c.articleUrl, c.commentUrl, c.rank))
        }
        val mainResult = ResultEntity(set.main.result.resultCode, set.main.result.resultMessage, set.main.result.resultVersion,
            set.main.result.resultDate, mainNews, mainComments)
        val mainSisa = MainSisaEntity(mainResult)

        val breakingNews = ArrayList<NewsListItemEntity>(set.breaking.result.newsList.size)
        set.breaking.result.newsList.forEach { n ->
            breakingNews.add(NewsListItemEntity(n.id, n.category, n.headline, n.title, n.imageUrl, n.url, n.popCount, n.commentCount, n.upCount, n.downCount, n.rank, n.cpName, n.writtenAt, n.scrapCount, n.fileType))
        }
        val breakingComments = ArrayList<CommentListItem>(set.breaking.result.commentList.size)
        set.breaking.result.commentList.forEach { c ->
            breakingComments.add(CommentListItem(c.cmtSeq, c.articleSeq, c.cpCode, c.cpName, c.userComment, c.userName,
                c.voteCount, c.voteUpCount, c.voteDownCount, c.replyCount, c.createdAt, c.content, c.articleTitle,
                c.insertedAt, c.authType, c.userId, c.articleUrl, c.commentUrl, c.rank))
        }
        val breakingResult = ResultEntity(set.breaking.result.resultCode, set.breaking.result.resultMessage, set.breaking.result.resultVersion,
            set.breaking.result.resultDate, breakingNews, breakingComments)
        val breakingSisa = BreakingSisaEntity(breakingResult)

        // The four wrappers have distinct types, so the compiler rejects a swap here, unlike the
        // String arguments elsewhere.
        val setEntity = MashupSetEntity(rankSisa, bestReplySisa, mainSisa, breakingSisa)
        // Ten positional arguments. Only setEntity is not a String, so the other nine depend on
        // matching the constructor's order.
        return Mashup(code, message, version, type, date, title, setEntity, uri, elapsed, cache)
    }

    class MashupSet {
        @d_2(name = "rank_sisa", required = false)
        var rank: RankSet = RankSet()

        @d_2(name = "best_reply_sisa", required = false)
        var bestReply: BestReplySet = BestReplySet()

        @d_2(name = "main_sisa", required = false)
        var main: MainSet = MainSet()

        @d_2(name = "breaking_sisa", required = false)
        var breaking: BreakingSet = BreakingSet()

        /**
         * RankSet, BestReplySet, MainSet and BreakingSet have the same shape. Each holds one
         * SisaResult under the key "result", and toModel converts all four the same way.
         */
        class RankSet {
            @d_2(name = "result", required = false)
            var result: SisaResult = SisaResult()
        }
        class BestReplySet {
            @d_2(name = "result", required = false)
            var result: SisaResult = SisaResult()
        }
        class MainSet {
            @d_2(name = "result", required = false)
            var result: SisaResult = SisaResult()
        }
        class BreakingSet {
            @d_2(name = "result", required = false)
            var result: SisaResult = SisaResult()
        }

        /**
         * Holds both lists for one section. Either may be empty. Their defaults keep toModel's
         * size and forEach calls off a null list.
         */
        class SisaResult {
            @d_2(name = "result_code", required = false)
            var resultCode: String = ""

            @d_2(name = "result_message", required = false)
            var resultMessage: String = ""

            @d_2(name = "result_version", required = false)
            var resultVersion: String = ""

            @d_2(name = "result_date", required = false)
            var resultDate: String = ""

            @f_2(name = "news_list", required = false)
            var newsList: ArrayList<NewsItem> = ArrayList()

            @f_2(name = "comment_list", required = false)
            var commentList: ArrayList<CommentItem> = ArrayList()
        }

        /**
         * Counts, ranks and timestamps stay Strings and are never parsed here. A non-numeric or
         * empty value reaches NewsListItemEntity unchanged.
         */
        class NewsItem {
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

            @d_2(name = "pop_cnt", required = false)
            var popCount: String = ""

            @d_2(name = "cmt_cnt", required = false)
            var commentCount: String = ""

            @d_2(name = "up_cnt", required = false)
            var upCount: String = ""

            @d_2(name = "down_cnt", required = false)
            var downCount: String = ""

            @d_2(name = "rank", required = false)
            var rank: String = ""

            @d_2(name = "cp_name", required = false)
            var cpName: String = ""

            @d_2(name = "write_dtm", required = false)
            var writtenAt: String = ""

            @d_2(name = "scrap_cnt", required = false)
            var scrapCount: String = ""

            @d_2(name = "filetype", required = false)
            var fileType: String = ""
        }

        /**
         * Keys here are upper case, except "rank" below. A key must match its source spelling
         * exactly to bind.
         */
        class CommentItem {
            @d_2(name = "CMT_SQ", required = false)
            var cmtSeq: String = ""

            @d_2(name = "ARTC_SQ", required = false)
            var articleSeq: String = ""

            @d_2(name = "CP_CD", required = false)
            var cpCode: String = ""

            @d_2(name = "CP_NAME", required = false)
            var cpName: String = ""

            @d_2(name = "USER_CMN", required = false)
            var userComment: String = ""

            @d_2(name = "USER_NM", required = false)
            var userName: String = ""

            @d_2(name = "VOTE_CNT", required = false)
            var voteCount: String = ""

            @d_2(name = "VOTE_O_CNT", required = false)
            var voteUpCount: String = ""

            @d_2(name = "VOTE_X_CNT", required = false)
            var voteDownCount: String = ""

            @d_2(name = "REPLY_CNT", required = false)
            var replyCount: String = ""

            @d_2(name = "CREATE_DTM", required = false)
            var createdAt: String = ""

            @d_2(name = "CMT_CONTENT", required = false)
            var content: String = ""

            @d_2(name = "ARTC_TITLE", required = false)
            var articleTitle: String = ""

            @d_2(name = "INSERT_DTM", required = false)
            var insertedAt: String = ""

            @d_2(name = "AUTH_TYPE", required = false)
            var authType: String = ""

            @d_2(name = "USER_ID", required = false)
            var userId: String = ""

            @d_2(name = "ARTC_URL", required = false)
            var articleUrl: String = ""

            @d_2(name = "CMT_URL", required = false)
            var commentUrl: String = ""

            /**
             * This is the only lower-case key in CommentItem.
             */
            @d_2(name = "rank", required = false)
            var rank: String = ""
        }
    }

    /**
     * Same shape as the four section classes: one SisaResult under the key "result". toModel does
     * not touch it.
     */
    class ResultHolder {
        @d_2(name = "result", required = false)
        var result: MashupSet.SisaResult = MashupSet.SisaResult()
    }
}
