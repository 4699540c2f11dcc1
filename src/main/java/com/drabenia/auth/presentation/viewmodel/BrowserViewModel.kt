package com.drabenia.auth.presentation.viewmodel

/**
 * View model of the auth browser screen (bound as its viewModel variable).
 */
class BrowserViewModel : BaseViewModel()
