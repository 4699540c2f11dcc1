package com.drabenia.android.portalmini.data.source.local;

import app.entity.GCMEntity;
import io.reactivex.Single;

/**
 * Nickname has a setter but no getter here, and name has a getter but no setter.
 */
public interface ProfileStore {
    @org.jetbrains.annotations.NotNull
    String getName();

    @org.jetbrains.annotations.NotNull
    String getEmail();

    @org.jetbrains.annotations.NotNull
    String getAvatarUrl();

	void setAvatarUrl(@org.jetbrains.annotations.NotNull String avatarUrl);

	void setNickname(@org.jetbrains.annotations.NotNull String nickname);

	void setEmail(@org.jetbrains.annotations.NotNull String email);

    @org.jetbrains.annotations.NotNull
    Single<GCMEntity> observeProfile();

    void setProfile(@org.jetbrains.annotations.NotNull GCMEntity profile);
}
