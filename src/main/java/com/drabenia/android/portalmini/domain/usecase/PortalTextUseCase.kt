package com.drabenia.android.portalmini.domain.usecase

import app.account.TextFormatter

/**
 * Portal text Use Case: the state code string the portal requests carry.
 */
class PortalTextUseCase(private val skaiRepository: TextFormatter) {
    fun getStateText(useState: Boolean): String {
        return skaiRepository.formatState(useState)
    }
}
