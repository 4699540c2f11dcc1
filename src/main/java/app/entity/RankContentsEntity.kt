/*
 * Immutable title, link and Int ranking, compared by value; toString prints all three.
 */
package app.entity

data class RankContentsEntity(
   val title: String,
   val link: String,
   val ranking: Int
) {
   override fun toString(): String = "RankContentsEntity(" +
         "title=$title, " +
         "link=$link, " +
         "ranking=$ranking)"
}
