/*
 * Defines numeric result codes, the failure strings they pair with and Korean user-facing messages
 * for authentication outcomes, all as static constants in a holder with a private constructor and
 * one INSTANCE. The codes fall in bands: HTTP-style values (200, 400, 443, 500-502), 800-850 for
 * linking and account-state cases, 900-931 for OAuth and parameter failures, 1020-1022 for input
 * checks, and 9001-9002. No mapping from code to string or message is coded here, so the three are
 * paired only by matching names.
 */
package com.drabenia.auth.external.reference.code;

import org.jetbrains.annotations.NotNull;

public final class ResponseAuthCode {
    private ResponseAuthCode() {

    }

    @NotNull public static final ResponseAuthCode INSTANCE = new ResponseAuthCode();

    /**
     * Success and generic failure reuse the HTTP status values 200 and 400.
     */
    public static final int RESPONSE_SUCCESS = 200;
    public static final int RESPONSE_FAIL = 400;

    public static final int RESPONSE_FAIL_DEFAULT = 500;
    public static final int RESPONSE_FAIL_NETWORK = 501;
    public static final int RESPONSE_FAIL_NETWORK_ROAMING = 502;
    /**
     * 443 lies outside the 500-502 band of the other transport failures, so a range test such as
     * code >= 500 does not catch the SSL case.
     */
    public static final int RESPONSE_FAIL_SSL_EXCEPTION = 443;

    public static final int RESPONSE_FAIL_UNSUPPORTED = 9002;
    /**
     * Declared after 9002 but numerically lower, so the order of declaration says nothing about
     * the order of the values.
     */
    public static final int RESPONSE_FAIL_INVALID_TOKEN = 9001;                                        //유효하지 않은 토큰

    /**
     * Two consumer strings share the single code 900, so text matching has to accept both. "OAuth
     * Failed: Invalid consumer" is also a prefix of "OAuth Failed: Invalid consumer key", so a
     * startsWith or contains test on the shorter one matches both.
     */
    @NotNull public static final String AUTH_STR_INVALID_CONSUMER = "OAuth Failed: Invalid consumer";
    @NotNull public static final String AUTH_STR_INVALID_CONSUMER_KEY = "OAuth Failed: Invalid consumer key";
    public static final int AUTH_CODE_INVALID_CONSUMER = 900;                                                                //900
    @NotNull public static final String AUTH_STR_INVALID_PUBLIC_KEY = "OAuth Failed: INVALID Key Version";
    public static final int AUTH_CODE_INVALID_PUBLIC_KEY = 901;                                                            //901

    @NotNull public static final String AUTH_STR_ID_PW_FAIL = "OAuth Failed: [AUTH]WRONG_ID_PWD";
    public static final int AUTH_CODE_ID_PW = 902;                                                                            //902

    @NotNull public static final String AUTH_STR_WRONG_PARAM_FAIL = "OAuth Failed: [AUTH]WRONG_PARAM";
    public static final int AUTH_CODE_WRONG_PARAM = 903;                                                                    //903

    @NotNull public static final String AUTH_STR_SET_SERVICE_TYPE = "Application Failed : [AUTH]APP_SERVICE_TYPE_IS_NULL";
    public static final int AUTH_CODE_SET_SERVICE_TYPE = 920;                                                                //920

    /**
     * Neither invalid-token string has the "OAuth Failed:" prefix, and they differ in case and
     * wording, so an exact comparison must pick the right one. The email and agreement strings
     * after them get their codes, 930 and 931, much further down.
     */
    @NotNull public static final String AUTH_STR_INVALID_ACCESS_TOKEN = "Invalid access token";
    @NotNull public static final String AUTH_STR_INVALID_TOKEN = "INVALID TOKEN";
    @NotNull public static final String AUTH_STR_EMAIL_NOT_AUTH_FAIL = "OAuth Failed: [AUTH]EMAIL_NOT_AUTH_USER";
    @NotNull public static final String AUTH_STR_SERVICE_NOT_AGREE_FAIL = "OAuth Failed: [AUTH]SERVICE_NOT_AGREE_USER";

    // OTP
    public static final int AUTH_CODE_OTP_ID_PWD = 911;                                                                        //911
    /**
     * The OTP codes run 911-914, and only 913 and 914 have a failure string. The messages for 911
     * and 912 ask for the same 7-digit re-entry and differ only by a trailing period.
     */
    public static final int AUTH_CODE_OTP_WRONG_PARAM = 912;                                                                //912
    public static final int AUTH_CODE_OTP_KEY = 913;                                                                        //913
    public static final int AUTH_CODE_OTP_KEY_LIMIT = 914;                                                                //914
    @NotNull public static final String AUTH_STR_OTP_KEY_FAIL = "OAuth Failed: [AUTH]OTP_KEY_ERROR";
    @NotNull public static final String AUTH_STR_OTP_KEY_LIMIT_FAIL = "OAuth Failed: [AUTH]OTP_KEY_ERROR_LIMIT";

    /**
     * Each account-state group has three parts: a marker, a failure string made of that marker
     * with "OAuth Failed: [AUTH]" in front, and a code rising by 10 from 810. For example,
     * "BFA_USER" pairs with "OAuth Failed: [AUTH]BFA_USER" and 820, and STOP_USER pairs with 850.
     */
    @NotNull public static final String AUTH_STR_OTP_USER = "OTP_USER";
    @NotNull public static final String AUTH_STR_OTP_USER_FAIL = "OAuth Failed: [AUTH]OTP_USER";

    public static final int AUTH_CODE_OTP_USER = 810;

    @NotNull public static final String AUTH_STR_BFA_USER = "BFA_USER";
    @NotNull public static final String AUTH_STR_BFA_USER_FAIL = "OAuth Failed: [AUTH]BFA_USER";
    public static final int AUTH_CODE_BFA_USER = 820;

    @NotNull public static final String AUTH_STR_ABUSE_USER = "ABUSE_USER";
    @NotNull public static final String AUTH_STR_ABUSE_USER_FAIL = "OAuth Failed: [AUTH]ABUSE_USER";
    public static final int AUTH_CODE_ABUSE_USER = 830;

    @NotNull public static final String AUTH_STR_WAIT_USER = "WAIT_USER";
    @NotNull public static final String AUTH_STR_WAIT_USER_FAIL = "OAuth Failed: [AUTH]WAIT_USER";
    public static final int AUTH_CODE_WAIT_USER = 840;

    @NotNull public static final String AUTH_STR_STOP_USER = "STOP_USER";
    @NotNull public static final String AUTH_STR_STOP_USER_FAIL = "OAuth Failed: [AUTH]STOP_USER";
    public static final int AUTH_CODE_STOP_USER = 850;

    /**
     * Every AUTH_MSG_ constant is Korean text for the user, and many contain \n breaks, so the
     * view showing them must handle multiple lines.
     */
    @NotNull public static final String AUTH_MSG_INVALID_TOKEN = "로그인 정보가 유효 하지 않습니다. 다시 로그인 해주세요.";

    @NotNull public static final String AUTH_MSG_NETWORK_FAIL = "서비스 연결이 원활하지 않습니다.\n연결 상태를 확인 후 다시 시도해 주세요.";
    /**
     * The roaming message is the same text as the general network message, so failures 501 and 502
     * look identical to the user.
     */
    @NotNull public static final String AUTH_MSG_NETWORK_FAIL_ROAMING = "서비스 연결이 원활하지 않습니다.\n연결 상태를 확인 후 다시 시도해 주세요.";
    @NotNull public static final String AUTH_MSG_SSLEXCEPTION = "인증서가 유효하지 않습니다. 사용중인 기기의 시간을 현재 시간으로 설정해 주세요.";

    @NotNull public static final String AUTH_MSG_SERVER_FAIL = "죄송합니다.\n일시적으로 서비스 이용이 불가능합니다.\n잠시 후 다시 이용해 주세요.";

    /**
     * The message embeds escaped quotes and an example call. Its failure string begins
     * "Application Failed :" rather than "OAuth Failed:", so matching on the OAuth prefix misses
     * code 920.
     */
    @NotNull public static final String AUTH_MSG_SET_SERVICE_TYPE = "Application Service Type 이 설정되지 않았습니다.\n가이드문서를 참조하여 서비스 타입을 등록하세요.\nex)Configuration.setAppServiceType(\"CYWORLD\")";

    @NotNull public static final String AUTH_MSG_PUBLIC_KEY_FAIL = "로그인에 실패했습니다.\n다시 로그인해 주세요.";
    @NotNull public static final String AUTH_MSG_CONSUMER_FAIL = "서비스 제공 권한이 없는 사업자입니다.\n자세한 내용은 네이트/싸이월드 고객센터에 문의해주시기 바랍니다.";
    @NotNull public static final String AUTH_MSG_EMPTY_ID = "아이디를 입력해 주세요.";
    @NotNull public static final String AUTH_MSG_SPECIAL_CHAR_ID = "아이디에 특수 문자가 포함 되어 있습니다.";
    @NotNull public static final String AUTH_MSG_EMPTY_PW = "비밀번호를 입력해 주세요.";
    @NotNull public static final String AUTH_MSG_ID_PW_FAIL = "아이디 또는 비밀번호가 일치하지 않습니다.\n확인 후 다시 입력해 주세요.";
    /**
     * The text is identical to AUTH_MSG_ID_PW_FAIL, so a user sees the same message for codes 902
     * and 903.
     */
    @NotNull public static final String AUTH_MSG_WRONG_PARAM_FAIL = "아이디 또는 비밀번호가 일치하지 않습니다.\n확인 후 다시 입력해 주세요.";
    @NotNull public static final String AUTH_MSG_OTP_KEY_ID_PWD_FAIL = "U-OTP 인증번호는 7자리 숫자입니다.\n다시 입력해주세요.";
    @NotNull public static final String AUTH_MSG_OTP_KEY_WRONG_PARAM_FAIL = "U-OTP 인증번호는 7자리 숫자입니다.\n다시 입력해주세요";
    // Otp 에러
    @NotNull public static final String AUTH_MSG_OTP_KEY_FAIL = "U-OTP 인증번호가 올바르지 않습니다.\n다시 로그인해 주세요.";
    @NotNull public static final String AUTH_MSG_OTP_KEY_LIMIT_FAIL = "U-OTP 최대 인증오류 횟수를 초과하였습니다.\nU-OTP 프로그램의 인증키오류횟수초기화 메뉴를 이용하여 오류횟수 초기화 후 다시 입력하여 주세요.";
    /**
     * The text tells the user that five or more wrong entries were made and asks for the captcha
     * characters together with id and password, which fits the BFA_USER state, code 820.
     */
    @NotNull public static final String AUTH_MSG_BFA_USER_FAIL_NEW = "5회 이상 잘못 입력하셨습니다.\n그림문자와 아이디, 비밀번호를 입력해 주세요.";
    @NotNull public static final String AUTH_MSG_ABUSE_USER_FAIL = "회원님은 개인정보 보호를 위하여 본인확인이 필요합니다. 계속 이용하시려면, 확인 버튼을 눌러주세요.";
    @NotNull public static final String AUTH_MSG_WAIT_USER_FAIL = "서류제출과 관리자 승인 후 정상적인 서비스 이용이 가능합니다.";
    @NotNull public static final String AUTH_MSG_STOP_USER_FAIL = "회원님은 서비스 이용 제한이 되어 있어 사용이 불가합니다.\n자세한 내용은 네이트/싸이월드 고객센터에 문의해주세요.";

    @NotNull public static final String AUTH_MSG_EMAIL_NOT_AUTH_FAIL = "회원님은 가입 신청중입니다.\n전송된 이메일을 확인하여, 가입신청 완료를 해주세요.";
    @NotNull public static final String AUTH_MSG_SERVICE_NOT_AGREE_FAIL = "회원님은 네이트/싸이월드 이용약관에 동의 후 사용이 가능합니다.";
    /**
     * Messages exist for the not-linked cases with codes 800-802, but no message name matches the
     * UNITED_ONLY codes 803 and 804.
     */
    @NotNull public static final String AUTH_MSG_SSO_NATE_ONLY_SERVICE = "네이트 연동이 되어 있지 않아, 서비스 이용이 불가합니다.\n네이트 아이디로 로그인해 주세요.";
    @NotNull public static final String AUTH_MSG_SSO_CYWORLD_ONLY_SERVICE = "싸이월드 연동이 되어 있지 않아, 서비스 이용이 불가합니다.\n싸이월드 아이디로 로그인해 주세요.";
    @NotNull public static final String AUTH_MSG_SSO_NATECYWORLD_SERVICE = "네이트/싸이월드 연동이 되어 있지 않아, 서비스 사용이 불가합니다.\n연동 후 이용해 주세요.";
    @NotNull public static final String AUTH_MSG_AGREE_NATE_SERVICE = "해당 서비스를 이용하기 위해서는, 네이트 약관동의가 필요합니다.\n웹에서 로그인 후 약관동의를 해주세요.";
    @NotNull public static final String AUTH_MSG_AGREE_CYWORLD_SERVICE = "해당 서비스를 이용하기 위해서는, 싸이월드 약관동의가 필요합니다.\n웹에서 로그인 후 약관동의를 해주세요.";
    @NotNull public static final String AUTH_MSG_CONVERT_SERVICE = "해당 서비스를 이용하기 위해서는, One ID 전환이 필요합니다.\n웹에서 로그인 후 OneID 전환을 해주세요.";

    /**
     * 931 is declared before 930, and the trailing comments only repeat each value.
     */
    public static final int AUTH_CODE_SKP_SERVICE_NOT_AGREE = 931;                                                            //931
    public static final int AUTH_CODE_SKP_EMAIL_NOT_AUTH = 930;                                                            //930
    public static final int AUTH_CODE_SSO_NATE_ONLY = 801;                                                                    // 801
    public static final int AUTH_CODE_SSO_NATECYWORLD = 800;                                                                // 800
    public static final int AUTH_CODE_SSO_CYWORLD_ONLY = 802;                                                                // 802
    public static final int AUTH_CODE_SSO_NATE_UNITED_ONLY = 803;                                                            // 803
    public static final int AUTH_CODE_SSO_CYWORLD_UNITED_ONLY = 804;                                                        // 804

    /**
     * Codes 1020-1022 match AUTH_MSG_EMPTY_ID, AUTH_MSG_EMPTY_PW and AUTH_MSG_SPECIAL_CHAR_ID by
     * name and have no AUTH_STR_ counterpart.
     */
    public static final int AUTH_CODE_EMPTY_ID = 1020;                                                                        //1020
    public static final int AUTH_CODE_EMPTY_PW = 1021;                                                                        //1021
    public static final int AUTH_CODE_SPECIAL_CHAR_ID = 1022;                                                                //1022
}
