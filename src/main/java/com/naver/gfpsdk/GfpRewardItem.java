/*
 * Immutable pair of a reward type and amount. For example, type coin with amount 10 prints as
 * GfpRewardItem{type=coin, amount=10}.
 */
package com.naver.gfpsdk;

import androidx.annotation.NonNull;

/**
 * The reward a completed rewarded ad grants: its type and amount.
 */
public final class GfpRewardItem {
    @NonNull
    private final String type;
    private final int amount;

    /**
     * The amount is stored unchecked, so zero or negative values are kept as given.
     */
    public GfpRewardItem(@NonNull String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    @NonNull
    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    @NonNull
    @Override
    public String toString() {
        return "GfpRewardItem{type=" + type + ", amount=" + amount + "}";
    }
}
