package com.naver.gfpsdk;

import androidx.annotation.NonNull;

/**
 * Represents the type of event tracking stats.
 *
 * <p>Each type is associated with a unique numeric code.
 */
public enum EventTrackingStatType {
    NORMAL(1),
    NO_FILL(2),
    TIMEOUT(3),
    /**
     * ERROR has code 0 although it is declared last, so ordinal() does not match code.
     */
    ERROR(0);

    public final int code;

    EventTrackingStatType(int code) {
        this.code = code;
    }

    /**
     * Returns the numeric code associated with the event type.
     *
     * @return the code of the event type
     */
    public int getCode() {
        return code;
    }

    /**
     * Returns the code of the event type as a string.
     *
     * @return the string representation of the code
     */
    @NonNull
    @Override
    public String toString() {
        // Gives the code, e.g. "3" for TIMEOUT, not the constant name; use name() for that.
        return String.valueOf(code);
    }
}
