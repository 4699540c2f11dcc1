package com.drabenia.auth;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * UI 컨텍스트를 제공하는 결과 콜백
 */
public interface IResultUiCallback extends IResultCallback {
    /**
     * Activity used to show UI for the result; never null.
     */
    @NonNull
    Activity uiContext();
}
