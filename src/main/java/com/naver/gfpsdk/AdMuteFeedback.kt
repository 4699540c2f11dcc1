/*
 * Holds one mute reason, with a tracking URL built by replacing the reason placeholder in muteUrl
 * with its code.
 */
package com.naver.gfpsdk

import androidx.annotation.StringRes

class AdMuteFeedback(
    muteUrl: String,
    code: String,
    val description: String,
    @StringRes val descriptionResId: Int,
) {
    val trackingUrl: String = muteUrl.replace(MUTE_REASON_PLACEHOLDER, code)

    companion object {
        const val MUTE_REASON_PLACEHOLDER = "\${ADMUTE_REASON}"
    }
}
