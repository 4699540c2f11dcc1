/*
 * Three layout orientations, each with a fixed int code.
 */
package com.naver.gfpsdk.internal;

public enum Orientation {
    HORIZONTAL(0),
    VERTICAL(1),

    HORIZONTAL_LINE(2);

    Orientation(int value) {
        this.value = value;
    }
    
    public static final Orientation[] getAll() {
        return new Orientation[]{
                HORIZONTAL,
                VERTICAL,
                HORIZONTAL_LINE
        };
    }

    /**
     * Codes 0, 1 and 2 follow declaration order, so they match ordinal() as long as the constants
     * keep this order.
     */
    public final int value;

    public final int getValue() {
        return value;
    }

    public static Orientation fromName(String getName) {
        return Orientation.valueOf(Orientation.class, getName);
    }
}
