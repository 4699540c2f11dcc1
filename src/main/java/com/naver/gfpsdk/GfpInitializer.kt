/*
 * Initializer hook for the ads framework. create sets the global log level and then starts
 * GfpSdkComponents with the context, user id, event hub and listener. Both getters read their
 * values from GfpSdkComponents.
 */
package com.naver.gfpsdk

import android.content.Context
import com.naver.ads.NasLogger
import com.naver.ads.util.UserAgentFactory
import com.naver.gfpsdk.internal.GfpSdkComponents
import ads.core.AdsInitializer
import ads.core.NeloReportOptions
import events.ObserverRegistry

class GfpInitializer : AdsInitializer {

    override fun create(
        context: Context,
        userId: String,
        eventHub: ObserverRegistry,
        initializerListener: AdsInitializer.InitListener
    ) {
        // Release builds turn all logging off and other builds log at DEBUG. This is set before
        // start, so logging during start already uses the chosen level.
        NasLogger.setGlobalLevel(if (Gfp.Build.RELEASE) NasLogger.LogLevel.NONE else NasLogger.LogLevel.DEBUG)
        GfpSdkComponents.start(context, userId, eventHub, initializerListener)
    }

    override fun getNeloReportOptions(): NeloReportOptions? =
        GfpSdkComponents.neloReportOptions

    override fun getUserAgentFactory(): UserAgentFactory =
        GfpSdkComponents.userProperties.userAgentFactory

}
