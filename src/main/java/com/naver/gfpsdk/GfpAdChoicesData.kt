/*
 * Models three ad choices variants as a closed set. Each fixes its own icon size in dp and,
 * through the provider interfaces, exposes a privacy URL, mute feedbacks or both.
 */
package com.naver.gfpsdk

sealed interface GfpAdChoicesData {
    val iconWidthInDp: Float
    val iconHeightInDp: Float

    data class AdMute(
        override val adMuteFeedbacks: List<AdMuteFeedback>
    ) : GfpAdChoicesData, AdMuteFeedbacksProvider {
        /**
         * AdMute is the only variant with a non-square icon, 21 by 14 dp; the other two use 16 by
         * 16.
         */
        override val iconWidthInDp: Float = 21f
        override val iconHeightInDp: Float = 14f
    }

    data class OptOut(
        override val privacyUrl: String,
        override val adMuteFeedbacks: List<AdMuteFeedback>
    ) : GfpAdChoicesData, PrivacyUrlProvider, AdMuteFeedbacksProvider {
        override val iconWidthInDp: Float = 16f
        override val iconHeightInDp: Float = 16f
    }

    data class Privacy(
        override val privacyUrl: String
    ) : GfpAdChoicesData, PrivacyUrlProvider {
        override val iconWidthInDp: Float = 16f
        override val iconHeightInDp: Float = 16f
    }
}
