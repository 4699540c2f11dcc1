package com.drabenia.auth.domain.wrapper

/**
 * Base of the Rx wrappers that run an auth request and hand back its result.
 */
open class DisposableWrapper
