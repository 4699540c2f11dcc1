/*
 * Holds, as compile-time constants, the string keys that name request parameters, cookie fields
 * and response fields in the authentication exchange, plus a few fixed values sent with them. The
 * class cannot be instantiated from outside, so INSTANCE is its only object, and code reads the
 * static fields directly. Each field is a constant String expression, so javac copies its value
 * into the code that reads it, and changing a value means recompiling that code as well.
 */
package com.drabenia.auth.external.reference;

import org.jetbrains.annotations.NotNull;

public final class ParameterConstant {
    /**
     * The private constructor leaves INSTANCE as the only object of this type.
     */
    private ParameterConstant() {
    }

    @NotNull
    public static final ParameterConstant INSTANCE = new ParameterConstant();

    /**
     * The x_auth_ keys are one family of parameter names, and keeping them here means each key is
     * spelled exactly one way.
     */
    @NotNull public static final String X_AUTH_USER_ID = "x_auth_userid";
    @NotNull public static final String X_AUTH_PASSWORD = "x_auth_password";
    @NotNull public static final String RAND = "rand";
    @NotNull public static final String RSA_VER = "rsa_ver";
    @NotNull public static final String RSA_PW = "pw";
    @NotNull public static final String REUESE_TOKEN_KV = "KV";
    @NotNull public static final String REUESE_TOKEN_TV = "TV";
    @NotNull public static final String LOGOUT_SFN = "sfn";
    @NotNull public static final String NATE = "NATE";
    @NotNull public static final String COOKIE_NAME = "SFN";
    @NotNull public static final String COOKIE_DOMAIN = ".drabenia.com";
    /**
     * The version key and its value are kept side by side. The value is the string "2", not a
     * number.
     */
    @NotNull public static final String APP_TO_WEB_VERSION = "version";
    @NotNull public static final String APP_TO_WEB_VERSION_VALUE = "2";
    @NotNull public static final String X_AUTH_UA = "x_auth_ua";
    @NotNull public static final String X_AUTH_AUTO_LOGIN = "x_auth_autologin";              // 자동로그인 여부
    @NotNull public static final String REUESE_TOKEN_AUTO_LOGIN = "x_auth_exp_code";
    /**
     * Auto-login on and off are the strings "2" and "0", not booleans or "1", so callers must
     * compare with String equality against these constants.
     */
    @NotNull public static final String ENABLE_AUTO_LOGIN = "2";
    @NotNull public static final String DISABLE_AUTO_LOGIN = "0";

    @NotNull public static final String SENDING_TYPE = "sending_type";
    @NotNull public static final String X_AUTH_OTP = "x_auth_otp";                            // OTP 인증번호
    @NotNull public static final String X_AUTH_USER_CAPTCHAR = "x_auth_captchar";            // 입력한 캡차 값
    @NotNull public static final String X_AUTH_TP = "x_auth_tp";                            // 타입값
    @NotNull public static final String APP_TO_WEB_TP = "TP";                            // 타입값
    @NotNull public static final String X_AUTH_CUCKOO_TOKEN = "x_auth_cuckoo_token";
    @NotNull public static final String X_AUTH_KV = "x_auth_kv";
    /**
     * REUESE_TOKEN_TP holds the same string as X_AUTH_TP, "x_auth_tp", so both constants name one
     * key.
     */
    @NotNull public static final String REUESE_TOKEN_TP = "x_auth_tp";
    /**
     * Key casing varies across this group: oauth_token is lower case, LOGIN_ID is upper case and
     * CustNM is mixed. Exact-match lookups must use these constants rather than retyped text.
     */
    @NotNull public static final String LOGIN_R_TOKEN = "oauth_token";
    @NotNull public static final String LOGIN_R_TOKEN_SECRET = "oauth_token_secret";
    @NotNull public static final String CHECK_ACCESS_TOKEN = "token";
    @NotNull public static final String CHECK_ACCESS_TOKEN_SECRET = "token_secret";
    @NotNull public static final String REUESE_TOKEN_CUST_NAME = "CUST_NM";                    // 고객 이름

    @NotNull public static final String LOGIN_R_CAPTCHA_KEY = "oauth_captchakey";
    @NotNull public static final String LOGIN_R_LOGIN_ID = "LOGIN_ID";                            //로그인아이디
    @NotNull public static final String LOGIN_R_SKP_SSO_TOKEN = "SKP_SSO_TOKEN";
    @NotNull public static final String LOGIN_R_SKP_NATE_UNITED = "SKP_NATE_UNITED";
    @NotNull public static final String LOGIN_R_SKP_CYWORLD_UNITED = "SKP_CYWORLD_UNITED";
    @NotNull public static final String LOGIN_R_ADULT_AUTH_EXP = "ADULT_AUTH_EXP";
    @NotNull public static final String LOGIN_R_SSO = "SSO";
    /**
     * "CustNM" here and "CUST_NM" in REUESE_TOKEN_CUST_NAME differ in case and underscore, so the
     * two keys are not interchangeable.
     */
    @NotNull public static final String LOGIN_R_CUST_NAME = "CustNM";                                // 고객명
    @NotNull public static final String LOGIN_R_USER_TYPE = "USER_TYPE";                            // 유저타입
    @NotNull public static final String LOGIN_R_USER_STAT = "USER_STAT";                            // 유저 상태
    @NotNull public static final String LOGIN_R_STAT_UA3N = "STAT_UA3N";
    @NotNull public static final String LOGIN_R_STAT_UA3C = "STAT_UA3C";
    @NotNull public static final String LOGIN_R_STAT_UAKD = "STAT_UAKD";


}
