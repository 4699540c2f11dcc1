/*
 * Exposes auth operations as Rx Singles on top of IAuthRepository. Member info and app-to-web
 * calls pass straight through to dedicated repository methods. The others share the repository's
 * generic request and map its result into a typed entity, most of them then running it through
 * transformer().
 */
package com.drabenia.auth.domain.usecase

import com.drabenia.auth.domain.IAuthRepository
import com.drabenia.auth.domain.model.AppToWebEntity
import com.drabenia.auth.domain.model.LoginEntity
import com.drabenia.auth.domain.model.LogoutEntity
import com.drabenia.auth.domain.model.MemberEntity
import com.drabenia.auth.domain.model.RSAEntity
import com.drabenia.auth.domain.model.TokenEntity
import com.drabenia.auth.domain.model.transformer
import io.reactivex.Single

class AuthUseCase(private val repository: IAuthRepository) {

    fun requestAppToWeb(url: String, map: Map<String, String>): Single<AppToWebEntity> {
        return repository.requestAppToWeb(url, map)
    }

    fun requestInvalidateToken(url: String, map: Map<String, String>): Single<TokenEntity> {
        // Unlike the other mapped calls, the token result is wrapped in TokenEntity with no
        // transformer() step.
        return repository.request(url, map).map { TokenEntity(it) }
    }

    fun requestLogin(url: String, map: Map<String, String>): Single<LoginEntity> {
        return repository.request(url, map).map { LoginEntity(it).transformer() }
    }

    fun requestLogout(url: String, map: Map<String, String>): Single<LogoutEntity> {
        return repository.request(url, map).map { LogoutEntity(it).transformer() }
    }

    fun requestMemberInfo(url: String): Single<MemberEntity> {
        return repository.requestMemberInfo(url)
    }

    fun requestRSA(url: String, map: Map<String, String>): Single<RSAEntity> {
        return repository.request(url, map).map { RSAEntity(it).transformer() }
    }

    fun requestReuseToken(url: String, map: Map<String, String>): Single<LoginEntity> {
        // This uses the same request and mapping as requestLogin, so reusing a token also yields a
        // LoginEntity; only the url and map the caller passes differ.
        return repository.request(url, map).map { LoginEntity(it).transformer() }
    }
}
