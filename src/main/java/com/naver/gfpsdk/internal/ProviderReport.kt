/*
 * Builds a snapshot of each provider configuration paired with its loaded provider, for logging
 * and JSON reporting. createReport does the pairing, and toJSONObject groups display names by
 * state next to each provider's full JSON.
 */
package com.naver.gfpsdk.internal

import androidx.annotation.VisibleForTesting
import com.naver.gfpsdk.internal.ProviderStatus.ProviderState
import events.JsonSerializable
import org.json.JSONArray
import org.json.JSONObject

internal class ProviderReport private constructor(val providers: Set<ProviderStatus>) : JsonSerializable {

    override fun toJSONObject(): JSONObject {
        return JSONObject().apply {
            // The size of the set built from all configuration values, including configurations
            // that have no loaded provider.
            put(ProviderReportKeys.TOTAL_COUNT, providers.size)
            put(ProviderReportKeys.READY, providers.toJsonArrayByState(ProviderState.READY))
            put(ProviderReportKeys.DISABLED, providers.toJsonArrayByState(ProviderState.DISABLED))
            put(
                ProviderReportKeys.NOT_INITIALIZED,
                providers.toJsonArrayByState(ProviderState.NOT_INITIALIZED),
            )
            put(
                ProviderReportKeys.NOT_INSTALLED,
                providers.toJsonArrayByState(ProviderState.NOT_INSTALLED),
            )
            put(
                ProviderReportKeys.PROVIDER_INFOS,
                JSONArray(providers.map(ProviderStatus::toJSONObject)),
            )
        }
    }

    override fun toString(): String = buildString {
        appendLine("------- Provider report start -------")
        providers.forEach { appendLine(it) }
        appendLine("------- Provider report end -------")
    }.trim()

    /**
     * Lists the display names of providers whose current status equals targetState, in set
     * iteration order.
     */
    private fun Set<ProviderStatus>.toJsonArrayByState(
        targetState: ProviderState,
    ): JSONArray {
        return JSONArray(
            filter { it.getStatus() == targetState }.map { it.definition.displayName },
        )
    }

    @VisibleForTesting
    object ProviderReportKeys {
        const val TOTAL_COUNT = "totalCount"
        const val READY = "ready"
        const val DISABLED = "disabled"
        const val NOT_INITIALIZED = "notInitialized"
        const val NOT_INSTALLED = "notInstalled"
        const val PROVIDER_INFOS = "providerInfos"
    }

    companion object {
        private fun loadProviders(): Set<ProviderStatus> {
            // Matches each enum value to the first instance in allProviders whose runtime class
            // name equals providerClassName, or to null when none matches. Each pair, including
            // those with a null provider, becomes a ProviderStatus.
            return AvailableProviderConfigurations.values()
                .associateWith { provider ->
                    ProviderManager.allProviders.firstOrNull {
                        it::class.java.name == provider.providerClassName
                    }
                }.map { (provider, providerConfiguration) ->
                    ProviderStatus(provider, providerConfiguration)
                }.toSet()
        }

        fun createReport(): ProviderReport {
            return ProviderReport(loadProviders())
        }
    }
}
