/*
 * Mutable holder for a bookmark list response; toString prints all four properties, including the
 * whole entity list.
 */
package app.entity

data class NewBookMarkListEntity (
    var isSuccess: Boolean,
    var hasNext: Boolean,
    var totalElements: Int,
    var bookMarkList: List<BookMarkEntity>
){
    override fun toString(): String {
        return "NewBookMarkListEntity(isSuccess=$isSuccess, hasNext=$hasNext, totalElements=$totalElements, bookMarkList=$bookMarkList)"
    }
}
