package com.naver.gfpsdk

/**
 * Provides AdMuteFeedback list
 */
interface AdMuteFeedbacksProvider {
    /**
     * Declared non-null; return an empty list rather than null when there is no feedback.
     */
    val adMuteFeedbacks: List<AdMuteFeedback>

}
