package com.naver.gfpsdk.internal;

import org.json.JSONObject;

import parsing.Parser;
import org.jetbrains.annotations.Nullable;

/**
 * Parses one JSON object into T, alongside the ad's link config.
 */
public interface JsonParser<T> extends Parser {
    /**
     * json 객체를 파싱해서 자바 객체를 만들어 반환합니다.
     *
     * @param root json 객체
     * @param adConfig 광고 설정값
     * @return 자바 객체
     */
    @Nullable
    T parse(@Nullable JSONObject root, @Nullable NativeData.Link adConfig);
}
