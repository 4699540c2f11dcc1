/*
 * Holds crash-log, help and login URLs together with two integer settings, endingAd and
 * useCrashLog.
 */
package app.model2

data class ReferUrlsInfo(
        var crashLogUrl: String,
        var endingAd: Int,
        var helpUrl: String,
        var useCrashLog: Int,
        var googleAuthLoginUrl: String
)
