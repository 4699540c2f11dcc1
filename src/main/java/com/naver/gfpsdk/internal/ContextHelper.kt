/*
 * Context utilities for starting an activity from any context, telling whether a context is backed
 * by an Activity, and building a context whose night mode follows the SDK theme.
 * startActivitySafely relies on isActivityContext to decide whether FLAG_ACTIVITY_NEW_TASK must be
 * added.
 */
package com.naver.gfpsdk.internal

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Configuration
import com.naver.gfpsdk.GfpSdk
import com.naver.gfpsdk.ResolvedTheme

internal object ContextHelper {
    fun startActivitySafely(context: Context, intent: Intent) {
        // Without an Activity behind the context there is no task to launch into, so the new-task
        // flag is added.
        if (!isActivityContext(context)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    fun isActivityContext(context: Context?): Boolean {
        if (context is Activity) return true
        if (context is Application || context is Service) return false
        // Wrapper chains are unwrapped recursively until an Activity, Application, Service or
        // non-wrapper is reached; a null context ends as false.
        if (context is ContextWrapper) {
            return isActivityContext(context.baseContext)
        }
        return false
    }

    fun createNightContext(base: Context): Context {
        val theme = GfpSdk.getSdkProperties().theme.resolvedTheme
        val uiMode = when (theme) {
            ResolvedTheme.DARK -> Configuration.UI_MODE_NIGHT_YES
            ResolvedTheme.LIGHT -> Configuration.UI_MODE_NIGHT_NO
            ResolvedTheme.SYSTEM -> Configuration.UI_MODE_NIGHT_UNDEFINED
        }
        return base.createConfigurationContext(
            Configuration(base.resources.configuration).apply {
                // Only the night bits of the copied uiMode are cleared before the chosen value is
                // ORed in, so the UI mode type bits stay as they were.
                this.uiMode = (uiMode or (this.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()))
            }
        )
    }
}
