/*
 * Enumerates two bid types with lowercase values, resolvable only by constant name.
 */
package com.naver.gfpsdk.internal;

public enum BidType {
    C2S("c2s"),
    S2S("s2s");

    public final String value;

    BidType(String value) {
        this.value = value;
    }

    public static BidType[] getAll() {
        return new BidType[] {
            C2S,
            S2S,
        };
    }

    public String getValue() {
        return value;
    }

    /**
     * Expects the uppercase constant name: "C2S" resolves, while the value "c2s" throws
     * IllegalArgumentException.
     */
    public static BidType fromName(String name) {
        return BidType.valueOf(BidType.class, name);
    }
}
