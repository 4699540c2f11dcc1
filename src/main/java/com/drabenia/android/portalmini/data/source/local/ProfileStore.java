package com.drabenia.android.portalmini.data.source.local;

import app.entity.GCMEntity;
import io.reactivex.k0_2;

/**
 * Nickname has a setter but no getter here, and name has a getter but no setter.
 */
public interface ProfileStore {
    @z8.l_2
    String getName();

    @z8.l_2
    String getEmail();

    @z8.l_2
    String getAvatarUrl();

	void setAvatarUrl(@z8.l_2 String avatarUrl);

	void setNickname(@z8.l_2 String nickname);

	void setEmail(@z8.l_2 String email);

    @z8.l_2
    k0_2<GCMEntity> observeProfile();

    void setProfile(@z8.l_2 GCMEntity profile);
}
