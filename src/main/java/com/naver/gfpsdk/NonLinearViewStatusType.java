package com.naver.gfpsdk;

/**
 * State of a non-linear ad view.
 */
public enum NonLinearViewStatusType {
    IDLE,
    SHOWN,
    CLOSED
}
