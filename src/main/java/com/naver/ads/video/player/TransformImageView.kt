/*
 * An ImageView that stretches its drawable to the view's bounds and then applies an optional
 * TransformOption matrix on top. The combined matrix is rebuilt whenever the transform is set and
 * on each frame change and layout, because both parts depend on the view's current width and
 * height.
 */
package com.naver.ads.video.player

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.annotation.VisibleForTesting

class TransformImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    init {
        scaleType = ImageView.ScaleType.MATRIX
    }

    var transform: TransformOption? = null
        set(value) {
            field = value
            updateImageMatrix()
        }

    @VisibleForTesting
    fun updateImageMatrix() {
        val baseMatrix = drawable?.let { createScaleMatrix(it, this) }
        imageMatrix = concatMatrices(
            baseMatrix,
            transform?.toMatrix(width, height)
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updateImageMatrix()
    }

    /**
     * Runs before super.setFrame applies the new bounds, so it still uses the old size; the
     * onLayout pass that follows recomputes with the new one.
     */
    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        updateImageMatrix()
        return super.setFrame(l, t, r, b)
    }

    companion object {
        private fun createScaleMatrix(drawable: Drawable, view: View): Matrix {
            val matrix = Matrix()
            // Non-uniform stretch: a 200x100 drawable in a 1000x400 view scales by 5 and 4.
            matrix.setScale(
                view.width.toFloat() / drawable.intrinsicWidth,
                view.height.toFloat() / drawable.intrinsicHeight
            )
            return matrix
        }

        private fun concatMatrices(vararg matrices: Matrix?): Matrix {
            val result = Matrix()
            matrices.filterNotNull().forEach {
                result.postConcat(it)
            }
            return result
        }
    }
}
