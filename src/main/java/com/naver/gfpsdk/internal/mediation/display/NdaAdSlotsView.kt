/*
 * Builds a slots view by inflating a layout into itself and binding its recycler and grid
 * children. A factory lets callers create it from a context.
 */
package com.naver.gfpsdk.internal.mediation.display

import android.content.Context
import android.util.AttributeSet
import android.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView
import com.naver.gfpsdk.ResolvedTheme
import com.naver.gfpsdk.mediation.nda.R

internal class NdaAdSlotsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseSlotsView(context, attrs, defStyleAttr) {
    override val recyclerView: RecyclerView

    override val gridLayout: GridLayout

    init {
        // Inflation must come first so that both lookups below find their views.
        inflate(context, R.layout.gfp__ad__slots_view, this)

        recyclerView = findViewById(R.id.recycler_view)
        gridLayout = findViewById(R.id.gfp_ad__ad_slot_grid_view)
    }

    class Factory : BaseSlotsView.Factory {
        override fun create(context: Context, resolvedTheme: ResolvedTheme): BaseSlotsView {
            // The theme argument is not used here.
            return NdaAdSlotsView(context)
        }
    }
}
