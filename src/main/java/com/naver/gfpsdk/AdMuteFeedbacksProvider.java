package com.naver.gfpsdk;

import java.util.List;

import androidx.annotation.NonNull;

/**
 * Provides AdMuteFeedback list
 */
public interface AdMuteFeedbacksProvider {
    /**
     * Declared non-null; return an empty list rather than null when there is no feedback.
     */
    @NonNull
    List<AdMuteFeedback> getAdMuteFeedbacks();

}
