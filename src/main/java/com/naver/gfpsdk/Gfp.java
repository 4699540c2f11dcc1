/*
 * Holds library-wide constants: the ad server endpoints with the rule that picks one, network
 * timeouts, and build flags. getGfpServerUrl reads Build.PHASE, so the chosen server follows the
 * build phase unless a system property overrides it.
 */
package com.naver.gfpsdk;

import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;

import java.util.Locale;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class Gfp {

    public static final String PHASE_DEV = "dev";

    public static final String PHASE_TEST = "test";

    /**
     * Api configuration holder
     */
    public static final class Api {

        @VisibleForTesting
        public static final String SERVER_URL = "https://api.adserver.example/";

        @VisibleForTesting
        public static final String BETA_SERVER_URL = "https://beta-api.adserver.example/";

        /**
         * Unlike the other endpoints this one is not final, so code can reassign the dev-phase
         * server at runtime.
         */
        public static String alphaServerUrl = "https://alpha-api.adserver.example/";

        /** System property that points the library at another ad server (a local stand-in). */
        public static final String SERVER_URL_PROPERTY = "com.naver.gfpsdk.serverUrl";

        public static String getGfpServerUrl() {
            // A property that is set but blank or whitespace-only is ignored and the phase-based
            // choice below applies; a non-blank value is returned as is, without trimming.
            String serverUrl = System.getProperty(SERVER_URL_PROPERTY);
            if (serverUrl != null && !serverUrl.trim().isEmpty()) {
                return serverUrl;
            }
            // PHASE is built from "real", which matches neither case, so the default URL is
            // returned whenever no property is set.
            switch (Build.PHASE) {
                case PHASE_DEV:
                    return alphaServerUrl;
                case PHASE_TEST:
                    return BETA_SERVER_URL;
                default:
                    return SERVER_URL;
            }
        }

        /**
         * All timeouts are in milliseconds, so 10 * 1000 is 10,000 ms and 60 * 1000L is 60,000 ms;
         * the request timeouts are longs and the rest are ints.
         */
        public static final int DEFAULT_READ_TIMEOUT = 10 * 1000; // 10 seconds

        public static final int NELO2_CONNECT_TIMEOUT = 3000;

        public static final int DEFAULT_CONNECT_TIMEOUT = 10 * 1000; // 10 seconds

        public static final long UNIFIED_AD_REQUEST_TIMEOUT = 60 * 1000L; // 1 minute

        public static final long VIDEO_AD_REQUEST_TIMEOUT = 60 * 1000L; // 1 minute

        public static final long BANNER_AD_REQUEST_TIMEOUT = 60 * 1000L; // 1 minute

        public static final long INTERSTITIAL_AD_REQUEST_TIMEOUT = 60 * 1000L; // 1 minute

        public static final long REWARDED_AD_REQUEST_TIMEOUT = 60 * 1000L; // 1 minute
    }

    /**
     * Build configurations
     */
    public static final class Build {

        public static final boolean DEBUG = false;
        public static final boolean RELEASE = true;

        public static final String VERSION_NAME = "8.8.0";

        /**
         * Lower-cased with Locale.ROOT, so the switch in getGfpServerUrl does not depend on the
         * device locale.
         */
        public static final String PHASE = "real".toLowerCase(Locale.ROOT);
    }
}
