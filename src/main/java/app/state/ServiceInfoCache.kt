package app.state

import app.entity.ServiceInfoEntity
import io.reactivex.k0_2

internal object ServiceInfoCache {
    /**
     * Reading this before saveServiceInfo throws UninitializedPropertyAccessException, so check
     * isCached first.
     */
    lateinit var serviceInfo: ServiceInfoEntity

    val isCached: Boolean
        get() = ::serviceInfo.isInitialized

    fun getCachedServiceInfo() = serviceInfo

    fun saveServiceInfo(serviceInfo: ServiceInfoEntity): k0_2<ServiceInfoEntity> {
        this.serviceInfo = serviceInfo
        return k0_2.r0(this.serviceInfo)
    }
}
