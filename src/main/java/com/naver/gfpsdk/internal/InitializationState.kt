package com.naver.gfpsdk.internal

/** Where a provider SDK's initialization stands (AbstractProviderInitializer). */
internal enum class InitializationState {
    NOT_INITIALIZED,
    INITIALIZING,
    SUCCESS,
    FAIL,
    FAIL_NO_RETRY,
}
