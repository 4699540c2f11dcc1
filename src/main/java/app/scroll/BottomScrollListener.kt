/*
 * Reports to a callback whether the list's last adapter item is visible, once on the first scroll
 * event and again each time scrolling comes to rest. Both paths use isAtBottom, which needs a
 * LinearLayoutManager because any other manager makes the cast throw.
 */
package app.scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class BottomScrollListener(
	private val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
	private val callback: BottomStateListener
) : RecyclerView.OnScrollListener() {
	private var notified = false

	interface BottomStateListener {
		fun onBottomStateChanged(isBottomVisible: Boolean)
	}

	private fun isAtBottom(view: RecyclerView): Boolean {
		val layoutManager = view.layoutManager as LinearLayoutManager
		// The result is -1 when no item is fully visible, for example one item taller than the
		// view, so the partly visible one is used. With 10 items the last position 9 becomes 10
		// and matches; an empty adapter gives 0 == 0.
		var lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
		if (lastVisibleItemPosition == -1) {
			lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
		}
		return (adapter.getItemCount() == ++lastVisibleItemPosition)
	}

	override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
		super.onScrollStateChanged(recyclerView, newState)
		if (newState == RecyclerView.SCROLL_STATE_IDLE) {
			callback.onBottomStateChanged(isAtBottom(recyclerView))
		}
	}

	// Reports the initial state once, on the first scroll event
	override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
		super.onScrolled(recyclerView, dx, dy)
		if (!notified) {
			notified = true
			callback.onBottomStateChanged(isAtBottom(recyclerView))
		}
	}
}
