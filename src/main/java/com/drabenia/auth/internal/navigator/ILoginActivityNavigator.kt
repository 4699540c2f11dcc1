package com.drabenia.auth.internal.navigator

/**
 * Navigator of the login screen; NavigatorViewModelFactory gives it a LoginViewModel.
 */
interface ILoginActivityNavigator : IActivityNavigator
