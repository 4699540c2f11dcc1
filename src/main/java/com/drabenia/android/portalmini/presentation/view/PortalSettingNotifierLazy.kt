package com.drabenia.android.portalmini.presentation.view

import android.content.ComponentCallbacks

// Resolves the dependency from Koin's root scope.
internal class PortalSettingNotifierLazy(private val callbacks: ComponentCallbacks, private val qualifier: k9.a_2?, private val parameters: Function0<*>?) : Function0<Any> {
    /**
     * No result is stored, so each call repeats the lookup with the same qualifier and parameters.
     */
    override fun invoke(): Any {
        return org.koin.android.ext.android.a_2.e(callbacks).y().v(SettingNotifier::class, qualifier, parameters)
    }
}
