package com.drabenia.auth;

/**
 * Result of an auth request: onSuccess, or onFail with a code (500 failure, 501 no network,
 * 9001 invalid token, 9002 no token / unsupported, or a ResponseAuthCode value).
 */
public interface IResultCallback {
    void onSuccess();

    void onFail(int code);
}
