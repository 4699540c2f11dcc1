package animation

import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator

/** Interpolators the ad views animate with. */
object Interpolators {
    /** Starts slowly and speeds up, so a fading view lingers before it disappears. */
    @JvmField
    val FADE_OUT: Interpolator = AccelerateInterpolator()
}
