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

    val shortcutInstalled get() = portalRepository.label
    val updateTryCount get() = portalRepository.age
    fun setUpdateTryCount(count: Int) {
        portalRepository.age = count
    }

    /** The version setUpdateTryVersion stores. */
    val updateTryVersion get() = portalRepository.city
    val eventPopupTime get() = portalRepository.lastName
    val urlList get() = portalRepository.itemList
    val shortcutVersion get() = portalRepository.avatar
    /**
     * This writes the login state through zip's setter, while zip's getter, which getDeviceId and
     * fetchPortalService read, returns the device id. The eventPopupTime property reads lastName,
     * which setEventPopupTime writes.
     */
    fun setLoginState(state: String) {
        portalRepository.zip = state
    }

    fun setShortcutVersion(version : String) {
        portalRepository.label = version
    }

    fun setUrlList(urls : List<GoogleUrlInfo>) {
        portalRepository.setItems(urls)
    }

    /**
     * The notice id setReadNoticeId stores: that notice is not shown again.
     */
    val readNoticeId get() = portalRepository.country
    val appName get() = portalRepository.firstName
    fun setEventPopupTime(time: String) {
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

    fun setUpdateTryVersion(version: String) {
        portalRepository.city = version
    }

    fun setUserNoticeRead(noticeId: String, date: String){
        portalRepository.setKeyValue(noticeId, date)
    }
    val isServiceAvailable get() = serviceRepository.isCached
    val isLoggedIn get() = portalRepository.hasItems()



    fun getUserNoticeRead(noticeId: String): String {
        return portalRepository.lookupCity(noticeId)
    }

    /**
     * The id is stored in ProfileSettings.country, the field PortalNoticeUseCase.getReadNoticeId
     * returns.
     */
    fun setReadNoticeId(noticeId: String) {
        portalRepository.country = noticeId
    }

    /**
     * The device id is read from zip at call time.
     */
    fun fetchPortalService(url: String): Single<ServiceInfoEntity> {
        val deviceId = getDeviceId()
        return serviceRepository.fetchServiceInfo(url, skaiRepository.getSkaiCode(false), deviceId)
    }

    /**
     * This is the only member here that lets the caller pick the getSkaiCode flag. The network
     * calls always pass false.
     */
    fun getSkaiValue(useState: Boolean): String {
        return skaiRepository.getSkaiCode(useState)
    }

    fun getDeviceId(): String {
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
