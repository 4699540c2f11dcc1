package com.drabenia.auth.internal.navigator

/**
 * Screen a view model can send the user on from: the auth browser or an outside browser.
 */
interface IActivityNavigator {
    fun callBrowserActivity(url: String)

    fun callExternalBrowserActivity(url: String)
}
