package app.state

import app.entity.ServiceInfoEntity
import io.reactivex.k0_2

internal class ServiceInfoRepository : CacheDataSource3 {
    /**
     * The cached info is read when the getter runs, so this throws before anything is saved; check
     * isCached.
     */
    override val serviceInfo: k0_2<ServiceInfoEntity>
        get() = k0_2.r0(ServiceInfoCache.getCachedServiceInfo())

    override val isCached: Boolean
        get() = ServiceInfoCache.isCached

    override fun saveServiceInfo(serviceInfo: ServiceInfoEntity): k0_2<ServiceInfoEntity> {
        return ServiceInfoCache.saveServiceInfo(serviceInfo)
    }
}
