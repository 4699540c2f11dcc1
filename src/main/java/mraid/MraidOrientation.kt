/*
 * Maps MRAID orientation names to Android activity orientation constants and checks whether the
 * hosting activity already fixes its orientation. fromName resolves a name to a constant, and
 * isLockedOrientation reads the activity's manifest entry through the package manager to compare
 * it with the constant's value.
 */
package mraid

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.pm.ActivityInfo

enum class MraidOrientation constructor(
    val label: String,
    val orientationValue: Int
) {
    PORTRAIT("portrait", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT),
    LANDSCAPE("landscape", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE),
    /**
     * NONE reports locked for any context, without looking at the activity.
     */
    NONE("none", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
        override fun isLockedOrientation(context: Context): Boolean {
            return true
        }
    };

    protected fun hasFlag(flags: Int, check: Int): Boolean {
        return flags and check != 0
    }

    open fun isLockedOrientation(context: Context): Boolean {
        if (context is Activity) {
            // Any lookup failure, such as an unregistered component, yields null, and the method
            // then returns false.
            val activityInfo = runCatching {
                val componentName = ComponentName(context, context.javaClass)
                context.packageManager.getActivityInfo(componentName, 0)
            }.getOrNull()

            if (activityInfo != null) {
                // Without a declared orientation, the activity must handle orientation and size changes itself
                return@isLockedOrientation if (activityInfo.screenOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                    // Example: an activity declared landscape is locked for LANDSCAPE but not for
                    // PORTRAIT.
                    activityInfo.screenOrientation == orientationValue
                } else {
                    hasFlag(activityInfo.configChanges, ActivityInfo.CONFIG_ORIENTATION) && hasFlag(
                        activityInfo.configChanges,
                        ActivityInfo.CONFIG_SCREEN_SIZE
                    )
                }
            }
        }
        return false
    }

    companion object {
        @JvmStatic
        fun fromName(name: String?): MraidOrientation {
            // Labels are compared ignoring case, so "Landscape" gives LANDSCAPE; null or unknown
            // names fall back to NONE.
            for (orientation in values()) {
                if (orientation.label.equals(name, ignoreCase = true)) {
                    return orientation
                }
            }
            return NONE
        }
    }
}
