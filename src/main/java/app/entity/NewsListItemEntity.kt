/*
 * Mutable holder for one news list item that stores every field as a String, counts and the write
 * date included.
 */
package app.entity

data class NewsListItemEntity(
    var id: String,
    var category: String,
    var headline: String,
    var title: String,
    var imageUrl: String,    //이미지
    var url: String,         //기사URL
    var popCnt: String,      //기사열람수
    var cmtCnt: String,      //댓글수
    var upCnt: String,       //좋아요수
    var downCnt: String,     //싫어요수
    var rank: String,
    var cpName: String,      //언론사명
    var writeDtm: String,    //작성일시
    var scrapCnt: String,
    var filetype: String     //파일 종류
) {
    /**
     * Differs from the generated data class output only in the lowercase "n" prefix. All fifteen
     * properties print in declaration order, and counts need parsing before any arithmetic.
     */
    override fun toString(): String {
        return "newsListItemEntity(id=$id, category=$category, headline=$headline, title=$title, imageUrl=$imageUrl, url=$url, popCnt=$popCnt, cmtCnt=$cmtCnt, upCnt=$upCnt, downCnt=$downCnt, rank=$rank, cpName=$cpName, writeDtm=$writeDtm, scrapCnt=$scrapCnt, filetype=$filetype)"
    }
}
