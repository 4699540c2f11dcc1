/*
 * Turns the dormant dialog's close event into a call to LoginActivity.loginComplete.
 */
package com.drabenia.auth.presentation.view

internal class LoginCompleteDialogCallback(private val activity: LoginActivity) :
        AuthDormantDialog.AuthDormantCallback {

    override fun onClose() {
        activity.loginComplete()
    }
}
