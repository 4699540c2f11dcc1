/*
 * Exception carrying an error type string and an optional NativeAdResolveResult for a failed
 * native ad resolve. Constructors without errorSubType fix errorType to GFP_FAILED_TO_RESOLVE, and
 * those without a resolveResult set it to null. Each constructor passes either a cause or a
 * message to the superclass.
 */
package com.naver.gfpsdk.internal.mediation.display

import com.naver.gfpsdk.mediation.NativeAdResolveResult

class NativeAdResolveException : Exception {

    /**
     * Set by every constructor, either to the fixed GFP_FAILED_TO_RESOLVE or to the caller's
     * errorSubType.
     */
    val errorType: String
    val resolveResult: NativeAdResolveResult?

    constructor(
        resolveResult: NativeAdResolveResult?, cause: Throwable?
    ) : super(cause) {
        errorType = "GFP_FAILED_TO_RESOLVE"
        this.resolveResult = resolveResult
    }

    constructor(
        resolveResult: NativeAdResolveResult?, message: String?
    ) : super(message) {
        errorType = "GFP_FAILED_TO_RESOLVE"
        this.resolveResult = resolveResult
    }

    constructor(
        errorSubType: String, cause: Throwable?
    ) : super(cause) {
        errorType = errorSubType
        resolveResult = null
    }

    constructor(
        errorSubType: String, message: String?
    ) : super(message) {
        errorType = errorSubType
        resolveResult = null
    }

    constructor(
        errorSubType: String, resolveResult: NativeAdResolveResult?, cause: Throwable?
    ) : super(cause) {
        errorType = errorSubType
        this.resolveResult = resolveResult
    }

    constructor(
        errorSubType: String, resolveResult: NativeAdResolveResult?, message: String?
    ) : super(message) {
        errorType = errorSubType
        this.resolveResult = resolveResult
    }


}
