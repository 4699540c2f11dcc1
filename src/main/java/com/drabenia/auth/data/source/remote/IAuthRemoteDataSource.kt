/*
 * Declares three remote auth calls, each returning an RxJava `Single`: a raw string body, an
 * `AppToWebEntity`, and a `MemberEntity` fetched by URL alone.
 */
package com.drabenia.auth.data.source.remote

import com.drabenia.auth.domain.model.AppToWebEntity
import com.drabenia.auth.domain.model.MemberEntity
import io.reactivex.Single

interface IAuthRemoteDataSource {
    fun request(url: String, map: Map<String, String>): Single<String>

    fun requestAppToWeb(url: String, map: Map<String, String>): Single<AppToWebEntity>

    fun requestMemberInfo(url: String): Single<MemberEntity>
}
