package com.naver.gfpsdk.internal.mediation.display

/**
 * Supplies a string key that identifies the implementing object.
 */
interface KeyProvider {
    val key: String
}
