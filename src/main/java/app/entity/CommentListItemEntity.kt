/*
 * Holds one comment record as nineteen String properties, with value equality over all of them and
 * a toString that prints each.
 */
package app.entity

/**
 * Every field, including VOTE_CNT, REPLY_CNT and rank, is a String, so sorting on one compares
 * text and puts "10" before "9"; since fields are var, changing one inside a hashed collection
 * alters its hashCode.
 */
data class CommentListItemEntity(
        var CMT_SQ: String,
        var ARTC_SQ: String,
        var CP_CD: String,
        var CP_NAME: String,
        var USER_CMN: String,
        var USER_NM: String,
        var VOTE_CNT: String,
        var VOTE_O_CNT: String,
        var VOTE_X_CNT: String,
        var REPLY_CNT: String,
        var CREATE_DTM: String,
        var CMT_CONTENT: String,
        var ARTC_TITLE: String,
        var INSERT_DTM: String,
        var AUTH_TYPE: String,
        var USER_ID: String,
        var ARTC_URL: String,
        var CMT_URL: String,
        var rank: String
) {
    /**
     * Prints properties in constructor order; a newly added field appears only if appended here.
     */
    override fun toString(): String = "CommentListItemEntity(CMT_SQ=$CMT_SQ, " +
            "ARTC_SQ=$ARTC_SQ, " +
            "CP_CD=$CP_CD, " +
            "CP_NAME=$CP_NAME, " +
            "USER_CMN=$USER_CMN, " +
            "USER_NM=$USER_NM, " +
            "VOTE_CNT=$VOTE_CNT, " +
            "VOTE_O_CNT=$VOTE_O_CNT, " +
            "VOTE_X_CNT=$VOTE_X_CNT, " +
            "REPLY_CNT=$REPLY_CNT, " +
            "CREATE_DTM=$CREATE_DTM, " +
            "CMT_CONTENT=$CMT_CONTENT, " +
            "ARTC_TITLE=$ARTC_TITLE, " +
            "INSERT_DTM=$INSERT_DTM, " +
            "AUTH_TYPE=$AUTH_TYPE, " +
            "USER_ID=$USER_ID, " +
            "ARTC_URL=$ARTC_URL, " +
            "CMT_URL=$CMT_URL, " +
            "rank=$rank)"
}
