/*
 * Repeats the remote source's three signatures exactly, so an implementation can forward each call
 * unchanged. Only `requestMemberInfo` takes no map.
 */
package com.drabenia.auth.domain

import com.drabenia.auth.domain.model.AppToWebEntity
import com.drabenia.auth.domain.model.MemberEntity
import io.reactivex.Single

interface IAuthRepository {
    fun request(url: String, map: Map<String, String>): Single<String>

    fun requestAppToWeb(url: String, map: Map<String, String>): Single<AppToWebEntity>

    fun requestMemberInfo(url: String): Single<MemberEntity>
}
