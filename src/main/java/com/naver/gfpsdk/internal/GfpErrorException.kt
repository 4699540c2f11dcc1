/*
 * An exception that carries an SDK error type, a sub-code and an optional stat type, and builds a
 * matching GfpError from them when it is created. The message-only constructor fills in an
 * internal error type and sub-code.
 */
package com.naver.gfpsdk.internal

import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType

internal open class GfpErrorException(
    message: String,
    val errorType: GfpErrorType,
    val errorSubCode: String,
    val eventTrackingStatType: EventTrackingStatType? = EventTrackingStatType.ERROR,
) : Exception(message) {

    constructor(message: String) : this(
        message,
        GfpErrorType.INTERNAL_ERROR,
        "GFP_INTERNAL_ERROR"
    )

    val gfpError: GfpError = GfpError(errorType, errorSubCode, message, eventTrackingStatType)
}
