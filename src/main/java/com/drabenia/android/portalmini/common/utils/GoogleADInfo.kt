/*
 * Reads the Google Play advertising ID off the main thread and passes the ID and the
 * limit-ad-tracking flag to a single registered AdInfoCallback. The listener is read only when the
 * lookup ends, so it can be set or replaced before or during a fetch; an unset listener means the
 * result is dropped.
 */
package com.drabenia.android.portalmini.common.utils

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.drabenia.android.portalmini.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GoogleADInfo {
    /**
     * Holder for one lookup; when the lookup fails, it keeps null and false.
     */
    class AdInfo {
        var id: String? = null
        var limitAdTrackingEnabled = false
    }

    fun fetchAdId() {
        // The lookup runs on an IO-dispatcher coroutine, so onAdInfoReceived is called on a
        // background thread and not on the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            var adInfo: AdvertisingIdClient.Info? = null
            try {
                adInfo =
                    AdvertisingIdClient.getAdvertisingIdInfo(App.context)
            } catch (exception: GooglePlayServicesNotAvailableException) {
                exception.printStackTrace()
            } catch (exception: GooglePlayServicesRepairableException) {
                exception.printStackTrace()
            } catch (exception: Exception) {
                // Every failure is only printed; adInfo stays null and the callback still runs,
                // receiving a null id and false.
                exception.printStackTrace()
            }

            val result = AdInfo()
            try {
                adInfo?.let {
                    result.id = it.id
                    result.limitAdTrackingEnabled = it.isLimitAdTrackingEnabled
                }
                getListener()?.onAdInfoReceived(
                    result.id,
                    result.limitAdTrackingEnabled
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    interface AdInfoCallback {
        fun onAdInfoReceived(id: String?, limitAdTrackingEnabled: Boolean)
    }

    private var listener: AdInfoCallback? = null


    fun getListener(): AdInfoCallback? {
        return listener
    }

    fun setListener(listener: AdInfoCallback?) {
        this.listener = listener
    }

    /**
     * Has the same effect as setListener: the previous listener is overwritten, never chained.
     */
    fun replaceListener(
        listener: AdInfoCallback?
    ) {
        this.listener = listener
    }
}
