/*
 * Holds one banner's image sizes, links and time strings as mutable fields; each has a default, so
 * a no-argument constructor exists, and inUse starts at -1.
 */
package app.entity

data class BannerItemEntity(
    var bannerType: String = "",
    var inUse: Int = -1,
    var imgUrl: String = "",
    var linkUrl: String = "",
    var imgWidth: Int = 0,
    var imgHeight: Int = 0,
    var startTime: String = "",
    var finishTime: String = "",
    var ver: String = "",
    var smallImgUrl: String = "",
    var smallImgWidth: Int = 0,
    var smallImgHeight: Int = 0,
    var alertImgUrl: String = "",
    var alertImgWidth: Int = 0,
    var alertImgHeight: Int = 0,
    var alertImgAlign: Int = 0
)
