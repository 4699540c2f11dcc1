package app.portal.dto

import app.entity.NoticeListEntity
import app.entity.NoticeListItemEntity
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * 공지사항용 DTO
 *
 */
@Root(name = "result")
class NoticeListDto {
    @field:Element(name = "result_code", required = false)
    var resultCode: String = ""

    @field:Element(name = "result_message", required = false)
    var resultMessage: String = ""

    @field:Element(name = "result_version", required = false)
    var resultVersion: String = ""

    @field:Element(name = "result_date", required = false)
    var resultDate: String = ""

    @field:ElementList(name = "notice_list", required = false)
    var noticeList = ArrayList<Notice>()

    class Notice {
        @field:Element(name = "id", required = false)
        var id: String = ""

        @field:Element(name = "title", required = false)
        var title: String = ""

        @field:Element(name = "content", required = false)
        var content: String = ""

        @field:Element(name = "content_html", required = false)
        var contentHtml: String = ""

        @field:Element(name = "date", required = false)
        var date: String = ""
    }

    private val datePattern = "yyyy-MM-dd HH:mm:ss"

    // A notice is new when it is at most 14 days old and its id is not in the comma-separated read ids
    fun isNewNotice(ids: String, id: String, date: Date): Boolean {
        // An empty id is never new. This also stops it matching the single empty entry that an
        // empty ids string splits into.
        if(id.isEmpty()) return false

        // The cutoff is now minus 14 days. A notice dated exactly at the cutoff still counts as
        // new.
        val old = GregorianCalendar().apply {
            add(Calendar.DAY_OF_MONTH , -14)
        }

        if (old.timeInMillis > date.time) {
            return false
        }

        // Ids are compared whole and untrimmed, so " 7" does not match "7".
        val lst = ids.split(",")
        for (v in lst) {
            if (id == v) {
                return false
            }
        }
        return true
    }

    fun toListResult(readNotice: String): NoticeListEntity {
        val noticeList: List<NoticeListItemEntity> = noticeList.map {

            // A fresh formatter per item, since SimpleDateFormat is not thread-safe. parse throws
            // ParseException when a date, including the empty default, does not match the pattern.
            val sdf = SimpleDateFormat(datePattern)
            val dd = sdf.parse(it.date)
            // Reformatting writes the parsed date back out in the fixed pattern.
            val dateStr = sdf.format(dd)

            NoticeListItemEntity(
                it.id,
                it.title,
                it.content,
                it.contentHtml,
                dateStr,
                isNewNotice(readNotice, it.id, dd)
            )
        }
        return NoticeListEntity(
            resultCode,
            resultMessage,
            resultVersion,
            resultDate,
            noticeList
        )
    }
}
