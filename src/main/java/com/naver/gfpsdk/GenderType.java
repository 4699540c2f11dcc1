package com.naver.gfpsdk;

/**
 * User gender sent with the ad call; {@link #getCode()} is the query value.
 */
public enum GenderType {
    MALE("M"),
    FEMALE("F"),
    OTHER("O");

    private final String code;

    GenderType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
