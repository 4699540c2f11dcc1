/*
 * Implements the domain auth repository by handing each of its three calls unchanged to the
 * injected remote data source, adding no caching, mapping or error handling of its own.
 */
package com.drabenia.auth.data.repository

import com.drabenia.auth.data.source.remote.IAuthRemoteDataSource
import com.drabenia.auth.domain.IAuthRepository
import com.drabenia.auth.domain.model.AppToWebEntity
import com.drabenia.auth.domain.model.MemberEntity
import io.reactivex.Single

class AuthRepository(private val remoteDataSource: IAuthRemoteDataSource) :
            IAuthRepository {

    override fun request(url: String, map: Map<String, String>): Single<String> {
        return remoteDataSource.request(url, map)
    }

    override fun requestAppToWeb(url: String, map: Map<String, String>): Single<AppToWebEntity> {
        return remoteDataSource.requestAppToWeb(url, map)
    }


    /**
     * Takes only a URL; the data source supplies the empty parameter map.
     */
    override fun requestMemberInfo(url: String): Single<MemberEntity> {
        return remoteDataSource.requestMemberInfo(url)
    }

}
