/*
 * Pairs an Android context with one provider from the initialization response.
 */
package com.naver.gfpsdk.mediation

import android.content.Context
import com.naver.gfpsdk.internal.InitializationResponse

internal data class SignalData(
    val context: Context,
    val provider: InitializationResponse.Provider,
)
