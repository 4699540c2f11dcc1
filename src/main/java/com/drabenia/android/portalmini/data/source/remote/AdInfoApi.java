package com.drabenia.android.portalmini.data.source.remote;

import io.reactivex.Single;

import app.entity.EndingAdEntity;

import org.jetbrains.annotations.NotNull;

/**
 * 광고 진입 정보 조회 API 인터페이스
 */
public interface AdInfoApi {
    /**
     * 광고 식별자를 기준으로 광고 상세 정보를 조회합니다.
     *
     * @param adCode 광고 코드
     * @param defOid 광고 식별자
     */
    @NotNull
    Single<EndingAdEntity> fetchAdInfo(@NotNull String adCode, @NotNull String defOid);
}
