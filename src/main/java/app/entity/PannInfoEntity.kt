package app.entity

/**
 * Only result_type and result_date may be null; pann_list is non-null but may be empty.
 */
data class PannInfoEntity (
    var result_code: Int,                   // 코드번호
    var result_message: String,             // 메세지
    var result_version: Float,              // 버전
    var result_type: String?,
    var result_date: String?,
    var total_cnt: Int,                     // 총 카운트
    var page_size: Int,                     // 페이지 크기
    var page: Int,                          // 페이지 번호
    var pann_list: List<ArticleItem>,
)
