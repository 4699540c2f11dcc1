package com.drabenia.android.portalmini.data.repository

import app.account.AccountInfo
import com.drabenia.android.portalmini.data.source.local.ServerConfigStore

/**
 * setVisible and isVerified share the debug flag. setNickname and getNickname share the home URL.
 */
class PortalRepository(
    private val localSource: ServerConfigStore
) : AccountInfo {

    override fun setVisible(enabled: Boolean) {
        localSource.setDebug(enabled)
    }

    override fun isVisible(): Boolean {
        return localSource.isDebug()
    }

    override fun setNickname(url: String) {
        localSource.setCdnUrl(url)
    }

    override fun getNickname(): String {
        return localSource.getCdnUrl()
    }
}
