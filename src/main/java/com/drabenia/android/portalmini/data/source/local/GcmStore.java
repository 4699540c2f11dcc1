/*
 * Each registration value has its own getter and setter, and the whole set can also be moved at
 * once as a GCMEntity through setGcm and observeGcm. observeGcm returns an RxJava Single, so a
 * subscriber gets one snapshot and then completion.
 */
package com.drabenia.android.portalmini.data.source.local;

import app.entity.GCMEntity;
import io.reactivex.Single;

/**
 * GCM registration values kept in the GCM preferences: registration id, app version and sequence.
 */
public interface GcmStore {
    @org.jetbrains.annotations.NotNull
    String getAppVersion();

    @org.jetbrains.annotations.NotNull
    String getRegistrationId();

    @org.jetbrains.annotations.NotNull
    String getSequence();

	void setAppVersion(@org.jetbrains.annotations.NotNull String appVersion);

	void setRegistrationId(@org.jetbrains.annotations.NotNull String registrationId);

	void setSequence(@org.jetbrains.annotations.NotNull String sequence);

    @org.jetbrains.annotations.NotNull
    Single<GCMEntity> observeGcm();

    void setGcm(@org.jetbrains.annotations.NotNull GCMEntity gcm);
}
