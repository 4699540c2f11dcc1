package com.naver.gfpsdk.internal;

import org.json.JSONObject;

import parsing.Parser;
import z8.m_2;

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
    @m_2
    T parse(@m_2 JSONObject root, @m_2 NativeData.Link adConfig);
}
