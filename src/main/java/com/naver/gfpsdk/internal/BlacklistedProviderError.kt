/*
 * Adapter exception whose message marks the provider described by the inherited requestInfo as
 * blacklisted.
 */
package com.naver.gfpsdk.internal

internal class BlacklistedProviderError(
    renderType: AdNetwork,
    creativeType: AdViewType,
    productType: AdFormat
) : AdapterException(renderType, creativeType, productType) {

    override val message: String
        get() = "Ad Provider[${requestInfo}] Blacklisted"
}
