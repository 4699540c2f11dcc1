/*
 * Adapts the auth API to domain results: the OAuth string response is passed through, while the
 * XML result and member responses are converted from their DTOs into domain entities through each
 * DTO's transformer.
 */
package com.drabenia.auth.data.source.remote

import com.drabenia.auth.data.source.remote.dto.AuthMemberDto
import com.drabenia.auth.data.source.remote.dto.AuthXmlDto
import com.drabenia.auth.domain.model.AppToWebEntity
import com.drabenia.auth.domain.model.MemberEntity
import io.reactivex.Single

class AuthRemoteDataSource(private val api: IAuthApi) :
    IAuthRemoteDataSource {


    override fun request(url: String, map: Map<String, String>): Single<String> {
        return api.requestOauthString(url, map)
    }

    override fun requestAppToWeb(url: String, map: Map<String, String>): Single<AppToWebEntity> {
        // Each AuthXmlDto the call emits is mapped to an AppToWebEntity.
        return api.requestOauthAppToWeb(url, map).map(AuthXmlDto::transformer)
    }

    override fun requestMemberInfo(url: String): Single<MemberEntity> {
        // Always passes a new empty map as the API's second argument.
        return api.requestMemberInfo(url, hashMapOf()).map(AuthMemberDto::transformer)
    }

}
