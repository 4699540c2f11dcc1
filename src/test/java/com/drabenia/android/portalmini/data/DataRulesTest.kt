/*
 * Plain JUnit checks, with no Android runtime, of two pure rules on the portal DTOs.
 */
package com.drabenia.android.portalmini.data

import app.portal.dto.BookmarkPageDto
import app.portal.dto.NoticeListDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date

/** The rules the notice list and the server bookmark page rest on. */
class DataRulesTest {
    private val day = 24L * 60 * 60 * 1000

    @Test
    fun aNoticeIsNewForFourteenDaysUntilItsIdIsRead() {
        val dto = NoticeListDto()
        val yesterday = Date(System.currentTimeMillis() - day)
        // Read ids are passed as a comma-separated string. 103 is unread and a day old, so it is
        // new; once listed it is not. An empty id, or a date 15 days old, also gives false.
        assertTrue(dto.isNewNotice("101,102", "103", yesterday))
        assertFalse(dto.isNewNotice("101,103", "103", yesterday))
        assertFalse(dto.isNewNotice("", "103", Date(System.currentTimeMillis() - 15 * day)))
        assertFalse(dto.isNewNotice("", "", yesterday))
        assertTrue(dto.isNewNotice("", "7", yesterday))
    }

    @Test
    fun aBookmarkPageSucceedsOnlyOn200Or204() {
        val page = BookmarkPageDto()
        // Any other code, including an empty one, is a failure.
        assertEquals(listOf(true, true, false, false), listOf("200", "204", "500", "").map { page.rspCode = it; page.isSuccess })
    }
}
