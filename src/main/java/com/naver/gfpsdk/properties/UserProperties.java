package com.naver.gfpsdk.properties;

import com.naver.ads.util.AdPlayback;
import com.naver.gfpsdk.GenderType;

import java.util.Map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface UserProperties {

    @Nullable
    String getAbt();

    @Nullable
    Integer getYob();

    @Nullable
    GenderType getGender();

    @Nullable
    String getContentId();

    @Nullable
    String getLanguage();

    @Nullable
    String getCountry();

    @Nullable
    String getCookieString();

    @NonNull
    Map<String, String> getCookies();

    @Nullable
    Boolean getTagForChildDirectedTreatment();

    @Nullable
    Boolean getTagForUnderAgeOfConsent();

    @Nullable
    String getId();

    @NonNull
    Map<String, String> getCustomParameter();

    /**
     * These clear methods change state, while every other member of this interface only reads.
     */
    void clearCustomParameter();

    void clearCookies();

    /**
     * A primitive return, so this is never null, unlike the nullable getters.
     */
    boolean getDisableAdId();

    @NonNull
    UserPropertiesBuilder buildUpon();

    @NonNull
    AdPlayback getUserAgentFactory();
}
