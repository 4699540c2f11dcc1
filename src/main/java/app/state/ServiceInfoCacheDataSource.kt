package app.state

import app.entity.ServiceInfoEntity
import io.reactivex.Single

/**
 * In-memory cache of the service info fetched from the server (ServiceInfoRepository).
 */
interface ServiceInfoCacheDataSource {
    val serviceInfo: Single<ServiceInfoEntity>
    val isCached: Boolean
    fun saveServiceInfo(serviceInfo: ServiceInfoEntity): Single<ServiceInfoEntity>
}
