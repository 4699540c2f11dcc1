package com.drabenia.android.portalmini.components.billing;

/**
 * 결제 관련 시간 상수 (ms).
 */
public final class BillingTimeouts {

    /**
     * Private, so only code inside this class can read these values.
     */
    private static final long RETRY_INTERVAL_MS = 1000L;

    private static final long SESSION_INTERVAL_MS = 900000L; // 15 * 60 * 1000
}
