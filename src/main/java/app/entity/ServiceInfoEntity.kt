/*
 * Groups result fields with lists and nested entities; no parameter has a default, so all fourteen
 * must be supplied on construction.
 */
package app.entity

/**
 * The first eight properties are var and can be reassigned; the last six are val, though
 * versionInfo's ServiceEntity still has var fields.
 */
data class ServiceInfoEntity(
    var resultCode: Int,
    var resultMessage: String,
    var resultVersion: String,
    var resultType: String,
    var resultDate: String,
    var bannerItems: List<BannerItemEntity>,
    var packageInfo: List<PackageEntity>,
    var linkList: List<LinkListEntity>,
    val versionInfo: ServiceEntity,
    val noticeInfo: NoticeEntity,
    val referUrlsInfo : ReferUrlsEntity,
    val customIntroEntity: SplashEntity,
    val googleAuthUrl: List<GoogleUrlEntity>,
    val eventPopupEntity: EventPopupEntity
)
