/*
 * Looks up a string map key, giving an empty string when the key is absent.
 */
package com.naver.ads.internal.video

internal fun Map<String, String>.getOrEmpty(key: String): String = this[key] ?: ""
