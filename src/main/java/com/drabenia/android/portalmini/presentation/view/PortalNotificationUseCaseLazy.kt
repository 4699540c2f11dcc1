package com.drabenia.android.portalmini.presentation.view

import android.content.ComponentCallbacks

import com.drabenia.android.portalmini.domain.usecase.NotificationUseCase

// Resolves the dependency from Koin's root scope.
internal class PortalNotificationUseCaseLazy(private val callbacks: ComponentCallbacks, private val qualifier: k9.a_2?, private val parameters: Function0<*>?) : Function0<Any> {
    /**
     * Nothing is cached here. Every invoke performs a new lookup using the given qualifier and
     * parameters.
     */
    override fun invoke(): Any {
        return org.koin.android.ext.android.a_2.e(callbacks).y().v(NotificationUseCase::class, qualifier, parameters)
    }
}
