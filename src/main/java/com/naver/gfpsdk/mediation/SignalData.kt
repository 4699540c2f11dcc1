package com.naver.gfpsdk.mediation

import android.content.Context
import com.naver.gfpsdk.internal.InitializationResponse

/**
 * Both fields take part in equals and hashCode, including the Context.
 */
data class SignalData(
    val context: Context,
    val provider: InitializationResponse.Provider,
)
