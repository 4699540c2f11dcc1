package com.drabenia.android.portalmini.presentation.view

import android.content.ComponentCallbacks

import com.drabenia.android.portalmini.domain.usecase.CommentItem as BillingUseCase

// Resolves the dependency from Koin's root scope.
internal class PortalBillingUseCaseLazy(private val callbacks: ComponentCallbacks, private val qualifier: k9.a_2?, private val parameters: Function0<*>?) : Function0<Any> {
    /**
     * Nothing is cached, so every invoke looks the dependency up again with the same qualifier and
     * parameters.
     */
    override fun invoke(): Any {
        return org.koin.android.ext.android.a_2.e(callbacks).y().v(BillingUseCase::class, qualifier, parameters)
    }
}
