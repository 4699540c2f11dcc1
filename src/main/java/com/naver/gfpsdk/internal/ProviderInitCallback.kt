/*
 * Forwards provider initialization results to an optional listener. On failure it also logs a
 * message that names the provider and the error.
 */
package com.naver.gfpsdk.internal

import com.naver.ads.NasLogger
import com.naver.gfpsdk.mediation.ProviderConfiguration
import com.naver.gfpsdk.mediation.ProviderType

internal open class ProviderInitCallback(
    val listener: ProviderConfiguration.InitializationListener?,
    val provider: ProviderType
) : LoadCallback {

    override fun onSuccess() {
        listener?.onInitializationSucceeded()
    }

    override fun onFailure(error: Throwable) {
        // A provider whose error has a null message still yields a message, with null in place of
        // the error text.
        val errorMessage = "Failed to initialize ${provider.name}: ${error.message}"
        listener?.onInitializationFailed(errorMessage)
        NasLogger.error(provider.name, errorMessage)
    }
}
