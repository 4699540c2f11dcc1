package com.naver.gfpsdk.internal.mediation.display

import com.naver.gfpsdk.internal.NativeData

/**
 * Adds the ad's link config to the key from KeyProvider.
 */
interface ConfigHolder : KeyProvider {
    val link: NativeData.Link?
}
