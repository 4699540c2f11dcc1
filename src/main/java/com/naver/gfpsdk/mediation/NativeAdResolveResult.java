/*
 * Three native ad resolve outcomes, each with a fixed int code.
 */
package com.naver.gfpsdk.mediation;

public enum NativeAdResolveResult {
    /**
     * The codes don't follow declaration order: NOT_PREMIUM is 0 though declared last, so
     * ordinal() differs from value.
     */
    PREMIUM(1), PREMIUM_BUT_FAILED(2), NOT_PREMIUM(0);

    public final int value;

    NativeAdResolveResult(final int newValue) {
        this.value = newValue;
    }

    public final int getValue() {
        return value;
    }
}
