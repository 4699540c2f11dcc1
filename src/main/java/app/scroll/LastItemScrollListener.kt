/*
 * Calls onUpdate each time scrolling comes to rest with the last adapter item visible, using the
 * same end check as BottomScrollListener. Nothing blocks repeated calls, so the callback must
 * tolerate them.
 */
package app.scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LastItemScrollListener(
	private val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
	private val callback: OnLastItemListener
) : RecyclerView.OnScrollListener() {

	interface OnLastItemListener {
		fun onUpdate()
	}

	override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
		super.onScrollStateChanged(recyclerView, newState)
		if (newState == RecyclerView.SCROLL_STATE_IDLE) {
			// The cast throws unless the RecyclerView uses a LinearLayoutManager.
			val layoutManager = recyclerView.layoutManager as LinearLayoutManager
			var lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
			if (lastVisibleItemPosition == -1) {
				lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
			}
			if (adapter.getItemCount() == ++lastVisibleItemPosition) {
				callback.onUpdate()
			}
		}
	}
}
