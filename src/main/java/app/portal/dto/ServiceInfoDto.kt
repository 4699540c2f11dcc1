/*
 * Models an XML response rooted at a result element so the Simple XML framework can fill it field
 * by field, then flattens it into a ServiceInfoEntity. Parsing fills the top-level scalars, the
 * nested single-element holders and the wrapped lists, and toServiceInfo then reads them and
 * copies each into a matching entity object. Every element is marked not required, so an absent
 * element leaves its field at the initializer, and a sparse response still converts without nulls.
 * The holders share no state beyond the instance being converted, and toServiceInfo reads only
 * what parsing has already filled.
 */
package app.portal.dto

import app.entity.BannerItemEntity
import app.entity.EventPopupEntity
import app.entity.GoogleUrlEntity
import app.entity.LinkListEntity
import app.entity.NoticeEntity
import app.entity.PackageEntity
import app.entity.ReferUrlsEntity
import app.entity.ServiceEntity
import app.entity.ServiceInfoEntity
import app.entity.SplashEntity
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root
import java.util.Date

/**
 * Root element name the serializer expects for the whole response document.
 */
@Root(name = "result")
class ServiceInfoDto {
    @field:Element(name = "result_code", required = false)
    var resultCode: Int = -1

    @field:Element(name = "result_message", required = false)
    var resultMessage: String = ""

    @field:Element(name = "result_version", required = false)
    var resultVersion: String = ""

    @field:Element(name = "result_type", required = false)
    var resultType: String = ""

    @field:Element(name = "result_date", required = false)
    var resultDate: String = ""

    /**
     * Nested holders are created eagerly so toServiceInfo can read their members even when the
     * response omits the element.
     */
    @field:Element(name = "service", required = false)
    var service: ServiceDetail = ServiceDetail()

    @field:Element(name = "notice", required = false)
    var notice: NoticeInfo = NoticeInfo()

    @field:Element(name = "refer_urls", required = false)
    var referUrls: ReferUrls = ReferUrls()

    @field:Element(name = "freezone_show", required = false)
    var freezoneShow: Int = 0

    /**
     * The list name is the wrapper tag around the entries; when the wrapper is absent the empty
     * list is kept, and it maps to an empty entity list.
     */
    @field:ElementList(name = "banner_items", required = false)
    var bannerItems: ArrayList<BannerItem> = ArrayList()

    /**
     * The property is named appPackages although its wrapper tag is named differently; each entry
     * becomes a PackageEntity.
     */
    @field:ElementList(name = "nateon_info", required = false)
    var appPackages: ArrayList<AppPackageInfo> = ArrayList()

    @field:ElementList(name = "link_list", required = false)
    var linkList: ArrayList<LinkItem> = ArrayList()

    @field:Element(name = "custom_intro", required = false)
    var customIntro: CustomIntro = CustomIntro()

    @field:ElementList(name = "google_auth_urls", required = false)
    var googleAuthUrls: ArrayList<GoogleAuthUrl> = ArrayList()

    /**
     * Several events may be parsed, but toServiceInfo keeps only the first.
     */
    @field:ElementList(name = "event", required = false)
    var events: ArrayList<EventItem> = ArrayList()

    /**
     * Builds the entity graph purely from the parsed fields without changing this object,
     * returning a newly constructed ServiceInfoEntity on each call.
     */
    fun toServiceInfo(): ServiceInfoEntity {
        val versionInfo = ServiceEntity(
            sdkVer = service.sdkVer,
            version = service.version,
            releaseDate = service.releaseDate
        )

        val noticeInfo = NoticeEntity(
            id = notice.id,
            title = notice.title,
            text = notice.text,
            imageUrl = notice.imageUrl,
            callbackUrl = notice.callbackUrl,
            interval = notice.interval,
            type = notice.type
        )

        // Names shift from the XML spelling here, e.g. crashlogUrl feeds crashLogUrl and
        // useCrashlog feeds useCrashLog, so a rename on either side must be mirrored in this
        // mapping.
        val referUrlsInfo = ReferUrlsEntity(
            crashLogUrl = referUrls.crashlogUrl,
            endingAd = referUrls.endingAd,
            helpUrl = referUrls.helpUrl,
            useCrashLog = referUrls.useCrashlog,
            googleAuthLoginUrl = referUrls.googleAuthLoginUrl
        )

        // The intro holder feeds a SplashEntity with objImg passed as centerImage and bgImg as
        // backgroundImage, a pairing that is easy to swap by mistake when editing either side.
        val splashInfo = SplashEntity(
            itemCount = customIntro.itemCount,
            startDate = customIntro.startDate,
            endDate = customIntro.endDate,
            updateDate = customIntro.updateDate,
            centerImage = customIntro.objImg,
            backgroundImage = customIntro.bgImg
        )

        // map keeps document order, so the entity list follows the banner order of the response;
        // fields are copied one to one with no filtering on inUse or the start and finish times.
        val bannerItemEntities = bannerItems.map { item ->
            BannerItemEntity(
                bannerType = item.bannerType,
                inUse = item.inUse,
                imgUrl = item.imgUrl,
                linkUrl = item.linkUrl,
                imgWidth = item.imgWidth,
                imgHeight = item.imgHeight,
                startTime = item.startTime,
                finishTime = item.finishTime,
                ver = item.ver,
                smallImgUrl = item.smallImgUrl,
                smallImgWidth = item.smallImgWidth,
                smallImgHeight = item.smallImgHeight,
                alertImgUrl = item.alertImgUrl,
                alertImgWidth = item.alertImgWidth,
                alertImgHeight = item.alertImgHeight,
                alertImgAlign = item.alertImgAlign
            )
        }

        val packageInfo = appPackages.map {
            PackageEntity(
                packageName = it.packageName,
                lastVer = it.lastVer
            )
        }

        val linkListEntities = linkList.map { item ->
            LinkListEntity(
                id = item.id,
                osVersion = item.osVersion,
                appLink = item.appLink
            )
        }

        // Each auth URL wrapper collapses to its url string inside a GoogleUrlEntity; this list is
        // separate from referUrls.googleAuthLoginUrl, which is copied on its own above.
        val googleAuthUrl = googleAuthUrls.map { GoogleUrlEntity(googleAuthLoginUrl = it.url) }

        // All events are mapped and then only the first is kept, e.g. three entries yield the
        // first one; with zero entries firstOrNull gives null and the no-argument EventPopupEntity
        // is used, so the entity never receives a null popup.
        val event = events.map { item ->
            EventPopupEntity(
                eventName = item.eventName,
                startTime = item.startTime,
                endTime = item.endTime,
                imgUrl = item.imgUrl,
                imgLandscapeUrl = item.imgLandscapeUrl,
                landingUrl = item.landingUrl,
                androidVerMin = item.androidVerMin,
                androidVerMax = item.androidVerMax,
                iosVerMin = item.iosVerMin,
                iosVerMax = item.iosVerMax,
                supportAppStatus = item.supportAppStatus
            )
        }.firstOrNull() ?: EventPopupEntity()

        // Scalars pass straight through, so a response missing result_code produces an entity
        // whose resultCode is -1.
        return ServiceInfoEntity(
                resultCode = resultCode,
                resultMessage = resultMessage,
                resultVersion = resultVersion,
                resultType = resultType,
                resultDate = resultDate,
                bannerItems = bannerItemEntities,
                packageInfo = packageInfo,
                linkList = linkListEntities,
                versionInfo = versionInfo,
                noticeInfo = noticeInfo,
                referUrlsInfo = referUrlsInfo,
                customIntroEntity = splashInfo,
                googleAuthUrl = googleAuthUrl,
                eventPopupEntity = event
        )
    }

    /**
     * One banner entry; sizes default to 0 and inUse to -1 when absent, so a missing flag is not
     * confused with an explicit 0.
     */
    class BannerItem {
        @field:Element(name = "banner_type", required = false)
        var bannerType: String = ""

        @field:Element(name = "in_use", required = false)
        var inUse: Int = -1

        @field:Element(name = "img_url", required = false)
        var imgUrl: String = ""

        @field:Element(name = "link_url", required = false)
        var linkUrl: String = ""

        @field:Element(name = "img_width", required = false)
        var imgWidth: Int = 0

        @field:Element(name = "img_height", required = false)
        var imgHeight: Int = 0

        @field:Element(name = "start_time", required = false)
        var startTime: String = ""

        @field:Element(name = "finish_time", required = false)
        var finishTime: String = ""

        @field:Element(name = "ver", required = false)
        var ver: String = ""

        @field:Element(name = "small_img_url", required = false)
        var smallImgUrl: String = ""

        @field:Element(name = "small_img_width", required = false)
        var smallImgWidth: Int = 0

        @field:Element(name = "small_img_height", required = false)
        var smallImgHeight: Int = 0

        @field:Element(name = "alert_img_url", required = false)
        var alertImgUrl: String = ""

        @field:Element(name = "alert_img_width", required = false)
        var alertImgWidth: Int = 0

        @field:Element(name = "alert_img_height", required = false)
        var alertImgHeight: Int = 0

        @field:Element(name = "alert_img_align", required = false)
        var alertImgAlign: Int = 0
    }

    class AppPackageInfo {
        @field:Element(name = "package_name", required = false)
        var packageName: String = ""

        @field:Element(name = "last_ver", required = false)
        var lastVer: String = ""
    }

    /**
     * osVersion is declared as Int, so the serializer must convert the os_version text to an
     * integer rather than keep it as text.
     */
    class LinkItem {
        @field:Element(name = "id", required = false)
        var id: String = ""

        @field:Element(name = "os_version", required = false)
        var osVersion: Int = 0

        @field:Element(name = "app_link", required = false)
        var appLink: String = ""
    }

    class ServiceDetail {
        @field:Element(name = "sdk_ver", required = false)
        var sdkVer: String = ""

        @field:Element(name = "version", required = false)
        var version: String = ""

        /**
         * Read through the serializer's Date conversion; when absent, the default is the moment
         * this holder was constructed, not an empty value.
         */
        @field:Element(name = "release_date", required = false)
        var releaseDate: Date = Date()
    }

    class NoticeInfo {
        @field:Element(name = "id", required = false)
        var id: String = ""

        @field:Element(name = "title", required = false)
        var title: String = ""

        @field:Element(name = "text", required = false)
        var text: String = ""

        @field:Element(name = "image_url", required = false)
        var imageUrl: String = ""

        @field:Element(name = "callback_url", required = false)
        var callbackUrl: String = ""

        @field:Element(name = "interval", required = false)
        var interval: Int = 0

        @field:Element(name = "type", required = false)
        var type: String = ""
    }

    /**
     * endingAd and useCrashlog default to -1, so an entity built from a response without them
     * carries -1 rather than 0.
     */
    class ReferUrls {
        @field:Element(name = "crashlog_url", required = false)
        var crashlogUrl: String = ""

        @field:Element(name = "ending_ad", required = false)
        var endingAd: Int = -1

        @field:Element(name = "help_url", required = false)
        var helpUrl: String = ""

        @field:Element(name = "use_crashlog", required = false)
        var useCrashlog: Int = -1

        /**
         * Unlike its siblings this element name is camelCase, and it must match the tag exactly as
         * written.
         */
        @field:Element(name = "googleAuthLoginUrl", required = false)
        var googleAuthLoginUrl: String = ""
    }

    class CustomIntro {
        @field:Element(name = "item_count", required = false)
        var itemCount: Int = 0

        @field:Element(name = "start_date", required = false)
        var startDate: String = ""

        @field:Element(name = "end_date", required = false)
        var endDate: String = ""

        @field:Element(name = "bg_img", required = false)
        var bgImg: String = ""

        @field:Element(name = "obj_img", required = false)
        var objImg: String = ""

        @field:Element(name = "update_date", required = false)
        var updateDate: String = ""
    }

    /**
     * Carries the single url element of each entry in the auth URL list.
     */
    class GoogleAuthUrl {
        @field:Element(name = "url", required = false)
        var url: String = ""
    }

    /**
     * Version bounds stay strings here and are copied unparsed into EventPopupEntity.
     */
    class EventItem {
        @field:Element(name = "support_app_status", required = false)
        var supportAppStatus: Int = 0

        @field:Element(name = "event_name", required = false)
        var eventName: String = ""

        @field:Element(name = "start_time", required = false)
        var startTime: String = ""

        @field:Element(name = "end_time", required = false)
        var endTime: String = ""

        @field:Element(name = "img_landscape_url", required = false)
        var imgLandscapeUrl: String = ""

        @field:Element(name = "img_url", required = false)
        var imgUrl: String = ""

        @field:Element(name = "landing_url", required = false)
        var landingUrl: String = ""

        @field:Element(name = "android_ver_min", required = false)
        var androidVerMin: String = ""

        @field:Element(name = "android_ver_max", required = false)
        var androidVerMax: String = ""

        @field:Element(name = "ios_ver_min", required = false)
        var iosVerMin: String = ""

        @field:Element(name = "ios_ver_max", required = false)
        var iosVerMax: String = ""
    }
}
