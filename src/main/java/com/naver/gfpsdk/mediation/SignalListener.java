package com.naver.gfpsdk.mediation;

import org.jetbrains.annotations.NotNull;

/**
 * Signaling 과정에 대한 이벤트 콜백
 */
@SuppressWarnings("unused")
public interface SignalListener {

    /**
     * 성공
     *
     * @param signal 전달할 Signal값
     */
    void onSuccess(@NotNull String signal);

    /**
     * 실패시.
     *
     * @param errorCode 전달할 에러 Code값
     */
    void onFailure(@NotNull String errorCode);
}
