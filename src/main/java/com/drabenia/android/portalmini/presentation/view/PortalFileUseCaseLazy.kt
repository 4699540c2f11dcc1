package com.drabenia.android.portalmini.presentation.view

import android.content.ComponentCallbacks

import com.drabenia.android.portalmini.domain.usecase.FileUseCase

// Resolves the dependency from Koin's root scope.
internal class PortalFileUseCaseLazy(private val callbacks: ComponentCallbacks, private val qualifier: k9.a_2?, private val parameters: Function0<*>?) : Function0<Any> {
    /**
     * Nothing is cached. Every call looks the dependency up again using the stored qualifier and
     * parameters.
     */
    override fun invoke(): Any {
        return org.koin.android.ext.android.a_2.e(callbacks).y().v(FileUseCase::class, qualifier, parameters)
    }
}
