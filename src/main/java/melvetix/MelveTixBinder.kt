/*
 * Extensions on MelveTixView.MelveTixStyle that apply its values to a MelveTixView. bind passes
 * the style's textColor, a() and b() to the views returned by MelveTixView.a, b, c and d.
 */
package melvetix

import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.melvetix.MelveTixView

/**
 * Resolves the color resource against the view's own context before applying it.
 */
fun MelveTixView.MelveTixStyle.applyTextColor(view: TextView, @ColorRes textColor: Int) {
    view.setTextColor(ContextCompat.getColor(view.context, textColor))
}

fun MelveTixView.MelveTixStyle.bind(target: MelveTixView) {
    a(MelveTixView.b(target), textColor)
    a(MelveTixView.c(target), textColor)
    MelveTixView.a(target).a(a())
    MelveTixView.d(target).setImageResource(b())
}
