package com.drabenia.android.portalmini.presentation.view

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.x1_2

import com.drabenia.android.portalmini.presentation.viewmodel.PortalViewModel

import org.koin.androidx.viewmodel.ext.android.b_2

// Obtains the view model for the lifecycle owner through Koin.
internal class PortalViewModelLazy(private val owner: LifecycleOwner, private val qualifier: k9.a_2?, private val parameters: Function0<*>?) : Function0<x1_2> {
    /**
     * Each invoke repeats the view model request for this owner with the stored qualifier and
     * parameters.
     */
    override fun invoke(): x1_2 {
        return b_2.c(owner, PortalViewModel::class, qualifier, parameters)
    }
}
