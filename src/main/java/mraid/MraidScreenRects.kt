/*
 * Holds the MRAID screen, default, current and resize rectangles, each with a pixel copy that is
 * recomputed whenever it is set. The Rect instances are reused, so code holding a field sees later
 * updates.
 */
package mraid

import android.content.Context
import android.graphics.Rect
import com.naver.ads.util.DeviceUtils

class MraidScreenRects(context: Context) {
    /**
     * Only the application context is kept, so an Activity passed in is not retained.
     */
    private val appContext = context.applicationContext

    val screenRect = Rect()

    val screenRectPx = Rect()

    val defaultRect = Rect()

    val defaultRectPx = Rect()

    val currentRect = Rect()

    val currentRectPx = Rect()

    val resizeRect = Rect()

    val resizeRectPx = Rect()

    fun setScreenSize(width: Int, height: Int) {
        screenRect[0, 0, width] = height
        convertToPx(screenRect, screenRectPx)
    }

    fun setResizeRect(x: Int, y: Int, width: Int, height: Int) {
        // Example: (10, 20, 300, 50) stores left 10, top 20, right 310, bottom 70.
        resizeRect[x, y, x + width] = y + height
        convertToPx(resizeRect, resizeRectPx)
    }

    private fun convertToPx(rect: Rect, rectPx: Rect) {
        // Each edge is converted separately with DeviceUtils.dpToPx.
        rectPx[DeviceUtils.dpToPx(appContext, rect.left.toFloat()), DeviceUtils.dpToPx(appContext, rect.top.toFloat()), DeviceUtils.dpToPx(appContext, rect.right.toFloat())] = DeviceUtils.dpToPx(appContext, rect.bottom.toFloat())
    }

    fun setCurrentRect(x: Int, y: Int, width: Int, height: Int) {
        currentRect[x, y, x + width] = y + height
        convertToPx(currentRect, currentRectPx)
    }

    fun setDefaultRect(x: Int, y: Int, width: Int, height: Int) {
        defaultRect[x, y, x + width] = y + height
        convertToPx(defaultRect, defaultRectPx)
    }
}
