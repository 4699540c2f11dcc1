/*
 * Maps each mediation adapter's configuration class, written as a fully qualified name string, to
 * a readable display name, with one enum constant per adapter. The companion gathers every
 * constant's class name into a set for callers that need the full list. Because the names are
 * plain strings, nothing here checks that the named classes are present at run time.
 */
package com.naver.gfpsdk.internal

/**
 * Lists all available provider configurations provided by GFPSDK mediation adapters
 *
 * @property providerClassName The class name of the provider
 * @property displayName The display name of the provider
 */
enum class AvailableProviderConfigurations(
    val providerClassName: String,
    val displayName: String = ""
) {
    /**
     * Every constant passes both arguments, so the displayName default is not used by any entry in
     * this enum.
     */
    FAN_PROVIDER_CONFIGURATION(
        providerClassName = "com.naver.gfpsdk.mediation.FanProviderConfiguration",
        displayName = "Meta Audience Network"
    ),
    DFP_PROVIDER_CONFIGURATION(
        providerClassName = "com.naver.gfpsdk.mediation.DfpProviderConfiguration",
        displayName = "Google Play Ad Service"
    ),
    IMA_PROVIDER_CONFIGURATION(
        providerClassName = "com.naver.gfpsdk.mediation.ImaProviderConfiguration",
        displayName = "Google IMA"
    ),
    INMOBI_PROVIDER_CONFIGURATION(
        providerClassName = "com.naver.gfpsdk.mediation.InMobiProviderConfiguration",
        displayName = "InMobi"
    ),
    NDA_PROVIDER_CONFIGURATION(
        providerClassName = "com.naver.gfpsdk.mediation.NdaProviderConfiguration",
        displayName = "Portal Ad"
    ),
    /**
     * This entry and the one above are separate constants with distinct class names, so the set
     * built below keeps both.
     */
    NDA_VIDEO_PROVIDER_CONFIGURATION(
        providerClassName = "com.naver.gfpsdk.mediation.NdaVideoProviderConfiguration",
        displayName = "Portal Ad(InStream)"
    ),
    UNITY_PROVIDER_CONFIGURATION(
        providerClassName = "com.naver.gfpsdk.mediation.UnityProviderConfiguration",
        displayName = "Unity Ads"
    ),
    APPLOVIN_PROVIDER_CONFIGURATION(
        providerClassName = "com.naver.gfpsdk.mediation.AppLovinProviderConfiguration",
        displayName = "AppLovin"
    ),
    VUNGLE_PROVIDER_CONFIGURATION(
        providerClassName = "com.naver.gfpsdk.mediation.VungleProviderConfiguration",
        displayName = "Vungle"
    ),
    DT_PROVIDER_CONFIGURATION(
        providerClassName = "com.naver.gfpsdk.mediation.DtProviderConfiguration",
        displayName = "Digital Turbine"
    ),
    IRONSOURCE_PROVIDER_CONFIGURATION(
        providerClassName = "com.naver.gfpsdk.mediation.IronSourceProviderConfiguration",
        displayName = "IronSource"
    ),
    APS_PROVIDER_CONFIGURATION(
        providerClassName = "com.naver.gfpsdk.mediation.ApsProviderConfiguration",
        displayName = "Amazon Publisher Services"
    ),
    LAN_PROVIDER_CONFIGURATION(
        providerClassName = "com.naver.gfpsdk.mediation.LanProviderConfiguration",
        displayName = "Line Ad Network"
    ),
    CHARTBOOST_PROVIDER_CONFIGURATION(
        providerClassName = "com.naver.gfpsdk.mediation.ChartboostProviderConfiguration",
        displayName = "Chartboost"
    ),
    /**
     * The semicolon after the last constant is required because the enum body continues with a
     * companion object.
     */
    BIDMACHINE_PROVIDER_CONFIGURATION(
        providerClassName = "com.naver.gfpsdk.mediation.BidMachineProviderConfiguration",
        displayName = "BidMachine"
    );

    /**
     * getProviderClassNames calls values(), which builds a new array on each call. It maps that
     * array to class names and converts with toSet, which keeps declaration order and drops
     * duplicates, so the fifteen distinct names above give a set of fifteen elements. JvmStatic
     * lets Java call it directly on the enum class.
     */
    companion object {
        /**
         * Returns all available provider class names
         */
        @JvmStatic
        fun getProviderClassNames(): Set<String> =
            values().map { it.providerClassName }.toSet()
    }
}
