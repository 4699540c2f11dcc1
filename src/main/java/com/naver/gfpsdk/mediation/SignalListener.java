package com.naver.gfpsdk.mediation;

import z8.l_2;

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
    void onSuccess(@l_2 String signal);

    /**
     * 실패시.
     *
     * @param errorCode 전달할 에러 Code값
     */
    void onFailure(@l_2 String errorCode);
}
