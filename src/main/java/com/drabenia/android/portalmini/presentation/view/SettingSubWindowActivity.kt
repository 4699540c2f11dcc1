package com.drabenia.android.portalmini.presentation.view

import com.drabenia.android.portalmini.domain.usecase.SettingUseCase
import com.drabenia.android.portalmini.domain.usecase.UserUseCase
import com.drabenia.android.portalmini.presentation.viewmodel.AuthCodeViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingSubWindowActivity : WebWindow() {
    /**
     * Koin resolves inject() and viewModel() lazily, on first access; the view model is kept
     * across configuration changes.
     */
    private val userUseCase: UserUseCase by inject()

    //세팅
    private val settingUseCase: SettingUseCase by inject()

    private val authCodeViewModel: AuthCodeViewModel by viewModel()

}
