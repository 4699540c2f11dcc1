/*
 * Holds the in-app product ID strings as public static constants: five bookscash IDs, five fortune
 * IDs and two bookscash auto IDs, each numbered from 0001. They are compile-time constant strings,
 * so code that reads them takes in the literal value when it is built.
 */
package com.drabenia.android.portalmini.components.billing;

import androidx.annotation.NonNull;

/**
 * 인앱 상품 ID 상수.
 */
public final class BillingProductIds {

    /**
     * Private, so only the class itself can create an instance.
     */
    private BillingProductIds() {}

    @NonNull
    public static final String PRODUCT_BOOKSCASH_1 = "bookscash_0001";

    @NonNull
    public static final String PRODUCT_BOOKSCASH_2 = "bookscash_0002";

    @NonNull
    public static final String PRODUCT_BOOKSCASH_3 = "bookscash_0003";

    @NonNull
    public static final String PRODUCT_BOOKSCASH_4 = "bookscash_0004";

    @NonNull
    public static final String PRODUCT_BOOKSCASH_5 = "bookscash_0005";

    @NonNull
    public static final String PRODUCT_FORTUNE_1 = "fortune_0001";

    @NonNull
    public static final String PRODUCT_FORTUNE_2 = "fortune_0002";

    @NonNull
    public static final String PRODUCT_FORTUNE_3 = "fortune_0003";

    @NonNull
    public static final String PRODUCT_FORTUNE_4 = "fortune_0004";

    @NonNull
    public static final String PRODUCT_FORTUNE_5 = "fortune_0005";

    /**
     * BOOKSCASH 자동결제 상품.
     */
    @NonNull
    public static final String PRODUCT_BOOKSCASH_AUTO_1 = "bookscash_auto_0001";

    @NonNull
    public static final String PRODUCT_BOOKSCASH_AUTO_2 = "bookscash_auto_0002";

    /**
     * The only instance, built through the private constructor; it holds no state because every
     * field is static.
     */
    @NonNull
    public static final BillingProductIds INSTANCE = new BillingProductIds();
}
