/*
 * Holds a success flag, a nullable ArrayList of Long, one Long and an Int count, compared by value
 * across all four.
 */
package app.entity

import java.util.ArrayList

data class DeleteBookMarkEntity(
        var isSuccess: Boolean,
        var bookmarkSeq: ArrayList<Long>?,
        var seq: Long,
        var delCount: Int
) {
    override fun toString(): String = "DeleteBookMarkEntity(" +
            "isSuccess=$isSuccess, " +
            "bookmarkSeq=$bookmarkSeq, " +
            "seq=$seq, " +
            "delCount=$delCount)"
}
