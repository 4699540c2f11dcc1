/*
 * Holds one ServiceInfoEntity in process-wide memory; check isCached before getCachedServiceInfo,
 * because reading the unset lateinit property throws.
 */
package app.state

import app.entity.ServiceInfoEntity
import io.reactivex.Single

internal object ServiceInfoCache {
    lateinit var serviceInfo: ServiceInfoEntity

    val isCached: Boolean
        get() = ::serviceInfo.isInitialized

    fun getCachedServiceInfo() = serviceInfo

    fun saveServiceInfo(serviceInfo: ServiceInfoEntity): Single<ServiceInfoEntity> {
        this.serviceInfo = serviceInfo
        return Single.just(this.serviceInfo)
    }
}
