/*
 * Fetches merged widget rank data from the default server and gives it to the caller as a
 * RankEntity. The constructor builds a NetworkManager from the app instance and the auth client's
 * token and consumer interfaces, then creates the API from it; request runs the fetch through
 * SingleCallbackHelper in an IO coroutine and maps each RankDto with toRankSet.
 */
package com.drabenia.android.portalmini.components.widget

import app.config.ServerUrls
import app.entity.RankEntity
import app.network.NetworkManager
import app.portal.dto.RankDto
import app.portal.dto.toRankSet
import app.single.SingleCallbackHelper
import com.drabenia.android.portalmini.App
import com.drabenia.android.portalmini.data.source.remote.WidgetMergedApi
import com.drabenia.auth.MainAuthClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RankWidgetImpl {

    private val rankApi: WidgetMergedApi

    init {
        val manager = NetworkManager(
            App.instance,
            MainAuthClient.accessTokenInterface,
            MainAuthClient.consumerInterface
        )
        // Sets the default server URL on the manager before the API service is created from it.
        manager.initScalarsFormService(ServerUrls.defaultUrl)
        rankApi = manager.createService(WidgetMergedApi::class.java)
    }

    fun request(response: (RankEntity) -> Unit, error: (String?) -> Unit) {
        // Each call launches a new coroutine in its own IO scope, and the class keeps no handle to
        // it.
        CoroutineScope(Dispatchers.IO).launch {
            SingleCallbackHelper<RankDto>().subscribeIo(
                { response(it.toRankSet()) },
                {
                    // A failure prints its stack trace and passes only its message, which may be
                    // null, to error.
                    it.printStackTrace()
                    error(it.message)
                }
            ) {
                rankApi.fetchMergedWidgets()
            }
        }
    }
}
