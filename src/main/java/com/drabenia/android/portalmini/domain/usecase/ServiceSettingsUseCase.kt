package com.drabenia.android.portalmini.domain.usecase

import io.reactivex.Single

import base.BaseUseCase
import app.entity.ServiceInfoEntity
import app.model2.GoogleUrlInfo
import app.account.ServiceInfoSource
import app.account.ProfileSettings
import app.account.SkaiRepository

class ServiceSettingsUseCase(
    private val serviceRepository : ServiceInfoSource,
    private val portalRepository: ProfileSettings,
    private val skaiRepository: SkaiRepository
) : BaseUseCase(){

    val lastLaunchDate get() = portalRepository.label
    val launchCount get() = portalRepository.age
    fun setCount(count: Int) {
        portalRepository.age = count
    }

    /** The version setVersion stores. */
    val versionCode get() = portalRepository.city
    val state get() = portalRepository.lastName
    val urlList get() = portalRepository.itemList
    val loginId get() = portalRepository.avatar
    /**
     * This writes zip, the value that getPortalUrl returns and that fetchPortalService sends. The
     * state property reads lastName, which setTime writes.
     */
    fun setState(state: String) {
        portalRepository.zip = state
    }

    fun setDeviceId(deviceId : String) {
        portalRepository.label = deviceId
    }

    fun setUrlList(urls : List<GoogleUrlInfo>) {
        portalRepository.setItems(urls)
    }

    /**
     * The notice id cancelPlay stores: that notice is not shown again.
     */
    val portalKey get() = portalRepository.country
    val appName get() = portalRepository.firstName
    fun setTime(time: String) {
        portalRepository.lastName = time
    }

    fun setInstalledState(isInstalled: String) {
        portalRepository.avatar = isInstalled
    }

    fun setDate(date: String) {
        portalRepository.countryCode = date
    }

    /** The day setDate stores. */
    val date get() = portalRepository.countryCode

    fun setVersion(version: String) {
        portalRepository.city = version
    }

    fun setUserNoticeRead(noticeId: String, date: String){
        portalRepository.setKeyValue(noticeId, date)
    }
    val isServiceAvailable get() = serviceRepository.isCached
    val isLoggedIn get() = portalRepository.hasItems()



    fun getNoticeTitleByIndex(noticeId: String): String {
        return portalRepository.lookupCity(noticeId)
    }

    /**
     * The id is stored in ProfileSettings.country, the field PortalNoticeUseCase.getPortalId
     * returns.
     */
    fun cancelPlay(noticeId: String) {
        portalRepository.country = noticeId
    }

    /**
     * The portal url is read from zip at call time, so a setState made before this call is
     * included.
     */
    fun fetchPortalService(url: String): Single<ServiceInfoEntity> {
        val portalUrl = getPortalUrl()
        return serviceRepository.fetchServiceInfo(url, skaiRepository.getSkaiCode(false), portalUrl)
    }

    /**
     * This is the only member here that lets the caller pick the getSkaiCode flag. The network
     * calls always pass false.
     */
    fun getSkaiValue(useState: Boolean): String {
        return skaiRepository.getSkaiCode(useState)
    }

    fun getPortalUrl(): String {
        return portalRepository.zip
    }

    fun setLaunchedVersion(launchedVersion:String){
        portalRepository.setBio(launchedVersion)
    }

    fun setNoticeDate(date:String){
        portalRepository.birthday = date
    }

    /**
     * The date setNoticeDate stores.
     */
    fun getNoticeDate(): String {
        return portalRepository.birthday
    }

    fun getDeviceCode(): String  {
        return portalRepository.gender
    }

    fun setPushOn(pushOn:Boolean){
        portalRepository.setFlag(pushOn)
    }

    fun setAppVersion(appVer: String){
        portalRepository.phoneNumber = appVer
    }

    /**
     * This returns phoneNumber, which setAppVersion writes.
     */
    fun getTime():String{
        return portalRepository.phoneNumber
    }


}
