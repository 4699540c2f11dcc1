/*
 * Checks and requests fine location permission and reports whether GPS is on. When GPS is off, it
 * asks Google Play services whether the location settings can be resolved and hands any resolution
 * back as an IntentSenderRequest. The screen observes permissionGranted, settingsDialog, gpsDialog
 * and resolutionRequest and launches the dialogs or the resolution intent itself; this class only
 * sets those values. The LocationManager and LocationRequest are built lazily on first use, and
 * the user's geolocation choice is stored through BrowserSettingUseCase.
 */
package com.drabenia.android.portalmini.presentation.viewmodel

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.drabenia.android.portalmini.App
import com.drabenia.android.portalmini.common.utils.PermissionUtil
import com.drabenia.android.portalmini.domain.usecase.BrowserSettingUseCase
import livedata.EventLiveData

class LocationSettingsViewModel(
    private val browserSettingUseCase: BrowserSettingUseCase
) : BaseViewModel() {

    /**
     * Each Lazy runs its factory once, on the first read of the delegated property below that uses
     * it.
     */
    private val locationManagerLazy = lazy { createLocationManager() }
    private val locationRequestLazy = lazy { createLocationRequest() }

    private val locationManager by locationManagerLazy
    private val locationRequest by locationRequestLazy

    private val _permissionGranted = MutableLiveData<Boolean>()
    val permissionGranted : MutableLiveData<Boolean>
        get() = _permissionGranted

    private val _settingsDialog = EventLiveData<Boolean>()
    val settingsDialog : EventLiveData<Boolean>
        get() = _settingsDialog

    private val _gpsDialog = EventLiveData<Boolean>()
    val gpsDialog : EventLiveData<Boolean>
        get() = _gpsDialog

    private val _resolutionRequest = EventLiveData<IntentSenderRequest>()
    val resolutionRequest : EventLiveData<IntentSenderRequest>
        get() = _resolutionRequest

    init {
        // Permission and both dialog flags start as false, and the emit methods only ever set them
        // to true.
        _permissionGranted.value = false
        _settingsDialog.setValue(false)
        _gpsDialog.setValue(false)
    }

    fun requestLocationPermission(activity: AppCompatActivity) {
        PermissionUtil.requestPermissions(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        )
    }

    fun isGpsEnabled() : Boolean {
        // Reads the GPS provider state at call time. The first call also creates the
        // LocationManager.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    fun hasLocationPermission(activity: AppCompatActivity): Boolean {
        // Checks only ACCESS_FINE_LOCATION, so an app that holds only coarse permission counts as
        // not granted.
        val permissionGranted = activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        return permissionGranted == PackageManager.PERMISSION_GRANTED
    }

    fun emitPermissionGranted() {
        _permissionGranted.value = true
    }

    /**
     * Only saves the choice; it checks neither the permission nor the GPS state.
     */
    fun setLocationEnabled(enabled: Boolean) {
        browserSettingUseCase.setGeolocation(enabled)
    }

    fun emitGpsDialog() {
        _gpsDialog.setValue(true)
    }

    fun emitSettingsDialog() {
        _settingsDialog.setValue(true)
    }

    fun checkLocationSettings(activity: Activity) {
        // When GPS is already on, nothing is checked and no event fires.
        if (!isGpsEnabled()) {
            // The settings check is built from the high-accuracy request defined in
            // createLocationRequest.
            val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
            val task = LocationServices.getSettingsClient(activity)
                .checkLocationSettings(builder.build())
            // Runs when the Play services task finishes. The outcome reaches the UI only through
            // _resolutionRequest.
            task.addOnCompleteListener { res ->
                try {
                    // Rethrows the task's exception so the catch below can inspect it. A
                    // successful result falls through and sets no event.
                    val response = res.exception?.let { throw it } ?: res.result
                } catch (exception: ApiException) {
                    when (exception.statusCode) {
                        // Only RESOLUTION_REQUIRED is handled, because that exception carries a
                        // PendingIntent the UI can launch to let the user turn location on. Other
                        // status codes, such as SETTINGS_CHANGE_UNAVAILABLE, produce no event.
                        LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                            try {
                                val resolvable = exception as ResolvableApiException
                                val resolution = resolvable.resolution
                                // Wrapped as an IntentSenderRequest so it can be launched through
                                // an Activity Result launcher for StartIntentSenderForResult.
                                val intentSenderRequest : IntentSenderRequest = IntentSenderRequest.Builder(resolution).build()
                                _resolutionRequest.setValue(intentSenderRequest)
                            } catch (e: IntentSender.SendIntentException) {

                            } catch (e : ClassCastException) {

                            }
                        }
                    }
                }
            }
        }
    }

    /* Helper Method */
    private fun createLocationManager() : LocationManager {
        // Uses the application context from App.instance, so the manager holds no Activity.
        return App.instance.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    private fun createLocationRequest() : LocationRequest {
        // Asks for updates every 1000 ms, accepts them as often as every 500 ms, and requires high
        // accuracy. Here the request only describes what the settings check must allow.
        return LocationRequest.create().apply {
            //interval
            interval = 1000
            //fastest interval
            fastestInterval = 500
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
    }
}
