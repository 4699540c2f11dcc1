/*
 * Delegates ServiceInfoCacheDataSource calls to the shared ServiceInfoCache object.
 */
package app.state

import app.entity.ServiceInfoEntity
import io.reactivex.Single

internal class ServiceInfoRepository : ServiceInfoCacheDataSource {
    /**
     * Reads the cache when accessed, so it throws before any Single exists if unsaved.
     */
    override val serviceInfo: Single<ServiceInfoEntity>
        get() = Single.just(ServiceInfoCache.getCachedServiceInfo())

    override val isCached: Boolean
        get() = ServiceInfoCache.isCached

    override fun saveServiceInfo(serviceInfo: ServiceInfoEntity): Single<ServiceInfoEntity> {
        return ServiceInfoCache.saveServiceInfo(serviceInfo)
    }
}
