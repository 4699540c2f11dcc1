package com.naver.gfpsdk;

import androidx.annotation.NonNull;

/**
 * Supplies a privacy URL. Implementations must not return null.
 */
public interface PrivacyUrlProvider {

    @NonNull
    String getPrivacyUrl();
}
