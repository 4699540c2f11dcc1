package com.drabenia.android.portalmini.domain.usecase

import app.account.SkaiRepository

/**
 * Portal text Use Case: the state code string the portal requests carry.
 */
class PortalTextUseCase(private val skaiRepository: SkaiRepository) {
    fun getStateText(useState: Boolean): String {
        return skaiRepository.getSkaiCode(useState)
    }
}
