package com.drabenia.android.portalmini.portal

import app.entity.ServiceInfoEntity
import app.network.NetworkManager
import app.state.ServiceInfoCacheDataSource
import com.drabenia.android.portalmini.App
import com.drabenia.android.portalmini.data.source.remote.ArticleApi
import com.drabenia.android.portalmini.data.source.remote.PortalApi
import com.drabenia.android.portalmini.data.source.remote.RemoteStatSource
import com.drabenia.auth.MainAuthClient
import io.reactivex.Single
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import stubs.portal.PortalStubServer
import java.io.File
import java.nio.file.Files

/**
 * The stand-in server's service info on a free port, the app's service-info source pointed at it
 * (the app caches the first answer for the process; here every load asks). [serve] rewrites the
 * answer from the data file, edited.
 */
class ServiceInfoStub : AutoCloseable {
    private val dir = Files.createTempDirectory("portal").toFile()
    private val server = PortalStubServer(0, dir.toPath())

    init {
        serve()
        val api = NetworkManager(App.context, MainAuthClient.accessTokenInterface, MainAuthClient.consumerInterface)
            .apply { initSimpleXmlService(server.url()) }.createService(PortalApi::class.java)
        loadKoinModules(module(override = true) {
            single<ArticleApi> { RemoteStatSource(App.context, api) }
            single<ServiceInfoCacheDataSource> {
                object : ServiceInfoCacheDataSource {
                    override val serviceInfo: Single<ServiceInfoEntity> get() = Single.never()
                    override val isCached = false
                    override fun saveServiceInfo(serviceInfo: ServiceInfoEntity) = Single.just(serviceInfo)
                }
            }
        })
    }

    fun serve(edit: (String) -> String = { it }) = apply {
        File(dir, "service_info.xml").writeText(edit(File("stubs/server/stubs/portal/data/service_info.xml").readText()))
    }

    override fun close() = server.close()
}
