/*
 * Reads two values once, at construction, for subclasses: the skai code, asked for with false, and
 * the portal platform.
 */
package com.drabenia.android.portalmini.data.repository

import com.drabenia.android.portalmini.data.source.local.ServerConfigStore
import com.drabenia.android.portalmini.data.source.local.SkaiCodeProvider

open class BaseRepository(
    skaiLocalDataSource: SkaiCodeProvider,
    portalLocalDataSource: ServerConfigStore
) {
    protected var skaiValue: String = ""
    protected var portalValue: String = ""

    init {
        skaiValue = skaiLocalDataSource.getSkaiCode(false)
        portalValue = portalLocalDataSource.platform
    }
}
