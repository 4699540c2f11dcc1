package animation

import android.animation.TimeInterpolator
import android.view.animation.PathInterpolator

/** Interpolators shared by the ad views' animations. */
object AnimationInterpolators {
    /** For views leaving the screen: starts slowly and speeds up to the end (fast out, linear in). */
    @JvmField
    val FADE_OUT_INTERPOLATOR: TimeInterpolator = PathInterpolator(0.4f, 0f, 1f, 1f)
}
